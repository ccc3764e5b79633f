/*
 * Holds one album's settings as plain Strings, with defaults of "default", "0" or the empty string
 * set by the field initializers; setters store values unchecked, and the package-private fields
 * can also be read directly by classes in this package.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

public class AlbumConfig {
	
		String AlbumType= "default";
		String h = "0";
		String shared= "0";
		String opened= "0";
		String config ="";
		String expire ="0";
		String albumName ="";
		String qtsWall="0";
		
		/**
		 * Empty; every default comes from the field initializers above.
		 */
		public AlbumConfig(){
			
		}
		
		public String getAlbumType() {
			return AlbumType;
		}
		public void setAlbumType(String albumType) {
			// Assigns without this. because the parameter albumType differs in case from the field
			// AlbumType.
			AlbumType = albumType;
		}
		public String getShared() {
			return shared;
		}
		public void setShared(String shared) {
			this.shared = shared;
		}
		public String getOpened() {
			return opened;
		}
		public void setOpened(String opened) {
			this.opened = opened;
		}
		public String getConfig() {
			return config;
		}
		public void setConfig(String config) {
			this.config = config;
		}
		public String getExpire() {
			return expire;
		}
		public void setExpire(String expire) {
			this.expire = expire;
		}
		public String getAlbumName() {
			return albumName;
		}
		public void setAlbumName(String albumName) {
			this.albumName = albumName;
		}
		public String getH() {
			return h;
		}
		public void setH(String h) {
			this.h = h;
		}
		public String getQtsWall() {
			return qtsWall;
		}
		public void setQtsWall(String qtsWall) {
			this.qtsWall = qtsWall;
		}

}
