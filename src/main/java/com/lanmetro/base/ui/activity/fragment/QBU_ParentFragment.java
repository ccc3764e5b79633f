/*
 * Lets a fragment host child fragments in one container view and manage them through its child
 * fragment manager. Adding, replacing and popping children go through the seven-argument
 * replaceChildFragment, which also keeps the action bar home icon in step with the child back
 * stack. A back press goes first to the visible child, then pops one child entry. The container id
 * must be set to a positive id before any child transaction can succeed. Views can also be
 * inflated directly into the fragment view.
 */
package com.lanmetro.base.ui.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanmetro.debugtools.DebugLog;

import java.util.List;

public abstract class QBU_ParentFragment extends QBU_BaseFragment {
	/**
	 * Stays -1 until setContainerViewId gets a positive id, and replaceChildFragment rejects ids
	 * <= 0, so child transactions fail until then.
	 */
	protected int mContainerViewId = -1;
	/**
	 * When true, the home icon stays shown even with an empty child back stack; it is set through
	 * setHomeAsUpAtZeroStack.
	 */
	protected boolean mSetHomeAsUpWhenStackZero = false;

	@Override
	protected boolean init(ViewGroup container)
	{
		return true;
	}

	@Override
	protected void deinit()
	{
	}

	@Override
	protected boolean hasFragmentOptionsMenu()
	{
		return false;
	}

