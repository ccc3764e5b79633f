/*
 * Groups at most four SlideMenuItem entries for one split menu row, in insertion order. add
 * refuses an item once four are held, while get and remove ignore indexes out of range, returning
 * null or false. getItemList returns the backing list itself.
 */
package com.lanmetro.base.ui.activity.fragment.slidemenudata;

import java.util.ArrayList;
import java.util.List;

public class SlideMenuFourSplitItem
{
	public static final int	QBU_FOUR_SPLIT_COUNT	= 4;

	private List<SlideMenuItem>	mItemList			= null;

	public SlideMenuFourSplitItem()
	{
		mItemList = new ArrayList<SlideMenuItem>();
	}

	public int itemCount()
	{
		return mItemList.size();
	}

	public boolean add( SlideMenuItem item )
	{
		// A fifth add returns false and leaves the list unchanged.
		if( itemCount() >= QBU_FOUR_SPLIT_COUNT )
			return false;

		mItemList.add( item );

		return true;
	}

	public boolean remove( int index )
	{
		if( index < 0 || index >= itemCount() )
			return false;

		mItemList.remove( index );

		return true;
	}

	public SlideMenuItem get( int i )
	{
		if( i < 0 || i >= itemCount() )
			return null;

		return mItemList.get( i );
	}

	public List<SlideMenuItem> getItemList()
	{
		return mItemList;
	}
}
