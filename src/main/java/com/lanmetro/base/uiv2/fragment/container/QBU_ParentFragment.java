/*
 * Hosts a stack of child fragments in its own layout slot and hands every stack operation to a
 * QBU_SimpleFragmentHost built on the child fragment manager. On first view creation it picks a
 * start fragment and places it as the first back-stack entry. From then on, each back-stack change
 * refreshes the toolbar's up state, title and subtitle through the owner that findToolbarOwner
 * returns, unless the fragment is hidden. Back presses go to the front child first, and the stack
 * is popped only if the child does not consume them. The show-up-at-root flag lives in the
 * arguments bundle, so it is read from there and written back there.
 */
package com.lanmetro.base.uiv2.fragment.container;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.common.QBUI_BackPressHandler;
import com.lanmetro.base.uiv2.common.QBUI_FragmentSubtitle;
import com.lanmetro.base.uiv2.common.QBUI_FragmentTag;
import com.lanmetro.base.uiv2.common.QBUI_FragmentTitle;
import com.lanmetro.base.uiv2.common.QBU_FragmentInfo;
import com.lanmetro.base.uiv2.common.ext.QBU_FragmentExtKt;
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment;
import com.lanmetro.base.uiv2.fragment.manager.QBUI_ManageFragmentHost;
import com.lanmetro.base.uiv2.fragment.manager.QBU_SimpleFragmentHost;
import com.lanmetro.base.uiv2.widget.toolbar.QBUI_ToolbarOwner;

