/*
 * Shows headers as groups in the order of the headers list and takes each group's children from
 * the map entry under that header string. A header with no map entry has 0 children, and map keys
 * that are not in the list are never shown. Both row kinds use platform simple layouts and fill
 * android.R.id.text1.
 */
package com.zendavel.mobile.qumagie.uicomponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The timeline's date filter: one group per year (and "all"), its months as children.
 */
public class TimelineDateFilterAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private final List<String> mHeaders;
    private final HashMap<String, ArrayList<String>> mChildren;

    public TimelineDateFilterAdapter(Context context, List<String> headers, HashMap<String, ArrayList<String>> children) {
        mContext = context;
        // A null list or map becomes an empty one, so the counts are 0 rather than a crash.
        mHeaders = headers != null ? headers : new ArrayList<>();
        mChildren = children != null ? children : new HashMap<>();
    }

    @Override
    public int getGroupCount() {
        return mHeaders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks up by header string, not by position, so the map must use exactly the strings in
        // the headers list.
        List<String> children = mChildren.get(mHeaders.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mHeaders.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return mChildren.get(mHeaders.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; because hasStableIds returns false, the list does not rely on
        // them staying the same when the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return bind(convertView, parent, android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return bind(convertView, parent, android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View bind(View convertView, ViewGroup parent, int layout, String text) {
        // A convertView is reused as it is and only its text is replaced; both layouts used here
        // have android.R.id.text1.
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(text);
        return view;
    }
}