	@Override
	protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
	}

	@Override
	protected void doPrepareOptionsMenu(Menu menu)
	{
	}

	@Override
	protected boolean doOptionsItemSelected(MenuItem item)
	{
		return false;
	}

	@Override
	protected void doConfigurationChanged(Configuration newConfig)
	{

	}	

	@Override
	public boolean processBackPressed()
	{
		// The inherited mAttached flag gates all handling, so a detached parent never consumes the
		// back press.
		if( mAttached == false )
			return false;

		// The visible child handles the press first, so nested parents unwind from the innermost
		// level outward.
		Fragment childFragment = getVisibleChildFragment();
		if( childFragment != null && childFragment instanceof QBU_BaseFragment )
		{
			QBU_BaseFragment childBaseFragment = (QBU_BaseFragment) childFragment;
			if( childBaseFragment.processBackPressed() )
			{
				return true;
			}
		}

		// Only when the child declines is one back stack entry popped; with no entries the press
		// is left to the caller.
		if( getChildFragmentBackStackEntryCount() > 0 )
		{
			popChildFragmentBackStack();
			return true;
		}

		return false;
	}

	/**
	 * Treats the second-to-last fragment in the child manager's list as the one now shown. For a
	 * main frame fragment without the zero-stack flag, it restores that fragment's saved icon
	 * type, cross or up. The icon is enabled only when more than one entry remains: with a count
	 * of 2 it shows, with 1 it hides. All other parents always show the up icon.
	 */
	private void setActionBarHomeIcon() {
		// Restore the home icon type (cross or up) of the fragment shown below the top one
		int nCount = this.getChildFragmentBackStackEntryCount();
		Fragment targetFragemnt = null;
		if( getAllChildFragmentList().size() > 1 )
			targetFragemnt = getAllChildFragmentList().get(getAllChildFragmentList().size() - 2);
		if( this instanceof QBU_MainFrameFragment && !mSetHomeAsUpWhenStackZero) {							
			if( targetFragemnt instanceof QBU_BaseFragment ) {				
				int mCurrentIconIndex = ((QBU_BaseFragment) targetFragemnt).getCurrentBackIconType(); 
				if( mCurrentIconIndex == QBU_BaseFragment.ACTION_BAR_BACK_ICON_CROSS_TYPE ) {
					setActionBarDisplayHomeAsCrossEnabled(nCount > 1);
				} else setActionBarDisplayHomeAsUpEnabled( nCount > 1 );
			} else setActionBarDisplayHomeAsUpEnabled( nCount > 1 );
		} else {
			setActionBarDisplayHomeAsUpEnabled( true );
		}
	}

	public int getContainerViewId()
	{
		return mContainerViewId;
	}

	public void setContainerViewId( int containerViewId )
	{
		// Non-positive ids are ignored, so the previous id is kept.
		if( containerViewId > 0 )
			mContainerViewId = containerViewId;
	}

	/**
	 * Replaces everything in the fragment view with one inflated layout. It returns false for a
	 * non-positive id, a missing activity, view or inflater, or any exception, which is logged.
	 */
	public boolean addViewToFragmentContainer( int layoutId )
	{
		
		if( layoutId <= 0 )
			return false;

		try
		{
			Activity activity = getActivity();
			if( activity == null )
				return false;

			ViewGroup fragmentView = getFragmentView();
			if( fragmentView == null )
				return false;

			// The container is cleared before inflating, so a failed inflate leaves it empty.
			removeAllViewsFromFragmentContainer();

			LayoutInflater inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			if( inflater == null )
				return false;

			// attachToRoot is false so the parent's layout params are applied without attaching;
			// the child is added explicitly on the next step.
			View childView = inflater.inflate( layoutId, fragmentView, false );
			if( childView == null )
				return false;

			fragmentView.addView( childView );

			return true;

		}catch( Exception e )
		{
			DebugLog.log( e );
		}

		return false;
	}

	public boolean removeViewFromFragmentContainer( View childView )
	{
		if( childView == null )
			return false;

		ViewGroup fragmentView = getFragmentView();
		if( fragmentView == null )
			return false;

		fragmentView.removeView( childView );

		return true;
	}

	public boolean removeAllViewsFromFragmentContainer()
	{
		ViewGroup fragmentView = getFragmentView();
		if( fragmentView == null )
			return false;

		fragmentView.removeAllViews();
		return true;
	}

	// Function for find out the child fragment is visible for current layout
	public Fragment getVisibleChildFragment()
	{
		List<Fragment> fragmentList = getChildFragmentManager().getFragments();
		if( fragmentList == null )
			return null;

		// Scans from the end of the list, so the most recently added visible child wins over older
		// ones.
		for( int i = fragmentList.size() - 1; i >= 0; i-- )
		{
			Fragment fragment = fragmentList.get(i);
			if( fragment != null )
			{
				if( fragment.isVisible() )
					return fragment;
			}
		}

		return null;
	}

	public List<Fragment> getAllChildFragmentList()
	{
		List<Fragment> fragmentList = getChildFragmentManager().getFragments();
		if( fragmentList == null )
			return null;

		return fragmentList;
	}

	public int getChildFragmentBackStackEntryCount()
	{
		return getChildFragmentManager().getBackStackEntryCount();
	}

	public void popChildFragmentBackStack()
	{
		if( getChildFragmentBackStackEntryCount() <= 0 )
			return;

		// popBackStack only queues the pop, and the icon is then recomputed from the current child
		// list and count.
		getChildFragmentManager().popBackStack();
		// after pop back stack, set the home as up state
        setActionBarHomeIcon();		
	}

	public void popAllChildFragmentsBackStack()
	{		
		FragmentManager fm = getChildFragmentManager();
		if( fm == null || fm.isDestroyed() )
			return;

		// Each loop pass queues one pop, so N entries lead to N pops.
		int backStackEntryCount = getChildFragmentBackStackEntryCount();
		while( backStackEntryCount > 0 )
		{
			fm.popBackStack();
			backStackEntryCount--;
		}
	}

	public boolean addChildFragment( Fragment fragment )
	{
		return addChildFragment( fragment, false );
	}

	public boolean addChildFragment( Fragment fragment, boolean addToBackStack )
	{
		// Add wrappers pass clearBackStack as the inverse of addToBackStack, so adding without the
		// back stack first empties it.
		return replaceChildFragment( getContainerViewId(), true, fragment, null, addToBackStack, null, !addToBackStack );
	}

	public boolean addChildFragment( Fragment fragment, boolean addToBackStack, boolean isCrossIcon )
	{
		return replaceChildFragment( getContainerViewId(), true, fragment, null, addToBackStack, null, !addToBackStack, isCrossIcon );
	}

	public boolean replaceChildFragment( Fragment fragment )
	{
		return replaceChildFragment( fragment, false );
	}

	public boolean replaceChildFragment( Fragment fragment, boolean addToBackStack )
	{
		return replaceChildFragment( getContainerViewId(), false, fragment, null, addToBackStack, null, !addToBackStack );
	}

	public boolean replaceChildFragment( Fragment fragment, boolean addToBackStack, boolean clearBackStack )
	{
		return replaceChildFragment( getContainerViewId(), false, fragment, null, addToBackStack, null, clearBackStack );
	}

	/**
	 * Every public add and replace path ends here. It returns false without a fragment view, with
	 * a non-positive viewId, with a viewId not found in the fragment view, or with a null
	 * fragment. Otherwise it commits the transaction and returns true.
	 */
	public boolean replaceChildFragment( int viewId, boolean isAdd, Fragment fragment, String tag, boolean addToBackStack, String backStackName, boolean clearBackStack ) {
		
		ViewGroup fragmentView = getFragmentView();
		if( fragmentView == null || viewId <= 0 || fragmentView.findViewById(viewId) == null || fragment == null )
			return false;

		if( clearBackStack )
			popAllChildFragmentsBackStack();
		else if( addToBackStack == false && getChildFragmentBackStackEntryCount() > 0 ) {
			popChildFragmentBackStack();
			addToBackStack = true;
		}		

		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

		if( isAdd == false ) {
			
			fragmentTransaction.replace( viewId, fragment, tag );
		} else {
			
			// When stacking an added fragment, every shown child is hidden so only the new one is
			// visible. Popping that entry reverses the hide as part of the same transaction.
			if( addToBackStack == true && clearBackStack == false ) {
				List<Fragment> childFragmentList = getChildFragmentManager().getFragments();
				for( int i = 0; i < childFragmentList.size(); i++ ) {
					Fragment childFragment = childFragmentList.get(i);
					if( childFragment != null && childFragment.isHidden() == false )
						fragmentTransaction.hide( childFragment );
				}
			}
			fragmentTransaction.add( viewId, fragment, tag );
		}

		if( addToBackStack == true ) {
			
			// A null or empty name defaults to the fragment's fully qualified class name.
			if( backStackName == null || backStackName.length() <= 0 )
				backStackName = fragment.getClass().getName();

			fragmentTransaction.addToBackStack( backStackName );
		}
	
		// The commit goes through even after state is saved, but the change can then be lost when
		// the activity is restored.
		fragmentTransaction.commitAllowingStateLoss();

		// The action bar is only touched for a main frame fragment targeting its own container.
		// The up icon shows when the new fragment went onto the back stack or the zero-stack flag
		// is set, and that fragment records the up type so setActionBarHomeIcon can restore it
		// later.
		if( this instanceof QBU_MainFrameFragment && viewId == getContainerViewId() ) {
			setActionBarDisplayHomeAsUpEnabled( addToBackStack == true || mSetHomeAsUpWhenStackZero );
			if( fragment instanceof QBU_BaseFragment && (addToBackStack == true || mSetHomeAsUpWhenStackZero) )
				((QBU_BaseFragment) fragment).setCurrentBackIconType( QBU_BaseFragment.ACTION_BAR_BACK_ICON_UP_TYPE );
		}

		return true;
	}

	public boolean replaceChildFragment( int viewId, boolean isAdd, Fragment fragment, String tag, boolean addToBackStack, String backStackName, boolean clearBackStack, boolean isCrossIcon ) {

		// The seven-argument call already set the up icon; this overload then reapplies the icon,
		// switching it to cross when isCrossIcon is true.
		if( !replaceChildFragment( viewId, isAdd, fragment, tag, addToBackStack, backStackName, clearBackStack ) )
			return false;

		// Set the home icon as up or cross, depending on isCrossIcon
		if( this instanceof QBU_MainFrameFragment && viewId == getContainerViewId() ) {
			if( isCrossIcon == false ) {
				setActionBarDisplayHomeAsUpEnabled( addToBackStack == true || mSetHomeAsUpWhenStackZero );
				if( fragment instanceof QBU_BaseFragment && (addToBackStack == true || mSetHomeAsUpWhenStackZero) )
					((QBU_BaseFragment) fragment).setCurrentBackIconType( QBU_BaseFragment.ACTION_BAR_BACK_ICON_UP_TYPE );
			} else {
				setActionBarDisplayHomeAsCrossEnabled( addToBackStack == true || mSetHomeAsUpWhenStackZero );
				if( fragment instanceof QBU_BaseFragment && (addToBackStack == true || mSetHomeAsUpWhenStackZero) )
					((QBU_BaseFragment) fragment).setCurrentBackIconType( QBU_BaseFragment.ACTION_BAR_BACK_ICON_CROSS_TYPE );
			}
		}

		return true;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		try
		{
			// Pops run after super.onDestroy(), and any exception is only printed, so destruction
			// is never interrupted.
			if( getChildFragmentBackStackEntryCount() > 0 )
                popAllChildFragmentsBackStack();
		}catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	public void setHomeAsUpAtZeroStack( boolean setHomeAsUpWhenStackZero ) {
		
		mSetHomeAsUpWhenStackZero = setHomeAsUpWhenStackZero;
	}
	
	@Override
	public String getActionBarTitleString() {
		
		return null;
	}

	@Override
	public String getActionBarSubtitleString() {
		
		return null;
	}
}
