/*
 * Binds the tutorial layout, a RelativeLayout root holding a step button list, a dots container,
 * an upper area, a ViewPager for the pages and a start TextView. Both inflate overloads end in
 * bind. bind finds the five children in a fixed order and passes them with the root to the private
 * constructor. If any child is absent, bind throws a NullPointerException naming the first missing
 * id, so a returned binding never has a null field.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zendavel.mobile.qumagie.R;

public final class ActivityTutorialBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout qbuLlBtnStepList;

    /**
     * Typed as a ConstraintLayout, so code that uses it must expect that class rather than
     * LinearLayout.
     */
    @NonNull
    public final ConstraintLayout qbuLlDotsContainer;

    @NonNull
    public final LinearLayout qbuLlUpper;

    /**
     * The pager is exposed directly, so setting its adapter and listeners is left to the code that
     * holds this binding.
     */
    @NonNull
    public final ViewPager qbuPagerTutorial;

    @NonNull
    public final TextView qbuTvStart;

    private ActivityTutorialBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout qbuLlBtnStepList,
            @NonNull ConstraintLayout qbuLlDotsContainer,
            @NonNull LinearLayout qbuLlUpper,
            @NonNull ViewPager qbuPagerTutorial,
            @NonNull TextView qbuTvStart) {
        this.rootView = rootView;
        this.qbuLlBtnStepList = qbuLlBtnStepList;
        this.qbuLlDotsContainer = qbuLlDotsContainer;
        this.qbuLlUpper = qbuLlUpper;
        this.qbuPagerTutorial = qbuPagerTutorial;
        this.qbuTvStart = qbuTvStart;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout params are not resolved against any container
        // before the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params, since attach is false here. Adding the view
        // happens in the branch below, which calls addView on a parent that must not be null.
        View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTutorialBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The order is qbu_llBtnStepList, qbu_ll_dots_container, qbu_ll_upper, qbu_pagerTutorial,
        // then qbu_tvStart. If the first three are found but the pager is missing, id holds
        // R.id.qbu_pagerTutorial when the block exits, and qbu_tvStart is never searched.
        missingId: {
            id = R.id.qbu_llBtnStepList;
            LinearLayout qbuLlBtnStepList = ViewBindings.findChildViewById(rootView, id);
            if (qbuLlBtnStepList == null) {
                break missingId;
            }

            id = R.id.qbu_ll_dots_container;
            ConstraintLayout qbuLlDotsContainer = ViewBindings.findChildViewById(rootView, id);
            if (qbuLlDotsContainer == null) {
                break missingId;
            }

            id = R.id.qbu_ll_upper;
            LinearLayout qbuLlUpper = ViewBindings.findChildViewById(rootView, id);
            if (qbuLlUpper == null) {
                break missingId;
            }

            id = R.id.qbu_pagerTutorial;
            ViewPager qbuPagerTutorial = ViewBindings.findChildViewById(rootView, id);
            if (qbuPagerTutorial == null) {
                break missingId;
            }

            id = R.id.qbu_tvStart;
            TextView qbuTvStart = ViewBindings.findChildViewById(rootView, id);
            if (qbuTvStart == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a
            // RelativeLayout, even when all five children were found.
            return new ActivityTutorialBinding((RelativeLayout) rootView,
                    qbuLlBtnStepList,
                    qbuLlDotsContainer,
                    qbuLlUpper,
                    qbuPagerTutorial,
                    qbuTvStart);
        }
        // This runs only after a break, so id always names a lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
