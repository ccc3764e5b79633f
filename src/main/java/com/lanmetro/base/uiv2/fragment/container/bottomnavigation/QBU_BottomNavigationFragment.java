/*
 * Hosts one child fragment stack per bottom navigation item and hands stack switching and back
 * handling to a QBU_BottomSheetFragmentHost built in updateBottomNavigation. Subclasses supply the
 * menu, the start item, the fragment for each item and a stack type. A tap updates mSelectedMenuId
 * and asks the host to switch menus, and the host calls back when a pop changes the menu or the Up
 * state. A back-stack listener sets the toolbar Up arrow and hides the bar while the child stack
 * has entries, and the selected id is kept across recreation in the instance state Bundle.
 */
package com.lanmetro.base.uiv2.fragment.container.bottomnavigation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.badge.BadgeDrawable;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.common.QBUI_BackPressHandler;
import com.lanmetro.base.uiv2.common.ext.QBU_FragmentExtKt;
import com.lanmetro.base.uiv2.databinding.QbuFragmentBottomsheetContainerBinding;
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment;
import com.lanmetro.base.uiv2.fragment.container.QBUI_ContainerFragmentBehavior;
import com.lanmetro.base.uiv2.fragment.container.QBU_ParentFragment;
import com.lanmetro.base.uiv2.fragment.manager.QBUI_ManageFragmentHost;
import com.lanmetro.base.uiv2.fragment.manager.QBU_BottomSheetFragmentHost;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public abstract class QBU_BottomNavigationFragment extends Fragment implements QBUI_ManageFragmentHost, QBUI_BackPressHandler
                                                                                                 , QBUI_ContainerFragmentBehavior, QBUI_BottomSheetControl {

    /**
     * Stack type values for getMenuStackType; the value is passed unchanged to the host, which
     * applies it.
     */
    public static final int MENU_STACK_NONE = 0;
    public static final int MENU_STACK_BACK_TO_FIRST_MENU = 1;
    public static final String MENU_SELECTED = "Bottom Sheet Selected Menu";

    protected QbuFragmentBottomsheetContainerBinding binding = null;

    /**
     * Created anew by each updateBottomNavigation call; every host method below forwards to it, so
     * they need onViewCreated to have run first.
     */
    private QBU_BottomSheetFragmentHost mDelegateBottomHost = null;

    private FragmentManager.OnBackStackChangedListener mBackStackListener = null;

    /**
     * Item ids of the current menu in display order, refilled on each menu update; getItems hands
     * out this same list.
     */
    private final ArrayList<Integer> mMenuIds = new ArrayList<>();
    private int mSelectedMenuId = -1;

    protected int getCurrentMenuId() {
        return mSelectedMenuId;
    }

    /**
     * Receives true while the child stack has entries, so by default the bar hides away from the
     * root and reappears there.
     */
    protected void doOnLeaveBottomMenuRoot(Boolean isRoot) {
        showBottomNavigation(!isRoot);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = QbuFragmentBottomsheetContainerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A fresh start uses the subclass's start item; after recreation the id saved in
        // onSaveInstanceState wins.
        if (savedInstanceState == null) {
            mSelectedMenuId = getStartSelectedItemId();
        } else {
            mSelectedMenuId = savedInstanceState.getInt(MENU_SELECTED);
        }

        mBackStackListener = () -> {
            // True when the child back stack has any entry; this turns on the Up arrow and hides
            // the bar.
            boolean isRoot = getChildFragmentManager().getBackStackEntryCount() != 0;
            QBU_FragmentExtKt.findToolbarOwner(this).setHomeAsUp(isRoot);
            doOnLeaveBottomMenuRoot(isRoot);
        };
        getChildFragmentManager().addOnBackStackChangedListener(mBackStackListener);

        updateBottomNavigation(getStartMenu(), mSelectedMenuId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the setup from onViewCreated: unregisters the back-stack listener and has the
        // host reset its listener.
        getChildFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
        mDelegateBottomHost.resetListener();
    }

    protected abstract int getStartMenu();

    protected abstract int getStartSelectedItemId();

    protected abstract Fragment getFragmentByItemId(int itemId);

    protected abstract int getMenuStackType();

    /**
     * Rebuilds the bar from menuRes, recollects the item ids, builds a new host over the child
     * fragment manager and finally asks that host to show selectedItemId.
     */
    protected void updateBottomNavigation(@MenuRes int menuRes, int selectedItemId) {
        // Listeners come off first so clearing, inflating and preselecting fire no selection
        // callbacks into the previous host; the new host is told the selection explicitly at the
        // end.
        binding.qbuBottomNavigation.setOnItemSelectedListener(null);
        binding.qbuBottomNavigation.setOnItemReselectedListener(null);
        binding.qbuBottomNavigation.getMenu().clear();
        binding.qbuBottomNavigation.inflateMenu(menuRes);
        binding.qbuBottomNavigation.setSelectedItemId(selectedItemId);

        Menu menu = binding.qbuBottomNavigation.getMenu();
        mMenuIds.clear();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            mMenuIds.add(menuItem.getItemId());
        }

        // The method references let the host report a pop-driven menu change, update the Up state
        // and obtain the fragment for an item id.
        mDelegateBottomHost = new QBU_BottomSheetFragmentHost(getChildFragmentManager(),
                R.id.qbu_contentTarget, getMenuStackType(), mMenuIds,
                this::handlePopCausedMenuChange, this::updateHomeAsTop,
                this::getFragmentByItemId);


        binding.qbuBottomNavigation.setOnItemSelectedListener(item -> {
            // The assignment runs before the callback, so onBottomMenuSelect and getCurrentMenuId
            // already see the new id; returning true keeps the item shown as selected.
            onBottomMenuSelect(mSelectedMenuId = item.getItemId());
            if(mDelegateBottomHost != null) {
                mDelegateBottomHost.changeSelectedMenu(item.getItemId());
            }
            return true;
        });

        // Reselecting the current item notifies the subclass, then the front fragment if it
        // implements MenuChild.
        binding.qbuBottomNavigation.setOnItemReselectedListener(item -> {
            onBottomMenuReselect(item.getItemId());
            if(mDelegateBottomHost != null) {
                Fragment frag = mDelegateBottomHost.getFrontFragment();
                if (frag instanceof QBU_BottomNavigationFragment.MenuChild) {
                    ((QBU_BottomNavigationFragment.MenuChild) frag).onMenuReSelect();
                }
            }
        });

        mDelegateBottomHost.changeSelectedMenu(selectedItemId);
    }

    /**
     * Called by the host when popping moves to another menu's stack: syncs the stored id and the
     * bar's selection. Returns Unit so it fits a Kotlin function type.
     */
    protected final Unit handlePopCausedMenuChange(int newMenuId){
        mSelectedMenuId = newMenuId;
        binding.qbuBottomNavigation.setSelectedItemId(newMenuId);
        return Unit.INSTANCE;
    }

    /**
     * Host callback for the Up arrow; when showUpAtRoot() is true the arrow is always shown,
     * otherwise it follows useUp.
     */
    protected final Unit updateHomeAsTop(boolean useUp){
        if(showUpAtRoot()){
            QBU_FragmentExtKt.findToolbarOwner(this).setHomeAsUp(true);
        }else {
            QBU_FragmentExtKt.findToolbarOwner(this).setHomeAsUp(useUp);
        }
        return Unit.INSTANCE;
    }

    public void onBottomMenuSelect(int menuId) {
    }

    public void onBottomMenuReselect(int menuId) {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(MENU_SELECTED, mSelectedMenuId);
    }

    @Override
    public void addFragmentToHost(Fragment targetFragment, String tag, Boolean isRootFragment, Boolean shouldPopBackToRoot, String stackName) {
        mDelegateBottomHost.addFragmentToHost(targetFragment, tag, isRootFragment, shouldPopBackToRoot, stackName);
    }

    @Override
    public void replaceFragmentToHost(Fragment targetFragment, String tag, Boolean shouldPopBackToRoot, String stackName) {
        mDelegateBottomHost.replaceFragmentToHost(targetFragment, tag, shouldPopBackToRoot, stackName);
    }

    @Override
    public boolean popBackStack() {
        return mDelegateBottomHost.popBackStack();
    }

    @Override
    public boolean popToRoot() {
        return mDelegateBottomHost.popToRoot();
    }

    @Override
    public int getBackStackEntry() {
        return mDelegateBottomHost.getBackStackEntry();
    }

    @Override
    public Fragment getFrontFragment() {
        return mDelegateBottomHost.getFrontFragment();
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        return mDelegateBottomHost.getHostFragmentManager();
    }

    @Override
    public boolean doOnBackPress() {
        // The front fragment gets the first chance to consume back; only if it declines is the
        // host's stack popped, and that result is returned.
        if(getFrontFragment() instanceof QBUI_BackPressHandler) {
            if (((QBUI_BackPressHandler) getFrontFragment()).doOnBackPress()){
                return true;
            }
        }

        return popBackStack();
    }

    @Override
    public List<Integer> getItems() {
        return mMenuIds;
    }

    @Override
    public void setSelectedItemId(int menuId) {
        binding.qbuBottomNavigation.setSelectedItemId(menuId);
    }

    @Override
    public void showBottomNavigation(boolean isShow) {
        if (isShow) {
            binding.qbuBottomNavigation.setVisibility(View.VISIBLE);
        } else {
            binding.qbuBottomNavigation.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNotifyBadge(int menuId, @ColorRes int bgColor) {
        // getOrCreateBadge reuses an existing badge for the item, so repeated calls only recolour
        // it; bgColor is a colour resource id resolved here.
        BadgeDrawable badge = binding.qbuBottomNavigation.getOrCreateBadge(menuId);
        badge.setBackgroundColor(getResources().getColor(bgColor));
    }

    @Override
    public void removeNotifyBadge(int menuId) {
        binding.qbuBottomNavigation.removeBadge(menuId);
    }

    /**
     * 提供給 bottom menu child fragment 實作
     */
    public interface MenuChild {
        /**
         * Default toolbar refresh on selection: base fragments apply their toolbar config, parent
         * fragments update their Up state, other types do nothing.
         */
        default void onMenuSelect() {
            if(this instanceof QBU_BaseFragment) {
                QBU_FragmentExtKt.updateToolbarByConfig((QBU_BaseFragment) this);
            }else if(this instanceof QBU_ParentFragment) {
                ((QBU_ParentFragment) this).updateToolbarUpState();
            }
        }

        default QBUI_BottomSheetControl findBottomSheetControl() {
            return QBU_FragmentExtKt.findBottomSheetControl(this);
        }

        default void onMenuReSelect() {
        }
    }
}
