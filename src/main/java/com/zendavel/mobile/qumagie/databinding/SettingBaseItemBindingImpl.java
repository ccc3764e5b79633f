/*
 * Fills the setting_base_item row from seven variables: icon resource, title, subtitle, subtitle
 * color, disclosure flag, divider flag and click handler. Each setter stores its value, sets its
 * own bit in mDirtyFlags (0x1 to 0x40, in declaration order) and requests a rebind. Bit 0x80
 * forces a full rebind. executeBindings snapshots the bits and updates only the views whose bit,
 * or the full-rebind bit, is set. No LiveData or observable fields are watched, so updates come
 * only through the setters or setVariable.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler;
import com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt;
import com.lanmetro.base.uiv2.login.binding.CustomBindingsKt;

public class SettingBaseItemBindingImpl extends SettingBaseItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view needs an id mapping, so every binding slot is located through the layout's
        // binding tags alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mClickHandlerOnClickAndroidViewViewOnClickListener;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public SettingBaseItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root ConstraintLayout, 1 the icon space, 2 the icon, 3 the title,
        // 4 the subtitle, 5 the disclosure image and 6 the divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SettingBaseItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (View) bindings[6]
            , (ImageView) bindings[5]
            , (AppCompatImageView) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        // Clearing the tags that mapBindings read keeps them from being taken for binding markers
        // later.
        this.bottomDivider.setTag(null);
        this.ivDisclosure.setTag(null);
        this.ivIcon.setTag(null);
        this.ivIconSpace.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is included in every mask in executeBindings, so this refreshes all views
                // on the next pass.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The numbers are the variable ids for the seven variables. An unknown id leaves
        // everything unchanged and returns false.
        if (66 == variableId) {
            // Id 66 needs a non-null Integer, because the cast value is unboxed into the int
            // parameter.
            setIconResId((Integer) variable);
        }
        else if (156 == variableId) {
            setSubTitle((String) variable);
        }
        else if (118 == variableId) {
            setShowDisclosure((Boolean) variable);
        }
        else if (112 == variableId) {
            setShowBottomDivider((Boolean) variable);
        }
        else if (24 == variableId) {
            setClickHandler((ClickHandler) variable);
        }
        else if (166 == variableId) {
            setTitle((String) variable);
        }
        else if (159 == variableId) {
            setSubTitleColor((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIconResId(int IconResId) {
        this.mIconResId = IconResId;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setSubTitle(@Nullable String SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(156);
        super.requestRebind();
    }
    @Override
    public void setShowDisclosure(@Nullable Boolean ShowDisclosure) {
        this.mShowDisclosure = ShowDisclosure;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }
    @Override
    public void setShowBottomDivider(@Nullable Boolean ShowBottomDivider) {
        this.mShowBottomDivider = ShowBottomDivider;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(112);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(166);
        super.requestRebind();
    }
    @Override
    public void setSubTitleColor(@Nullable Integer SubTitleColor) {
        this.mSubTitleColor = SubTitleColor;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(159);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying the fields into locals keeps this pass consistent even if a setter runs on
        // another thread while it is in progress.
        int iconResId = mIconResId;
        String subTitle = mSubTitle;
        Boolean showDisclosure = mShowDisclosure;
        Boolean showBottomDivider = mShowBottomDivider;
        ClickHandler clickHandler = mClickHandler;
        String title = mTitle;
        Integer subTitleColor = mSubTitleColor;

        int iconResIdViewGONEViewVISIBLE = 0;
        boolean iconResIdInt0 = false;
        int showDisclosureViewVISIBLEViewGONE = 0;
        int showBottomDividerViewVISIBLEViewINVISIBLE = 0;
        OnClickListenerImpl clickHandlerOnClickAndroidViewViewOnClickListener = null;
        boolean showDisclosureBoolean0 = false;
        boolean showBottomDividerBoolean0 = false;

        // Mask 0x81 matches an icon change or a full rebind. Each later block pairs its own bit
        // with 0x80 in the same way.
        if ((dirtyFlags & 0x81L) != 0) {



                    // read iconResId > 0
                    iconResIdInt0 = iconResId > 0;
            if((dirtyFlags & 0x81L) != 0) {
                if(iconResIdInt0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read iconResId > 0 ? View.VISIBLE : View.GONE
                iconResIdViewGONEViewVISIBLE = ((iconResIdInt0) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x84L) != 0) {



                    // read safeUnbox(showDisclosure)
                    showDisclosureBoolean0 = ViewDataBinding.safeUnbox(showDisclosure);
            if((dirtyFlags & 0x84L) != 0) {
                if(showDisclosureBoolean0) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read safeUnbox(showDisclosure) ? View.VISIBLE : View.GONE
                showDisclosureViewVISIBLEViewGONE = ((showDisclosureBoolean0) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x88L) != 0) {



                    // read safeUnbox(showBottomDivider)
                    showBottomDividerBoolean0 = ViewDataBinding.safeUnbox(showBottomDivider);
            if((dirtyFlags & 0x88L) != 0) {
                if(showBottomDividerBoolean0) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read safeUnbox(showBottomDivider) ? View.VISIBLE : View.INVISIBLE
                showBottomDividerViewVISIBLEViewINVISIBLE = ((showBottomDividerBoolean0) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x90L) != 0) {



                // read clickHandler != null
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);


                if((dirtyFlags & 0x90L) != 0) {
                    if(clickHandlerJavaLangObjectNull) {
                            if(mClickHandlerOnClickAndroidViewViewOnClickListener == null) {
                                mClickHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                            }
                            // The listener object is reused across passes and only its handler is
                            // swapped. A null handler leaves the local listener null, which clears
                            // the row's click listener.
                            clickHandlerOnClickAndroidViewViewOnClickListener = mClickHandlerOnClickAndroidViewViewOnClickListener.setValue(clickHandler);
                    }
                }
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.bottomDivider.setVisibility(showBottomDividerViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.ivDisclosure.setVisibility(showDisclosureViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // The resource is set even when iconResId is not positive, and the icon then stays
            // inside a hidden icon space.
            this.ivIcon.setImageResource(iconResId);
            this.ivIconSpace.setVisibility(iconResIdViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            // The listener is set on the root row, so a tap anywhere on the item reaches the
            // handler.
            CustomBindingsKt.setOnSingleClickListener(this.mboundView0, clickHandlerOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            TextViewBindingAdapter.setText(this.tvSubTitle, subTitle);
            // Runs together with the text update, so the subtitle's visibility is recomputed from
            // the same string each time the string changes.
            QBU_CustomBindingKt.setVisibility(this.tvSubTitle, subTitle);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Mask 0xc0 matches only a color change or a full rebind, so changing the subtitle
            // text keeps its color.
            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setSubTitleColor(this.tvSubTitle, subTitleColor);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, title);
            QBU_CustomBindingKt.setVisibility(this.tvTitle, title);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener{
        private ClickHandler value;
        public OnClickListenerImpl setValue(ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // value is always non-null here, because setValue returns this only for a non-null
            // handler.
            this.value.onClick(arg0);
        }
    }
}
