package com.zendavel.qdk.qtshttp.downloadstation;

import android.os.Parcel;
import android.os.Parcelable;

public class DSRSSFeedEntry extends DSRSSBase implements Parcelable {
	private String feedHash = "";
	private String feedTitle = "";
	private String feedSource = "";
	private int feedState = -1;
	
	public DSRSSFeedEntry() {
		super();
	}
	
	public DSRSSFeedEntry(Parcel p) {
		super(p);
		feedHash = p.readString();
		feedTitle = p.readString();
		feedSource = p.readString();
		feedState = p.readInt();
	}
	
	@Override
	public void writeToParcel(Parcel p, int flags) {
		super.writeToParcel(p, flags);
		p.writeString(feedHash);
		p.writeString(feedTitle);
		p.writeString(feedSource);
		p.writeInt(feedState);
	}
	
	public String getFeedHash() {
		return feedHash;
	}
	
	public void setFeedHash(String feedHash) {
		this.feedHash = feedHash;
	}
	
	public String getFeedSource() {
		return feedSource;
	}
	
	public void setFeedSource(String feedSource) {
		this.feedSource = feedSource;
	}
	
	public String getFeedTitle() {
		return feedTitle;
	}
	
	public void setFeedTitle(String feedTitle) {
		this.feedTitle = feedTitle;
	}
	
	public int getFeedState() {
		return feedState;
	}
	
	public void setFeedState(int feedState) {
		this.feedState = feedState;
	}
	
	public static final Parcelable.Creator<DSRSSFeedEntry> CREATOR = new Parcelable.Creator<DSRSSFeedEntry>() {
		@Override
		public DSRSSFeedEntry createFromParcel(Parcel p) {
			return new DSRSSFeedEntry(p);
		}
		@Override
		public DSRSSFeedEntry[] newArray(int size) {
			return new DSRSSFeedEntry[size];
		}
	};
}
