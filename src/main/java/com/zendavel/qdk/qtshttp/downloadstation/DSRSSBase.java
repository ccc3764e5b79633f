package com.zendavel.qdk.qtshttp.downloadstation;

import android.os.Parcel;
import android.os.Parcelable;

public class DSRSSBase implements Parcelable {
	private String rssHash = "";
	private String title = "";
	private String source = "";
	private String ownerUID = "";
	private String ownerName = "";
	
	public DSRSSBase() {
		
	}
	
	public DSRSSBase(Parcel p) {
		rssHash = p.readString();
		title = p.readString();
		source = p.readString();
		ownerUID = p.readString();
		ownerName = p.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeString(rssHash);
		p.writeString(title);
		p.writeString(source);
		p.writeString(ownerUID);
		p.writeString(ownerName);
	}
	
	public String getRSSHash() {
		return rssHash;
	}
	
	public void setRSSHash(String rssHash) {
		this.rssHash = rssHash;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getSource() {
		return source;
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	
	public String getUID() {
		return ownerUID;
	}
	
	public void setUID(String uid) {
		ownerUID = uid;
	}
	
	public String getOwnerName() {
		return ownerName;
	}
	
	public void setOwnerName(String uname) {
		ownerName = uname;
	}

	public static final Parcelable.Creator<DSRSSBase> CREATOR = new Parcelable.Creator<DSRSSBase>() {
		@Override
		public DSRSSBase createFromParcel(Parcel p) {
			return new DSRSSBase(p);
		}
		@Override
		public DSRSSBase[] newArray(int size) {
			return new DSRSSBase[size];
		}
	};
}