public class QBU_ParentFragment extends Fragment implements QBUI_ManageFragmentHost,
        QBUI_BackPressHandler, QBUI_FragmentTag, QBUI_ContainerFragmentBehavior {

    /**
     * Assigned in onAttach, so it is null before attach; stack methods and toolbar refreshes all
     * dereference it.
     */
    protected QBU_SimpleFragmentHost mDelegateHost;

    /**
     * The info is stored under the same key that createStartFragment reads. With null info that
     * key is absent, so the start fragment must then come from an initial content provider.
     */
    public static QBU_ParentFragment newInstance(QBU_FragmentInfo info, boolean showUpAtRoot) {
        QBU_ParentFragment fragment = new QBU_ParentFragment();
        Bundle args = new Bundle();
        if (info != null) {
            args.putParcelable("Qbu_Fragment_Info", info);
        }
        args.putBoolean(QBUI_ContainerFragmentBehavior.KEY_SHOW_UP_AT_ROOT, showUpAtRoot);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A provider's fragment wins; if the provider is missing or returns null, the info from the
     * arguments is used. If neither yields a fragment the result is null, and addRootFragment then
     * adds nothing.
     */
    protected Fragment createStartFragment() {
        Fragment startFragment = null;
        QBUI_InitialContentProvider provider = QBU_FragmentExtKt.findImplementOrNull(this,
                true, QBUI_InitialContentProvider.class);
        if (provider != null){
            startFragment = provider.createInitialFragment();
        }
        if (startFragment != null){
            return startFragment;
        }
        if (getArguments() != null) {
            QBU_FragmentInfo info = getArguments().getParcelable("Qbu_Fragment_Info");
            if (info != null) {
                startFragment = info.newInstance();
                return startFragment;
            }
        }
        return null;
    }

    /**
     * Null when no provider is found or the provider keeps its default name.
     */
    protected String startStackName(){
        QBUI_InitialContentProvider provider = QBU_FragmentExtKt.findImplementOrNull(this,
                true, QBUI_InitialContentProvider.class);
        String stackName = null;
        if (provider != null){
            stackName = provider.initialFragmentStackName();
        }
        return stackName;
    }

    @Override
    public String getFragmentTag() {
        return "ParentFragment";
    }

    protected int fragmentTargetId() {
        return R.id.qbu_contentTarget;
    }

    /**
     * Skipped while hidden, so a hidden container does not overwrite a shared toolbar owned by a
     * visible sibling.
     */
    FragmentManager.OnBackStackChangedListener onBackStackChangedListener = () -> {
        if (!isHidden()) {
            updateToolbarUpState();
            updateToolbarTitle();
            updateToolbarSubtitle();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qbu_fragment_simple_container, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // On restore the child fragment manager rebuilds its own stack, so adding the root again
        // would put a second copy on top.
        if (savedInstanceState == null) {
            addRootFragment();
        }
        getChildFragmentManager().addOnBackStackChangedListener(onBackStackChangedListener);
        if (!isHidden()) {
            // The first refresh is posted to the view's queue rather than run here; the listener
            // registered above only reacts to later stack changes.
            view.post(new Runnable() {
                @Override
                public void run() {
                    updateToolbarTitle();
                    updateToolbarSubtitle();
                    updateToolbarUpState();
                }
            });
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Built on each attach from the child fragment manager and the slot id from
        // fragmentTargetId, which subclasses may override.
        mDelegateHost = new QBU_SimpleFragmentHost(getChildFragmentManager(), fragmentTargetId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed here and added again in onViewCreated, so each view registers the listener once.
        getChildFragmentManager().removeOnBackStackChangedListener(onBackStackChangedListener);
    }

    /**
     * Example: the front child returns false and there are 3 entries, so the stack pops and true
     * is returned. With 1 entry false is returned, so the root is never popped here and the caller
     * handles the press.
     */
    @Override
    public boolean doOnBackPress() {
        Fragment frontFragment = getFrontFragment();
        boolean result = false;

        if (frontFragment instanceof QBUI_BackPressHandler) {
            result = ((QBUI_BackPressHandler) frontFragment).doOnBackPress();
        }

        if (!result && getChildFragmentManager().getBackStackEntryCount() > 1) {
            mDelegateHost.popBackStack();
            return true;
        } else {
            return result;
        }
    }

    @Override
    public void addFragmentToHost(Fragment fragment, String tag, Boolean addToBackStack, Boolean clearStack, String backStackTag) {
        mDelegateHost.addFragmentToHost(fragment, tag, addToBackStack, clearStack, backStackTag);
    }

    @Override
    public void replaceFragmentToHost(Fragment fragment, String tag, Boolean addToBackStack, String backStackTag) {
        mDelegateHost.replaceFragmentToHost(fragment, tag, addToBackStack, backStackTag);
    }

    @Override
    public boolean popBackStack() {
        return mDelegateHost.popBackStack();
    }

    @Override
    public boolean popToRoot() {
        return mDelegateHost.popToRoot();
    }

    @Override
    public Fragment getFrontFragment() {
        return mDelegateHost.getFrontFragment();
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        return mDelegateHost.getHostFragmentManager();
    }

    @Override
    public int getBackStackEntry() {
        return mDelegateHost.getBackStackEntry();
    }

    public void updateToolbarUpState() {
        // The root counts as one entry because addRootFragment puts it on the back stack, so only
        // values above 1 mean a child sits above the root.
        int backStackEntry = mDelegateHost.getBackStackEntry();
        int backIconRes = 0;
        // The front fragment's config may supply a custom back icon; 0 means none.
        if (getFrontFragment() instanceof QBU_BaseFragment) {
            if (((QBU_BaseFragment) getFrontFragment()).getConfig() != null) {
                backIconRes = ((QBU_BaseFragment) getFrontFragment()).getConfig().backIconRes;
            }
        }
        // Example: 1 entry with the flag false gives no up arrow, and 2 entries give one
        // regardless of the flag.
        boolean showUp = (backStackEntry > 1 || showUpAtRoot());
        QBUI_ToolbarOwner owner = QBU_FragmentExtKt.findToolbarOwner(this);
        owner.setHomeAsUp(showUp);
        // The custom icon is applied only when the arrow is shown and a non-zero icon was
        // configured.
        if (showUp && backIconRes != 0) {
            owner.setToolbarIcon(backIconRes);
        }
    }

    protected void addRootFragment() {
        Fragment startFragment = createStartFragment();
        if (startFragment != null) {
            // Added with addToBackStack true, which makes the root itself the first back-stack
            // entry that the checks above compare against 1.
            mDelegateHost.replaceFragmentToHost(startFragment, null, true, startStackName());
        }
    }

    protected void changeRootFragment(Fragment newFragment){
        // Clears everything above the root first, so the new fragment takes the root's place
        // instead of stacking on top.
        mDelegateHost.popToRoot();
        mDelegateHost.replaceFragmentToHost(newFragment);
    }

    protected void updateToolbarTitle() {
        Fragment frontFragment = mDelegateHost.getFrontFragment();
        if (frontFragment instanceof QBUI_FragmentTitle) {
            // Only an added fragment is asked for its title, and an empty title leaves the
            // toolbar's previous title in place.
            if (frontFragment.isAdded()) {
                String name = ((QBUI_FragmentTitle) frontFragment).getFragmentTitle();
                if (!TextUtils.isEmpty(name)) {
                    QBU_FragmentExtKt.findToolbarOwner(this).setTitle(name);
                }
            }
        }
    }

    protected void updateToolbarSubtitle() {
        Fragment frontFragment = mDelegateHost.getFrontFragment();
        String subtitle = null;
        if (frontFragment instanceof QBUI_FragmentSubtitle) {
            if (frontFragment.isAdded()) {
                // Unlike the title, the subtitle is always written; null clears one left by the
                // previous front fragment.
                subtitle = ((QBUI_FragmentSubtitle) frontFragment).getFragmentSubtitle();
            }
        }
        QBU_FragmentExtKt.findToolbarOwner(this).setSubtitle(subtitle);
    }

    @Override
    public boolean showUpAtRoot() {
        // Without an arguments bundle the flag reads as false.
        if (getArguments() != null) {
            boolean showUpAtRoot = getArguments()
                    .getBoolean(QBUI_ContainerFragmentBehavior.KEY_SHOW_UP_AT_ROOT, false);
            return showUpAtRoot;
        }
        return false;
    }

    @Override
    public void setShowHomeAtRoot(boolean showUpAtRoot) {
        // A no-op when there are no arguments, as on an instance built with the plain constructor.
        // The toolbar is not refreshed here, so the new value shows at the next update.
        if (getArguments() != null) {
            getArguments().putBoolean(KEY_SHOW_UP_AT_ROOT, showUpAtRoot);
        }
    }
}
