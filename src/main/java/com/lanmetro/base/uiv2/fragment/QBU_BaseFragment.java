/*
 * Base Android fragment that takes a one-time Config from its subclass and uses it to build the
 * view, the toolbar option menu, action mode, runtime permission checks and a dialog host.
 * getConfig() builds the Config from createConfig() on first use and caches it in the config
 * field; onCreate() fills it, so onCreateView() and the later callbacks read the field directly.
 * In onViewCreated() the option menu is hooked to the toolbar owner, either through a MenuProvider
 * or through setHasOptionsMenu(), while onPrepareOptionsMenu() inflates the menu, moves overflow
 * items into a bottom sheet and tints icons and titles. Taps on the toolbar and choices from the
 * overflow bottom sheets end in the doOn... hooks that subclasses override; the sheets report back
 * as child fragment results keyed by the config tag. Action mode and dialog host state are written
 * in onSaveInstanceState() and read back in onViewCreated() and onViewStateRestored().
 */
package com.lanmetro.base.uiv2.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.permissionx.guolindev.PermissionX;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.common.QBUI_BackPressHandler;
import com.lanmetro.base.uiv2.common.QBUI_FragmentSubtitle;
import com.lanmetro.base.uiv2.common.QBUI_FragmentTag;
import com.lanmetro.base.uiv2.common.QBUI_FragmentTitle;
import com.lanmetro.base.uiv2.common.ext.QBU_FragmentExtKt;
import com.lanmetro.base.uiv2.common.ext.QBU_MenuExtKt;
import com.lanmetro.base.uiv2.common.ext.QBU_UtilExtKt;
import com.lanmetro.base.uiv2.fragment.bottomsheet.QBU_ActionModeOverflowBottomSheet;
import com.lanmetro.base.uiv2.fragment.bottomsheet.QBU_OptionMenuOverflowBottomSheet;
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHost;
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHostOwner;
import com.lanmetro.base.uiv2.fragment.dialog.QBU_SimpleDialogHost;
import com.lanmetro.base.uiv2.fragment.manager.QBUI_ManageFragmentHost;
import com.lanmetro.base.uiv2.permission.QBU_DynamicPermission;
import com.lanmetro.base.uiv2.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.base.uiv2.permission.QBU_PermissionCallbacks;
import com.lanmetro.base.uiv2.widget.actionmode.QBUI_ActionMode;
import com.lanmetro.base.uiv2.widget.actionmode.QBU_BottomSheetActionMode;
import com.lanmetro.base.uiv2.widget.actionmode.QBU_NormalActionMode;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogCallback;
import com.lanmetro.base.uiv2.widget.toolbar.QBUI_FragmentToolbarOwner;
import com.lanmetro.base.uiv2.widget.toolbar.QBUI_ToolbarOwner;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;

