package com.lanmetro.base.ui.activity.fragment.slidemenudata;

public class SlideMenuGroupItemInfo extends SlideMenuItemInfo
{
	private boolean	mHasChild	= false;
	private boolean mCanBeSelected = false;

	public SlideMenuGroupItemInfo( Object itemAttached )
	{
		this( false, 0, itemAttached, true );
	}

	public SlideMenuGroupItemInfo( boolean hasChild, int itemType, Object itemAttached )
	{
		this( hasChild, itemType, itemAttached, true );
	}
	
	public SlideMenuGroupItemInfo( boolean hasChild, int itemType, Object itemAttached, boolean canBeSelected )
	{
		super( itemType, itemAttached );

		mHasChild = hasChild;
		// An item without children is always selectable; canBeSelected only has effect when
		// hasChild is true.
		mCanBeSelected = !mHasChild ? true : canBeSelected;
	}

	public boolean hasChild()
	{
		return mHasChild;
	}

	/**
	 * Changing hasChild later does not recompute mCanBeSelected, which keeps the value set at
	 * construction.
	 */
	public void setHasChild( boolean hasChild )
	{
		mHasChild = hasChild;
	}
	
	/*
	 * if the group item is child, child canBeSelected must be true, it can't be false
	 * if the group item has child, child canBeSelected will depend on this variable whether it is true or false
	 */
	public boolean canBeSelected() {
		
		return mCanBeSelected;
	}
}
