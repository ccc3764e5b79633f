/*
 * Holds the display data of one slide menu row: type, id, icons, title texts, a button and extra
 * data. Every convenience constructor fills the unused arguments with 0 or null and passes
 * everything to the ten-argument constructor. That one forwards to the twelve-argument constructor
 * with an empty icon URL and the item enabled. Because nulls are passed explicitly, string fields
 * such as mSubtitle and mTailed become null rather than keeping their "" defaults.
 * mOriginalDisplayName and isShowNotification are never set by any constructor.
 */
package com.lanmetro.base.ui.activity.fragment.slidemenudata;

public class SlideMenuItem
{
	//#region SlideMenu Item Type Define

	public static final int	OBU_SM_ITEM_TYPE_NORMAL						= 0;
	public static final int	OBU_SM_ITEM_TYPE_FOUR_SPLIT					= 1;
	public static final int OBU_SM_ITEM_TYPE_TITLE_TWO_LINE_DISPLAY		= 2;

	/**
	 * One past the highest type value, used as the exclusive upper bound when the type is
	 * validated.
	 */
	public static final int	OBU_SM_ITEM_TYPE_COUNT						= 3;

	public int				mItemType									= OBU_SM_ITEM_TYPE_NORMAL;

	public int				mId											= 0;
	public String			mIconUrl									= "";
	public int				mIconResId									= 0;
	public int				mIconSelectedResId							= 0;
	public String			mTitle										= "";
	public String			mSubtitle									= "";
	public int				mBtnId										= 0;
	public int				mBtnIconResId								= 0;
	public String			mTailed										= "";
	public boolean          mIsEnable                                   = true;
	// keeps the original display name
	public String           mOriginalDisplayName                        = "";
	public boolean          isShowNotification                          = false;
	public int				mBackgoundResId								= 0;
	public Object			mExtendData									= null;

	public SlideMenuItem()
	{
		// Every argument is zero or null, so mTitle, mSubtitle and mTailed end up null, and
		// mIconUrl is the empty string.
		this( 0, 0, 0, 0, null, null, 0, 0, null, null );
	}

	public SlideMenuItem( int id, String title )
	{
		this( 0, id, 0, 0, title, null, 0, 0, null, null );
	}

	public SlideMenuItem( int id, String title, String subtile )
	{
		this( 0, id, 0, 0, title, null, 0, 0, subtile, null );
	}

	public SlideMenuItem( int id, String title, String content, boolean tailed )
	{
		// The tailed flag routes content to one of two fields. For example, (5, "A", "B", false)
		// sets mSubtitle to "B" and mTailed to null, while true sets mTailed to "B" and mSubtitle
		// to null.
		this( 0, id, 0, 0, title, tailed == false ? content : null, 0, 0, tailed == false ? null : content, null );
	}

	public SlideMenuItem( int id, String title, int btnId, int btnIconResId )
	{
		this( 0, id, 0, 0, title, null, btnId, btnIconResId, null, null );
	}

	public SlideMenuItem( int id, int iconResId, String title )
	{
		this( 0, id, iconResId, 0, title, null, 0, 0, null, null );
	}

	public SlideMenuItem( int id, int iconResId, String title, Object extendData )
	{
		this( 0, id, iconResId, 0, title, null, 0, 0, null, extendData );
	}

	public SlideMenuItem( int id, String iconUrl, int default_iconResId, String title )
	{
		// Forwards with isEnable true. The URL is stored in mIconUrl and the resource id in
		// mIconResId.
		this( id, iconUrl, default_iconResId, title, true );
	}

	public SlideMenuItem( int id, String iconUrl, int default_iconResId, String title, boolean isEnable )
	{
		// The only convenience path that sets a non-empty icon URL or a disabled state.
		this( 0, id, default_iconResId, iconUrl, 0, title, null, 0, 0, null, null, isEnable );
	}

	public SlideMenuItem( int id, int iconResId, String title, String subtitle )
	{
		this( 0, id, iconResId, 0, title, null, 0, 0, subtitle, null );
	}

	public SlideMenuItem( int id, int iconResId, String title, int btnId, int btnIconResId )
	{
		this( 0, id, iconResId, 0, title, null, btnId, btnIconResId, null, null );
	}

	public SlideMenuItem( int id, String title, Object extendData )
	{
		this( 0, id, 0, 0, title, null, 0, 0, null, extendData );
	}

	public SlideMenuItem( int id, String title, String subtitle, Object extendData )
	{
		this( 0, id, 0, 0, title, null, 0, 0, subtitle, extendData );
	}

	public SlideMenuItem( int id, String title, Object extendData, int btnId, int btnIconResId )
	{
		this( 0, id, 0, 0, title, null, btnId, btnIconResId, null, extendData );
	}

	public SlideMenuItem( int itemType, int id, int iconResId, int iconSelectedResId, String title )
	{
		this( itemType, id, iconResId, iconSelectedResId, title, null, 0, 0, null, null );
	}

	public SlideMenuItem( int itemType, int id, int iconResId, int iconSelectedResId, String title, String subtitle )
	{
		this( itemType, id, iconResId, iconSelectedResId, title, null, 0, 0, subtitle, null );
	}

	public SlideMenuItem( int itemType, int id, int iconResId, int iconSelectedResId, String title, int btnId, int btnIconResId )
	{
		this( itemType, id, iconResId, iconSelectedResId, title, null, btnId, btnIconResId, null, null );
	}

	public SlideMenuItem( int itemType, int id, int iconResId, int iconSelectedResId, String title, Object extentData )
	{
		this( itemType, id, iconResId, iconSelectedResId, title, null, 0, 0, null, extentData );
	}


	/**
	 * Fills mIconUrl with the empty string and sets the item enabled.
	 */
	public SlideMenuItem( int itemType, int id, int default_iconResId, int tmp_iconSelectedResId, String title, String subtitle, int btnId, int btnIconResId, String tailed, Object extendData )
	{
		this(itemType, id, default_iconResId, "", tmp_iconSelectedResId, title, subtitle, btnId, btnIconResId, tailed, extendData, true );
	}
	
	/**
	 * The type check runs before any field is set. For example, a type of 3 or -1 is stored as 0.
	 */
	public SlideMenuItem( int itemType, int id, int default_iconResId, String iconUrl, int tmp_iconSelectedResId, String title, String subtitle, int btnId, int btnIconResId, String tailed, Object extendData, boolean isEnable  )
	{
		super();

		// unknown item types fall back to the normal type
		if( itemType < 0 || itemType >= OBU_SM_ITEM_TYPE_COUNT )
			itemType = OBU_SM_ITEM_TYPE_NORMAL;

		mItemType = itemType;

		mId = id;
		mIconUrl = iconUrl;
		mIconResId = default_iconResId;		
		mIconSelectedResId = tmp_iconSelectedResId;
		mTitle = title;
		mSubtitle = subtitle;
		mBtnId = btnId;
		mBtnIconResId = btnIconResId;
		mTailed = tailed;
		mExtendData = extendData;
		mIsEnable = isEnable;
	}	
		
	public String getOriginalDisplayName() {
		
		return mOriginalDisplayName;
	}
	
	public void setOriginalDisplayName( String _originalName ) {
		
		mOriginalDisplayName = _originalName;
	}
}
