/*
 * Hosts search results in a child fragment. init picks the display mode and, while no child has
 * reported itself, displaySearchResult chooses the first child by menu type and switchContent
 * places it in the content frame. The view-mode dialog stores the user's choice app-wide and
 * either tells the current grid child to switch in place or rebuilds the child. Children report
 * themselves through notifyFragmentOnFocus, the only place mMainContent is set.
 */
package com.zendavel.mobile.qumagie.search;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.fragment.QphotoBaseFragment;
import com.zendavel.mobile.qumagie.fragment.album.QphotoAlbumListFragment;
import com.zendavel.mobile.qumagie.fragment.folderview.QphotoFolderViewFragment;
import com.zendavel.mobile.qumagie.fragment.gridlist.QphotoGridListFragment;
import com.zendavel.mobile.qumagie.fragment.timelineview.QphotoTimelineViewFragment;
import com.zendavel.mobile.qumagie.mainpage.QphotoPageFragmentGetFocusNotifyInterface;
import com.zendavel.mobile.qumagie.uicomponent.ViewModeAdapter;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;

public class QphotoSearchResultParent extends QphotoBaseFragment implements QphotoPageFragmentGetFocusNotifyInterface {
    /**
     * Tag given to every child placed in the content frame.
     */
    public static final String SEARCH_CHILD_FRAGMENT_TAG = "search_result_child";
    // Display modes: 0 list, 1 grid, 2 timeline, 3 filmstrip
    int displayMode = 0;
    /**
     * Last child reported through notifyFragmentOnFocus; null until a child calls back.
     */
    private Fragment mMainContent = null;
    public static QphotoSearchResultParent newInstance(PSPageWrapperEntry pageContent) {
        QphotoSearchResultParent fragment = new QphotoSearchResultParent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("page_content", pageContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean init(ViewGroup container) {
        if (!super.init(container)) {
            return false;
        }
        if (getCurrentPageInfo() != null) {
            // Menu type 11 always uses grid; other types take the app-wide mode. With no page
            // info, displayMode keeps its current value.
            if (mPageInfo.getMenuType() == 11) {
                displayMode = 1;
            } else {
                displayMode = Constants.DISPLAY_MODE;
            }
        }
        // Builds the first child only while no child has reported itself, so a repeated init does
        // not stack another child.
        if (mMainContent == null) {
            displaySearchResult();
        }
        return true;
    }

    /**
     * Modes 0, 1 and 2 produce a new child. For any other mode createViewModeFragment returns
     * null, and switchContent then leaves the current child in place.
     */
    public void setSearchContentViewStyle(int currentDisplayMode) {
        displayMode = currentDisplayMode;
        switchContent(createViewModeFragment());
    }

    public void createViewModeDialog() {
        View viewModeLayout = LayoutInflater.from(getActivity()).inflate(R.layout.widget_view_mode, null);
        int type = getCurrentPageInfo().getMenuType();
        // showList is false for menu types 7 and 8 and is passed to the adapter.
        boolean showList = type != 7 && type != 8;
        final ViewModeAdapter adapter = new ViewModeAdapter(getActivity(), false, showList);
        ListView lvMenuList = viewModeLayout.findViewById(R.id.listItem);
        lvMenuList.setAdapter(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setTitle(R.string.view_mode_menu);
        builder.setView(viewModeLayout);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

        lvMenuList.setOnItemClickListener(new ListView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions map to modes in a different order from the mode numbers: row 0
                // timeline (2), row 1 list (0), row 2 grid (1), row 3 filmstrip (3). Other
                // positions keep the current mode.
                if (position == 0) {
                    displayMode = 2;
                } else if (position == 1) {
                    displayMode = 0;
                } else if (position == 2) {
                    displayMode = 1;
                } else if (position == 3) {
                    displayMode = 3;
                }
                Constants.DISPLAY_MODE = displayMode;
                // A switch between list and grid is done in place by the current grid child. Any
                // other change rebuilds the child through displaySearchResult; for example, grid
                // to timeline creates a QphotoTimelineViewFragment.
                if ((mMainContent instanceof QphotoGridListFragment) && (displayMode == 0 || displayMode == 1)) {
                    ((QphotoGridListFragment) mMainContent).changeDisplayMode(displayMode);
                } else {
                    displaySearchResult();
                }
                alertDialog.dismiss();
            }
        });
    }

    @Override
    protected void deinit() {

    }

    protected void displaySearchResult() {
        // Create the first layer of switched fragment
        Fragment firstLayer = null;
        // Menu types 4 to 8 show the album list while no album is bound and the view-mode child
        // once one is. Type 3 shows the folder view, and every other type goes straight to the
        // view-mode child.
        switch (mPageInfo.getMenuType()) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                if (mPageInfo.getAlbumContent() == null) {
                    // No album binded, display album list for selection
                    firstLayer = QphotoAlbumListFragment.newInstance(mPageInfo);
                } else {
                    firstLayer = createViewModeFragment();
                }
                break;
            case 3:
                firstLayer = QphotoFolderViewFragment.newInstance(mPageInfo);
                break;
            default:
                firstLayer = createViewModeFragment();
                break;
        }
        switchContent(firstLayer);
    }

    public void switchContent(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        // Each switch replaces the child in search_content_frame and is pushed onto the child
        // fragment back stack.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.search_content_frame, fragment, SEARCH_CHILD_FRAGMENT_TAG)
                .addToBackStack(null).commit();
    }

    private Fragment createViewModeFragment() {
        if (mPageInfo != null) {
            // Writes the mode into the page info that the new child receives. Mode 2 gives a
            // timeline, 0 and 1 a grid fragment in that mode, and any other value, such as 3,
            // returns null.
            mPageInfo.setDisplayMode(displayMode);
            if (displayMode == 2) {
                return QphotoTimelineViewFragment.newInstance(mPageInfo);
            } else if (displayMode == 0 || displayMode == 1) {
                return QphotoGridListFragment.newInstance(mPageInfo, displayMode);
            }
        }
        return null;
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.fragment_search_result_container;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public boolean processBackPressed() {
        return false;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {
    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public String getActionBarTitleString() {
        return null;
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the shared action-mode flag when the result view is destroyed.
        Constants.IN_ACTION_MODE = 0;
    }

    @Override
    public void notifyFragmentOnFocus(QphotoBaseFragment attachedFragment) {
        // Keeping the reference lets the view-mode dialog switch a grid child in place and lets
        // init skip rebuilding.
        mMainContent = attachedFragment;
        Log.i("hk0615", "Search Result Current focus fragment :" + attachedFragment);
    }
}
