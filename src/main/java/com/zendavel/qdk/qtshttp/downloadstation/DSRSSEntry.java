package com.zendavel.qdk.qtshttp.downloadstation;

import android.os.Parcel;
import android.os.Parcelable;

public class DSRSSEntry extends DSRSSBase implements Parcelable {
	private String moveFolder = "";
	private String tempFolder = "";
	
	public DSRSSEntry() {
		super();
	}
	
	public DSRSSEntry(Parcel p) {
		super(p);
		moveFolder = p.readString();
		tempFolder = p.readString();
	}
	
	@Override
	public void writeToParcel(Parcel p, int flags) {
		super.writeToParcel(p, flags);
		p.writeString(moveFolder);
		p.writeString(tempFolder);
	}
	
	public String getDestFolder() {
		return moveFolder;
	}

	public void setDestFolder(String folder) {
		moveFolder = folder;
	}
	
	public String getTempFolder() {
		return tempFolder;
	}
	
	public void setTempFolder(String folder) {
		tempFolder = folder;
	}
	
	public static final Parcelable.Creator<DSRSSEntry> CREATOR = new Parcelable.Creator<DSRSSEntry>() {
		@Override
		public DSRSSEntry createFromParcel(Parcel p) {
			return new DSRSSEntry(p);
		}
		@Override
		public DSRSSEntry[] newArray(int size) {
			return new DSRSSEntry[size];
		}
	};
}