abstract public class QBU_BaseFragment extends Fragment implements QBUI_BackPressHandler, QBUI_ActionMode,
        QBUI_FragmentTag, QBUI_FragmentTitle, QBUI_FragmentSubtitle, QBU_PermissionCallbacks, QBUI_DialogHostOwner, QBU_DialogCallback {
    /**
     * Set by getConfig(), first called in onCreate(); onCreateView(), onViewCreated() and the menu
     * callbacks read the field directly, so they rely on onCreate() having run first.
     */
    protected Config config;
    /**
     * Built in onViewCreated() only when a toolbar owner is found; it stays null otherwise, and
     * actionMode() then throws.
     */
    private QBUI_ActionMode.Control mActionModeCtrl = null;
    /**
     * Ids of menu items that onPrepareOptionsMenu() moved off the toolbar into the bottom sheet;
     * refilled on each prepare and handed to the sheet or to doOnOverflowIconClick() when the
     * overflow icon is tapped.
     */
    private final List<Integer> mOverflowIds = new ArrayList<>();
    /**
     * Disabled item ids from the same split, passed to the option menu bottom sheet alongside the
     * overflow ids.
     */
    private final List<Integer> mDisableIds = new ArrayList<>();
    /**
     * Created in onCreate(); the permission helpers below check it for null and do nothing, or
     * report false, before then.
     */
    private QBU_DynamicPermission mDynamicPermission = null;
    /**
     * Made on demand by ensureDialogHost(), so it stays null until a dialog host is asked for or
     * saved dialog state is restored.
     */
    private QBU_SimpleDialogHost mDialogHostDelegate = null;

    /**
     * Forwards the permission helper's results to the overridable doOn... hooks and asks
     * deniedDialogIgnored() for each request code.
     */
    private final QBU_DynamicPermissionCallback mDynamicPermissionCbk = new QBU_DynamicPermissionCallback() {
        @Override
        public void onPermissionsGranted(int requestCode, @NonNull List<Integer> perms) {
            doOnDynamicPermissionGranted(requestCode, perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, @NonNull List<Integer> perms) {
            doOnDynamicPermissionDenied(requestCode, perms);
        }

        @Override
        public boolean ignoreDeniedDialog(int requestCode) {
            return QBU_BaseFragment.this.deniedDialogIgnored(requestCode);
        }
    };


    @Override
    public String getFragmentTag() {
        // Goes through getConfig() rather than the field, so a tag is available even before
        // onCreate() has run.
        return getConfig().tag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the config field now so that onCreateView() can read layoutRes from it without
        // calling getConfig() again.
        getConfig();

        mDynamicPermission = new QBU_DynamicPermission(this, mDynamicPermissionCbk);
        // Passes the possibly null saved state so the helper can take back a permission request
        // that was pending before recreation.
        mDynamicPermission.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Fallback used only when the config's layoutRes is 0; a subclass that sets no layout must
     * override it.
     */
    protected View doCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        throw new RuntimeException("You must either provide layout resource id with config builder or override doCreateView() to provide your own view!!");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-zero layout id wins; inflating with attachToRoot false leaves adding the view to
        // container to the fragment manager.
        if (config.layoutRes != 0)
            return inflater.inflate(config.layoutRes, container, false);
        else
            return doCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // All toolbar, menu and action mode wiring below needs a toolbar owner; without one only
        // doOnViewCreated() runs.
        QBUI_ToolbarOwner headerOwner = findToolbarOwner();
        if (headerOwner != null) {
            // Menu wiring is needed when there is a menu resource, or when custom overflow
            // handling is requested even without one.
            if (config.optionMenuId != 0 || config.customOptionMenuOverflowAction) {
                if (headerOwner instanceof QBUI_FragmentToolbarOwner) {
                    // The provider is registered from the view lifecycle's create callback; an
                    // observer added after that event is brought up to it at once by the
                    // lifecycle, so registration happens either way.
                    getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
                        @Override
                        @MainThread
                        public void onCreate(@NonNull LifecycleOwner owner) {
                            QBUI_FragmentToolbarOwner headerOwner = (QBUI_FragmentToolbarOwner)findToolbarOwner();
                            headerOwner.addMenuProvider(new MenuProvider() {
                                @Override
                                public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                                    // Contributes no items while this fragment is hidden or its
                                    // menu is switched off, so a fragment behind another one in
                                    // the same toolbar adds nothing.
                                    if (QBU_BaseFragment.this.isMenuVisible() && !QBU_BaseFragment.this.isHidden()) {
                                        QBU_BaseFragment.this.onCreateOptionsMenu(menu, menuInflater);
                                        QBU_BaseFragment.this.onPrepareOptionsMenu(menu);
                                    }
                                }

                                @Override
                                public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                                    // Same visibility gate on selection; because of the && order,
                                    // onOptionsItemSelected() is not called at all for a hidden
                                    // fragment.
                                    return QBU_BaseFragment.this.isMenuVisible() && !QBU_BaseFragment.this.isHidden() && QBU_BaseFragment.this.onOptionsItemSelected(menuItem);
                                }
                            }, owner);
                        }
                    });

                } else
                    setHasOptionsMenu(true);
                // Other toolbar owners use the framework options menu through
                // setHasOptionsMenu(true) above. The option sheet's result key is built from the
                // config tag, the same tag given to the sheet in onOptionsItemSelected(), and the
                // listener is bound to this fragment's lifecycle.
                if (config.optionMenuOverflowWithBottomSheet) {
                    getChildFragmentManager().setFragmentResultListener(QBU_OptionMenuOverflowBottomSheet.getResultKey(config.tag), this, (requestKey, result) -> {
                        int selectedMenuId = result.getInt(QBU_OptionMenuOverflowBottomSheet.KEY_SELECTED_MENU);
                        // An id of 0, which getInt() also returns when the key is absent, means
                        // the sheet closed with no choice, so nothing is dispatched.
                        if (selectedMenuId != 0) {
                            // user has selected the menu
                            doOnOptionItemSelected(selectedMenuId);
                        }
                    });
                }
            }
            // With no menu resource, this provider clears whatever is in the shared toolbar menu.
            // Items left there by another fragment then do not show while this one is attached. It
            // is tied to the view lifecycle, so it is removed together with the view.
            if (config.optionMenuId == 0 && headerOwner instanceof QBUI_FragmentToolbarOwner) {
                ((QBUI_FragmentToolbarOwner)findToolbarOwner()).addMenuProvider(new MenuProvider() {
                    @Override
                    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                        menu.clear();
                    }

                    @Override
                    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                        return false;
                    }
                }, getViewLifecycleOwner());
            }
            // In bottom sheet action mode, an overflow tap goes to
            // doOnActionModeOverflowIconClick() when custom handling is set, and otherwise opens
            // the action mode overflow sheet under this tag.
            if (config.actionModeOverflowWithBottomSheet) {
                mActionModeCtrl = new QBU_BottomSheetActionMode(requireContext(), this, config.actionModeIconTintColor, this::findToolbarOwner,
                        config.customActionModeOverflowAction, (menuId, menuIds) -> {
                    // NOTE: we are about to show the overflow menu!
                    if (config.customActionModeOverflowAction)
                        doOnActionModeOverflowIconClick(menuId, menuIds);
                    else
                        QBU_ActionModeOverflowBottomSheet.newInstance(menuId, menuIds, config.tag).show(getChildFragmentManager(), null);
                    // The callback is a Kotlin function returning Unit, so the Java lambda must
                    // return Unit.INSTANCE.
                    return Unit.INSTANCE;
                });

                // The action mode sheet's choice goes to doOnActionModeItemClick() with the
                // current action mode; as with the option sheet, 0 means nothing was picked.
                getChildFragmentManager().setFragmentResultListener(QBU_ActionModeOverflowBottomSheet.getResultKey(config.tag), this, (requestKey, result) -> {
                    int selectedMenuId = result.getInt(QBU_ActionModeOverflowBottomSheet.KEY_SELECTED_MENU);
                    if (selectedMenuId != 0) {
                        // user has selected the menu
                        doOnActionModeItemClick(mActionModeCtrl.getActionMode(), selectedMenuId);
                    }
                });
            } else
                mActionModeCtrl = new QBU_NormalActionMode(requireContext(), this, this::findToolbarOwner);

            // restore action mode if any
            if (savedInstanceState != null) {
                // These keys match the ones written in onSaveInstanceState(); a data bundle is
                // present only if an action mode was saved, and it is restarted with its menu id
                // and that bundle.
                final Bundle data = savedInstanceState.getBundle("qbu base actionMode data");
                if (data != null) {
                    int menuId = savedInstanceState.getInt("qbu base actionMode saved menu id");
                    mActionModeCtrl.start(menuId, data);
                }
            }
        }
        // Runs last, after menu and action mode wiring, and also runs when no toolbar owner
        // exists.
        doOnViewCreated(view, savedInstanceState);
    }

    /**
     * Called from onDestroyView() before the view is destroyed; release view related references here.
     */
    protected abstract void doOnViewDestroyed();

    @Override
    public void onDestroyView() {
        doOnViewDestroyed();
        super.onDestroyView();
    }

    /**
     * Subclass hook for view setup, called at the end of onViewCreated().
     */
    abstract protected void doOnViewCreated(View view, Bundle savedInstanceState);


    /**
     * Final and empty: all menu building happens in onPrepareOptionsMenu(), which the MenuProvider
     * path calls right after this.
     */
    @Override
    final public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // we do nothing during create options menu phase
    }

    /**
     * Hook to add, remove or change items after the config menu is inflated and before the
     * overflow split and tinting, so its items are included in both.
     */
    protected void doPrepareOptionMenu(@NonNull Menu menu) {}

    @Override
    final public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Clearing first makes each prepare rebuild from scratch, so items from earlier passes or
        // other fragments are not duplicated.
        menu.clear();
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        if (config.optionMenuId != 0) {
            menuInflater.inflate(config.optionMenuId, menu);
        }

        doPrepareOptionMenu(menu);

        if (config.optionMenuOverflowWithBottomSheet) {
            // Process overflow here!!
            Pair<List<Integer>, List<Integer>> pair = QBU_MenuExtKt.filterOverFlowList(menu, QBU_MenuExtKt.getMenuIconNumbers(this));
            // Both lists are replaced, not appended to, so they always match the latest prepared
            // menu.
            mOverflowIds.clear();
            List<Integer> overflowIds = pair.getFirst();
            mOverflowIds.addAll(overflowIds);
            mDisableIds.clear();
            List<Integer> disableIds = pair.getSecond();
            mDisableIds.addAll(disableIds);
            // Example: with alwaysShowOverFlowIconOnBottomSheetMode false and an empty overflow
            // list, no overflow icon is added; with two overflow ids it is added.
            if (config.alwaysShowOverFlowIconOnBottomSheetMode || !overflowIds.isEmpty()) {
                // If the menu already holds qbu_overflow, from the config menu or from
                // doPrepareOptionMenu(), a second one is not appended.
                if (menu.findItem(R.id.qbu_overflow) == null) {
                    QBU_MenuExtKt.appendOverflowIcon(menuInflater, menu);
                }
            }
        }

        // Icons always get a color, the configured one when set and the library default otherwise;
        // titles get a color only when one is configured.
        int iconTintColor = config.optionMenuIconTintColor != 0
                ? getResources().getColor(config.optionMenuIconTintColor)
                : getResources().getColor(R.color.qbu_option_menu_icon_tint_color);
        int textTintColor = config.optionMenuTextTintColor != 0 ? getResources().getColor(config.optionMenuTextTintColor) : 0;

        for(int i = 0 ; i < menu.size() ; i++) {
            MenuItem menuItem = menu.getItem(i);
            Drawable icon = menuItem.getIcon();
            // Example: with no icon tint set and avoidOptionMenuDefaultIconTint true, icons keep
            // their own colors; with a tint set, it is applied whatever that flag says.
            if (icon != null && (config.optionMenuIconTintColor != 0 || !config.avoidOptionMenuDefaultIconTint)) {
                QBU_UtilExtKt.setColorFilter(icon, iconTintColor);
            }
            if (config.optionMenuTextTintColor != 0) {
                CharSequence menuTitle = menuItem.getTitle();
                // Wrapping the title in a span over its full length, from 0 to its length,
                // recolors all of its text.
                SpannableString className = new SpannableString(menuTitle);
                className.setSpan(new ForegroundColorSpan(textTintColor), 0, className.length(), 0);
                menuItem.setTitle(className);
            }
        }
    }

    /**
     * Called with the id of the selected option menu item; return true if handled.
     **/
    protected boolean doOnOptionItemSelected(final int itemId) {
        // do nothing
        return false;
    }

    /**
     * return false, means you don't handle this event. continue to handle other option menu items
     **/
    protected boolean doOnOverflowIconClick(int menuId, @NonNull List<Integer> itemIds) {
        // do nothing
        return false;
    }

    @Override
    final public boolean onOptionsItemSelected(final @NonNull MenuItem item) {
        // Only the overflow icon in bottom sheet mode is handled here; every other item, including
        // qbu_overflow outside bottom sheet mode, goes to doOnOptionItemSelected().
        if (config.optionMenuOverflowWithBottomSheet && item.getItemId() == R.id.qbu_overflow) {
            // user has clicked overflow icon
            if (config.customOptionMenuOverflowAction) {
                // In custom mode, if doOnOverflowIconClick() returns false, the overflow icon's
                // own id is passed to doOnOptionItemSelected() as a normal item.
                if (doOnOverflowIconClick(config.optionMenuId, mOverflowIds)) {
                    return true;
                } else {
                    return doOnOptionItemSelected(item.getItemId());
                }
            } else {
                // Default mode shows the sheet with the ids stored by the last prepare; the choice
                // comes back through the result listener set in onViewCreated().
                QBU_OptionMenuOverflowBottomSheet.newInstance(config.optionMenuId, mOverflowIds, mDisableIds, config.tag).show(getChildFragmentManager(), null);
                return true;
            }
        } else {
            return doOnOptionItemSelected(item.getItemId());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // After the framework callback, the same permissions go through PermissionX again; the
        // granted list is reported only when all were granted, and otherwise the denied list is
        // reported.
        if (mDynamicPermission != null)
            PermissionX.init(this).permissions(permissions).request((allGranted, grantedList, deniedList) -> {
                if (allGranted) {
                    mDynamicPermission.onPermissionsGranted(requestCode, grantedList);
                } else {
                    mDynamicPermission.onPermissionsDenied(requestCode, deniedList);
                }
            });
        else
            DebugLog.log("mDynamicPermission is null");
    }

    /**
     * Grants reported by permission name do nothing here; denials in the next method are passed on
     * to the helper.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (mDynamicPermission != null)
            mDynamicPermission.onPermissionsDenied(requestCode, perms);
    }

    /**
     * On the first call a trial build runs inside try; if createConfig() throws, for example by
     * reading resources with no context yet, an empty config is returned and not cached, so the
     * next call tries again. On success createConfig() runs a second time and that result is
     * stored, so it runs twice on the first successful call.
     */
    public Config getConfig() {
        if (config == null) {
            try {
                createConfig(Config.Builder.newBuilder()).build();
            } catch (Exception e) {
                DebugLog.log("CreateConfig() failed. Perhaps you are using context to getResource() in CreateConfig(). \nSo empty config would be returned in this call to avoid null pointer exception");
                return Config.Builder.newBuilder().build();
            }
            config = createConfig(Config.Builder.newBuilder()).build();
        }
        return config;
    }

    /**
     * Subclasses fill in the given builder and return it; getConfig() calls build() on the result.
     */
    abstract protected Config.Builder createConfig(final @NonNull Config.Builder builder);

    /**
     * Holds the values copied from a Builder; resource ids and colors use 0 to mean not set, which
     * the code above checks before inflating or tinting.
     */
    static public class Config {
        /**
         * Returned as the fragment tag and passed to the bottom sheets and their getResultKey()
         * calls; it stays null unless set.
         */
        public String tag;
        public int layoutRes;
        public int toolbarTitleRes;
        @Deprecated
        public String toolbarTitle;
        public int toolbarSubtitleRes;
        public String toolbarSubtitle;
        public int toolbarBackgroundColor;
        public int optionMenuId;
        public int optionMenuIconTintColor;
        public int optionMenuTextTintColor;
        public int actionModeIconTintColor;
        public boolean optionMenuOverflowWithBottomSheet;
        public boolean customOptionMenuOverflowAction;
        public boolean alwaysShowOverFlowIconOnBottomSheetMode;
        public boolean actionModeOverflowWithBottomSheet;
        public boolean customActionModeOverflowAction;
        public int backIconRes;

        /**
         * When true and no icon tint is set, option menu icons are left untinted.
         */
        public boolean avoidOptionMenuDefaultIconTint;

        /**
         * Copies each builder field; only build() calls it.
         */
        private Config(@NonNull Builder builder) {
            tag = builder.tag;
            layoutRes = builder.layoutRes;
            toolbarTitleRes = builder.toolbarTitleRes;
            toolbarTitle = builder.toolbarTitle;
            toolbarSubtitleRes = builder.toolbarSubtitleRes;
            toolbarSubtitle = builder.toolbarSubtitle;
            toolbarBackgroundColor = builder.toolbarBackgroundColor;
            optionMenuId = builder.optionMenuId;
            optionMenuIconTintColor = builder.optionMenuIconTintColor;
            optionMenuTextTintColor = builder.optionMenuTextTintColor;
            actionModeIconTintColor = builder.actionModeIconTintColor;
            optionMenuOverflowWithBottomSheet = builder.optionMenuOverflowWithBottomSheet;
            customOptionMenuOverflowAction = builder.customOptionMenuOverflowAction;
            alwaysShowOverFlowIconOnBottomSheetMode = builder.alwaysShowOverFlowIconOnBottomSheetMode;
            actionModeOverflowWithBottomSheet = builder.actionModeOverflowWithBottomSheet;
            customActionModeOverflowAction = builder.customActionModeOverflowAction;
            backIconRes = builder.backIconRes;
            avoidOptionMenuDefaultIconTint = builder.avoidOptionMenuDefaultIconTint;
        }


        /**
         * Every field starts at its Java default, 0, false or null, so anything not set counts as
         * absent to the checks in the fragment.
         */
        static public final class Builder {
            private String tag;
            private int layoutRes;
            private int toolbarTitleRes;
            private String toolbarTitle;
            private int toolbarSubtitleRes;
            private String toolbarSubtitle;
            private int toolbarBackgroundColor;
            private int optionMenuId;
            private int optionMenuIconTintColor;
            private int optionMenuTextTintColor;
            private int actionModeIconTintColor;
            private boolean optionMenuOverflowWithBottomSheet;
            private boolean customOptionMenuOverflowAction;
            private boolean alwaysShowOverFlowIconOnBottomSheetMode;
            private boolean actionModeOverflowWithBottomSheet;
            private boolean customActionModeOverflowAction;
            private int backIconRes;

            private boolean avoidOptionMenuDefaultIconTint;

            /**
             * Private, so newBuilder() is the only way to get one; getConfig() takes a fresh
             * builder for each build.
             */
            private Builder() {
            }

            @NonNull
            static public Builder newBuilder() {
                return new Builder();
            }

            @NonNull
            public Builder setTag(String tag) {
                this.tag = tag;
                return this;
            }

            @NonNull
            public Builder setLayoutRes(int layoutRes) {
                this.layoutRes = layoutRes;
                return this;
            }

            @NonNull
            public Builder setToolbarTitleRes(int toolbarTitleRes) {
                this.toolbarTitleRes = toolbarTitleRes;
                return this;
            }

            @Deprecated
            @NonNull
            public Builder setToolbarTitle(String toolbarTitle) {
                this.toolbarTitle = toolbarTitle;
                return this;
            }

            @NonNull
            public Builder setToolbarSubtitleRes(int toolbarSubtitleRes) {
                this.toolbarSubtitleRes = toolbarSubtitleRes;
                return this;
            }

            @NonNull
            public Builder setToolbarSubtitle(String toolbarSubtitle) {
                this.toolbarSubtitle = toolbarSubtitle;
                return this;
            }

            @NonNull
            public Builder setToolbarBackgroundColor(int toolbarBackgroundColor) {
                this.toolbarBackgroundColor = toolbarBackgroundColor;
                return this;
            }

            @NonNull
            public Builder setOptionMenuId(int optionMenuId) {
                this.optionMenuId = optionMenuId;
                return this;
            }

            @NonNull
            public Builder setOptionMenuIconTintColor(int optionMenuIconTintColor) {
                this.optionMenuIconTintColor = optionMenuIconTintColor;
                return this;
            }

            @NonNull
            public Builder setOptionMenuTextTintColor(int optionMenuTextTintColor) {
                this.optionMenuTextTintColor = optionMenuTextTintColor;
                return this;
            }

            @NonNull
            public Builder setActionModeIconTintColor(int actionModeIconTintColor) {
                this.actionModeIconTintColor = actionModeIconTintColor;
                return this;
            }

            /**
             * Option menu icons will be put inside the bottom sheet. Leaving only an overflow icon to trigger the bottom sheet.
             */
            @NonNull
            public Builder setOptionMenuOverflowWithBottomSheet(boolean optionMenuOverflowWithBottomSheet) {
                this.optionMenuOverflowWithBottomSheet = optionMenuOverflowWithBottomSheet;
                return this;
            }

            /**
             * @see #setOptionMenuOverflowWithBottomSheet(boolean)
             * You will receive callback at doOnOverflowIconClick(). Furthermore, you need to show the overflow menu yourself
             */
            @NonNull
            public Builder setCustomOptionMenuOverflowAction(boolean useCustomAction) {
                this.customOptionMenuOverflowAction = useCustomAction;
                return this;
            }

            /**
             * The normal setup is, we will show overflow icon for option menu when *optionMenuOverflowWithBottomSheet* is enabled.
             * However, if there is no items shown inside the menu, then we don't show overflow.
             * *alwaysShowOverFlowIconOnBottomSheetMode* flag would force us to always show overflow icon.
             */
            @NonNull
            public Builder setAlwaysShowOverFlowIconOnBottomSheetMode(boolean showOverFlowIconOnBottomSheetMode) {
                this.alwaysShowOverFlowIconOnBottomSheetMode = showOverFlowIconOnBottomSheetMode;
                return this;
            }

            /**
             * Action mode icons will be put inside the bottom sheet. Leaving only an overflow icon to trigger the bottom sheet.
             */
            @NonNull
            public Builder setActionModeOverflowWithBottomSheet(boolean actionModeOverflowWithBottomSheet) {
                this.actionModeOverflowWithBottomSheet = actionModeOverflowWithBottomSheet;
                return this;
            }

            /**
             * @see #setActionModeOverflowWithBottomSheet(boolean)
             *
             * You will receive callback at doOnActionModeOverflowIconClick(). Furthermore, you need to show the overflow menu yourself
             *
             */
            @NonNull
            public Builder setCustomActionModeOverflowAction(boolean useCustomAction) {
                this.customActionModeOverflowAction = useCustomAction;
                return this;
            }

            public Builder setBackIconRes(int backIconRes) {
                this.backIconRes = backIconRes;
                return this;
            }

            /**
             * Use this flag to avoid tinting option menu icons with the default tint color.
             */
            public Builder setAvoidOptionMenuDefaultIconTint(boolean avoidOptionMenuDefaultIconTint) {
                this.avoidOptionMenuDefaultIconTint = avoidOptionMenuDefaultIconTint;
                return this;
            }

            @NonNull
            public Config build() {
                // Each call makes a new Config from the current builder values, so later setter
                // calls do not change configs already built.
                return new Config(this);
            }
        }
    }  // end of Config

    //==============================================================================================
    //== Permission related method
    //==============================================================================================
    protected boolean deniedDialogIgnored(int requestCode) {
        // The answer reaches the permission helper through ignoreDeniedDialog() in the callback
        // above; subclasses can return true for chosen request codes.
        return false;
    }

    /**
     * Called through the helper callback with the ids granted for requestCode.
     */
    protected void doOnDynamicPermissionGranted(int requestCode, @NonNull List<Integer> perms) {
        // do nothing
    }

    protected void doOnDynamicPermissionDenied(int requestCode, @NonNull List<Integer> perms) {
        // do nothing
    }
    //==============================================================================================


    //==============================================================================================
    //== method wrapper
    //==============================================================================================

    @NonNull
    public QBUI_ToolbarOwner findToolbarOwner() {
        // Delegates to a Kotlin extension; it is marked non-null, so callers such as the action
        // mode controllers use the result without a null check.
        return QBU_FragmentExtKt.findToolbarOwner(this);
    }

    @NonNull
    public QBUI_ManageFragmentHost findManageFragmentHost() {
        return QBU_FragmentExtKt.findManageFragmentHost(this);
    }

    public void checkPermission(int requestCode, @NonNull List<Integer> perms) {
        // Converts the list to an array and delegates; an empty list becomes an empty array.
        checkPermission(requestCode, perms.toArray(new Integer[0]));
    }

    public void checkPermission(int requestCode, @NonNull Integer... permissions) {
        // Does nothing before onCreate() has created the helper.
        if (mDynamicPermission != null)
            mDynamicPermission.checkPermission(requestCode, permissions);
    }

    public void checkPermission(int requestCode, int dynamicPermission, @NonNull String userRejectDescription, @NonNull String redirectTitle, @NonNull String redirectMessage) {
        if (mDynamicPermission != null)
            mDynamicPermission.checkPermission(requestCode, dynamicPermission, userRejectDescription, redirectTitle, redirectMessage);
    }

    public void checkPermission(int requestCode, @NonNull List<Integer> perms, @NonNull String userRejectDescription, @NonNull String redirectTitle, @NonNull String redirectMessage) {
        // Passes a copy, so later changes to the caller's list do not reach the helper.
        if (mDynamicPermission != null)
            mDynamicPermission.checkPermission(requestCode, new ArrayList<>(perms), userRejectDescription, redirectTitle, redirectMessage);
    }

    /**
     * A null optionalPerms is treated as an empty list. Both lists are copied before being
     * passed on.
     */
    public void checkPermission(int requestCode, @NonNull List<Integer> perms, List<Integer> optionalPerms, @NonNull String userRejectDescription, @NonNull String redirectTitle, @NonNull String redirectMessage) {
        if (mDynamicPermission != null) {
            List<Integer> optionalPermList = optionalPerms;
            if (optionalPermList == null) {
                optionalPermList = new ArrayList<>();
            }
            mDynamicPermission.checkPermission(requestCode, new ArrayList<>(perms), new ArrayList<>(optionalPermList), userRejectDescription, redirectTitle, redirectMessage);
        }
    }

    public boolean hasPermission(@NonNull List<Integer> perms) {
        // Same array conversion as checkPermission(int, List).
        return hasPermission(perms.toArray(new Integer[0]));
    }

    public boolean hasPermission(@NonNull Integer... permissions) {
        // Reports false rather than throwing before onCreate().
        if (mDynamicPermission != null)
            return mDynamicPermission.hasPermission(permissions);
        else
            return false;
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Action mode is saved only when one is active and doRetainActionMode() returns a bundle;
        // with a null bundle it is not restored after recreation.
        if (mActionModeCtrl != null && mActionModeCtrl.getActionMode() != null) {
            Bundle data = doRetainActionMode();
            if (data != null) {
                outState.putInt("qbu base actionMode saved menu id", mActionModeCtrl.getCurrentMenuId());
                outState.putBundle("qbu base actionMode data", data);
            }
        }
        // Saves the helper state that onCreate() reads back through onRestoreInstanceState().
        mDynamicPermission.onSaveInstanceState(outState);
        // Dialog host state is saved only if a host was created; onViewStateRestored() builds a
        // host again when the saved state holds it.
        if (mDialogHostDelegate != null) {
            mDialogHostDelegate.saveInstanceState(outState);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Creates the host only when saved dialog state exists, so fragments that never used
        // dialogs still get none.
        if (savedInstanceState != null && QBU_SimpleDialogHost.Companion.hasRestoreState(savedInstanceState)) {
            ensureDialogHost();
            mDialogHostDelegate.restoreInstanceState(savedInstanceState);
        }
    }


    //==============================================================================================
    //== 1. Interface
    //==    a. QBUI_ActionMode
    //== 2. Interface Implementation
    //==============================================================================================

    public QBUI_ActionMode.Control actionMode() {
        // Throws NullPointerException when no controller exists, that is before onViewCreated() or
        // when no toolbar owner was found.
        return Objects.requireNonNull(mActionModeCtrl);
    }

    @NonNull
    private QBUI_DialogHost ensureDialogHost() {
        // The single lazily created host is shared by getDialogHost(), findDialogHost(), back
        // handling and state restore.
        if (mDialogHostDelegate == null) {
            mDialogHostDelegate = new QBU_SimpleDialogHost(this);
        }
        return mDialogHostDelegate;
    }

    @NonNull
    @Override
    public QBUI_DialogHost getDialogHost() {
        return ensureDialogHost();
    }

    @NonNull
    public QBUI_DialogHost findDialogHost() {
        // Prefers the host of the fragment found by findDialogParent(); this fragment's own host
        // is used only when that fragment is not a host owner.
        Fragment dialogParent = QBU_FragmentExtKt.findDialogParent(this);
        if (dialogParent instanceof QBUI_DialogHostOwner) {
            return ((QBUI_DialogHostOwner) dialogParent).getDialogHost();
        }
        return ensureDialogHost();
    }

    @Override
    public boolean doOnBackPress() {
        // The back press is consumed only through the dialog host; with no host created it returns
        // false and leaves the press to the caller.
        if (mDialogHostDelegate != null)
            return mDialogHostDelegate.navigateUp();
        else
            return false;
    }

    @Nullable
    @Override
    public String getFragmentTitle() {
        // Uses getConfig() so title values exist even before onCreate(); requireContext() still
        // throws when the fragment is not attached.
        Config config = getConfig();
        return QBU_UtilExtKt.getTitleString(config, requireContext());
    }

    @Nullable
    @Override
    public String getFragmentSubtitle() {
        // Same as the title: the config comes from getConfig(), and requireContext() throws when
        // the fragment is not attached.
        Config config = getConfig();
        return QBU_UtilExtKt.getSubtitleString(config, requireContext());
    }
}
