/*
 * Holds an item's length, time and volume; it is Serializable so it can travel in a fragment
 * argument Bundle.
 */
package com.zendavel.media;

import java.io.Serializable;

public class MultiZoneParam implements Serializable {

	private static final long serialVersionUID = -1803809049532400341L;
	public long itemLength;
	public long itemTime;
	public int volume;
	
	public MultiZoneParam(long length,long time,int volume){
		itemLength = length;
		itemTime = time;
		this.volume = volume;
	}
}
