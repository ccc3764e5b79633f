package com.lanmetro.base.ui.activity.fragment.slidemenudata;

import android.view.View;

/**
 * Keeps the type and attached item of a slide menu row together with its selection and view state
 * at runtime.
 */
public class SlideMenuItemInfo
{
	// Type is wrap property mapping type field
	private int		mType			= 0;
	// Item Attached is wrap property mapping item field
	private Object	mItemAttached	= null;
	// Index Selected is the wrap property of the currently selected item
	private int		mIndexSelected	= -1;
	// View Attached is wrap property of the currently show view
	private View 	mViewAttached	= null;

	public SlideMenuItemInfo( Object itemAttached )
	{
		// Type 0 is the default type.
		this( 0, itemAttached );
	}

	public SlideMenuItemInfo( int type, Object itemAttached )
	{
		mType = type;
		mItemAttached = itemAttached;
		// -1 means that no item is selected.
		mIndexSelected = -1;
		mViewAttached = null;
	}

	public int getType()
	{
		return mType;
	}

	public Object getItemAttached()
	{
		return mItemAttached;
	}

	public int getIndexSelected()
	{
		return mIndexSelected;
	}

	public void setIndexSelected( int indexSelected )
	{
		mIndexSelected = indexSelected;
	}

	public View getViewAttached() {
		
		return mViewAttached;
	}
	
	/**
	 * Holds a reference to the view; clear it when the view is recycled so it is not kept alive.
	 */
	public void setViewAttached( View viewAttached ) {
		
		mViewAttached = viewAttached;
	}
}
