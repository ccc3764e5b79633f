/*
 * Holds timeline entries in a single list that keeps its identity, because set and setAllItem copy
 * entries into it instead of adopting the other list.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import java.util.ArrayList;

public class XMLGetTimelineListData {
	private ArrayList<XMLTimelineItem> timelineList;

	public XMLGetTimelineListData() {
		timelineList = new ArrayList<XMLTimelineItem>();
	}

	public void clear() {
		timelineList.clear();
	}

	public void set(XMLGetTimelineListData tmp) {
		setAllItem(tmp.getTimelineList());
	}

	public ArrayList<XMLTimelineItem> getTimelineList() {
		return timelineList;
	}

	public void setList(XMLTimelineItem sp) {
		timelineList.add(sp);
	}
	public void setAllItem(ArrayList<XMLTimelineItem> tmp){
		// Copying the list into itself would clear it first and lose every entry; this check turns
		// that case into a no-op.
		if (tmp == timelineList) return;
		timelineList.clear();
		// Adds the same item objects found in tmp, so the two containers differ but the entries
		// are shared.
		for(int i=0;i<tmp.size();i++){
			XMLTimelineItem item = new XMLTimelineItem();
			item = tmp.get(i);
			timelineList.add(item);
		}
	}
}
