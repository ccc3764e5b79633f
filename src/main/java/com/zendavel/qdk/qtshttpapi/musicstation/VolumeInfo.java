/*
 * Holds the volume and storage-pool lists for one query result as two separate lists. VolumeDetail
 * and PoolDetail are plain value holders whose constructors copy every argument in through the
 * matching setter. Both lists start as null and only change when their setters are called. A
 * caller that reads a list before it has been set gets null, not an empty list.
 */
package com.zendavel.qdk.qtshttpapi.musicstation;

import java.util.ArrayList;

public class VolumeInfo {
	/**
	 * Stays null until setVolumeDetailArrayList is called; no empty list is created by default.
	 */
	private ArrayList<VolumeDetail> volumeDetailArrayList=null;
	private ArrayList<PoolDetail> poolDetailArrayList=null;
	/**
	 * Returns the stored list itself, so changes made by the caller are seen by every later reader
	 * of this object.
	 */
	public ArrayList<VolumeDetail> getVolumeDetailArrayList() {
		return volumeDetailArrayList;
	}
	public void setVolumeDetailArrayList(
			ArrayList<VolumeDetail> volumeDetailArrayList) {
		this.volumeDetailArrayList = volumeDetailArrayList;
	}
	public ArrayList<PoolDetail> getPoolDetailArrayList() {
		return poolDetailArrayList;
	}
	public void setPoolDetailArrayList(ArrayList<PoolDetail> poolDetailArrayList) {
		this.poolDetailArrayList = poolDetailArrayList;
	}

	/**
	 * One volume entry; the label defaults to an empty string and every number defaults to 0.
	 */
	public static class VolumeDetail{
		private String volumeLabel = "";
		private int volumeValue = 0;
		private int isDefaultVolume = 0;
		private int folderCounter = 0;
		private int freeSize = 0;
		
		/**
		 * Each value goes through its setter, so any check later added to a setter also applies
		 * when an entry is constructed.
		 */
		public VolumeDetail(String volumeLabel, int volumeValue, 
				int isDefaultVolume, int folderCounter, int freeSize) {
			setVolumeLabel(volumeLabel);
			setVolumeValue(volumeValue);
			setIsDefaultVolume(isDefaultVolume);
			setFolderCounter(folderCounter);
			setFreeSize(freeSize);
		}
		public String getVolumeLabel() {
			return volumeLabel;
		}
		public void setVolumeLabel(String volumeLabel) {
			this.volumeLabel = volumeLabel;
		}
		public int getVolumeValue() {
			return volumeValue;
		}
		public void setVolumeValue(int volumeValue) {
			this.volumeValue = volumeValue;
		}
		public int getIsDefaultVolume() {
			return isDefaultVolume;
		}
		public void setIsDefaultVolume(int isDefaultVolume) {
			this.isDefaultVolume = isDefaultVolume;
		}
		public int getFolderCounter() {
			return folderCounter;
		}
		public void setFolderCounter(int folderCounter) {
			this.folderCounter = folderCounter;
		}
		public int getFreeSize() {
			return freeSize;
		}
		public void setFreeSize(int freeSize) {
			this.freeSize = freeSize;
		}
	}
	
	/**
	 * One pool entry; unlike VolumeDetail's int freeSize, both sizes here are held as long.
	 */
	public static class PoolDetail{
		private int poolID = 0;
		private long capacityBytes = 0;
		private long freesizeBytes = 0;
		
		/**
		 * Sets all three values through the setters, in the same way as the VolumeDetail
		 * constructor.
		 */
		public PoolDetail(int poolID, long capacityBytes, long freesizeBytes) {
			setPoolID(poolID);
			setCapacityBytes(capacityBytes);
			setFreesizeBytes(freesizeBytes);
		}
		public int getPoolID() {
			return poolID;
		}
		public void setPoolID(int poolID) {
			this.poolID = poolID;
		}
		public long getCapacityBytes() {
			return capacityBytes;
		}
		public void setCapacityBytes(long capacityBytes) {
			this.capacityBytes = capacityBytes;
		}
		public long getFreesizeBytes() {
			return freesizeBytes;
		}
		public void setFreesizeBytes(long freesizeBytes) {
			this.freesizeBytes = freesizeBytes;
		}
	}
}
