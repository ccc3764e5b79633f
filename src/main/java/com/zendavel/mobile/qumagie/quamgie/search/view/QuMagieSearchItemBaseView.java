/*
 * Provides the shared shell for the search rows: a title bar with a name, an action label and an
 * expand arrow, above a container for the row's own content. After XML inflation it inflates the
 * shared layout into itself, wires the title bar to toggle expansion, and then asks the subclass
 * for its name resource and its content view. Subclasses supply getNameResource and initUI, update
 * the label through setAction, and expose their query through ISearch. Expanding or collapsing
 * notifies the target fragment when it is a QuMagieConditionSearchFragment.
 */
package com.zendavel.mobile.qumagie.quamgie.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.qumagie.search.QuMagieConditionSearchFragment;

import java.util.Map;

public abstract class QuMagieSearchItemBaseView extends LinearLayout {
    protected TextView mName;
    protected TextView mAction;
    protected Context mContext;
    protected RelativeLayout mField;
    protected LinearLayout mTitleField;
    protected Fragment mTargetFragment;
    protected boolean mIsExpand;
    protected ImageView mExpand;

    public QuMagieSearchItemBaseView(Context context) {
        super(context);
        this.mContext = context;
    }

    public QuMagieSearchItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public QuMagieSearchItemBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.qumagie_search_item_base, this);

        mField = findViewById(R.id.qumagie_search_base_container);
        mName = findViewById(R.id.search_item_name);
        mAction = findViewById(R.id.search_item_action);
        mTitleField = findViewById(R.id.qumagie_search_base_title);
        mExpand = findViewById(R.id.search_item_expand);

        mTitleField.setOnClickListener(view -> {
            mIsExpand=!mIsExpand;
            setExpand(mIsExpand);
        });

        // setName and initUI come last because they need mName and mField, which are found above.
        setName(getNameResource());
        // Subclasses inflate their content with mField as parent but without attaching it; the
        // view is added here.
        mField.addView(initUI());
    }

    protected abstract int getNameResource();

    protected abstract View initUI();

    protected void setName(int id){
        mName.setText(id);
    }

    protected void setAction(String actionText) {
        mAction.setText(actionText);
    }


    protected String getAction(){
        return mAction.getText().toString();
    }

    public void setTargetFragment(Fragment targetFragment){
        this.mTargetFragment = targetFragment;
    }

    public boolean isExpand() {
        return mIsExpand;
    }

    /**
     * Sets the container's visibility and the arrow icon. The fragment callback runs on every
     * call, including each title-bar toggle.
     */
    public void setExpand(boolean expand) {
        mIsExpand = expand;
        if(expand) {
            mField.setVisibility(View.VISIBLE);
            mExpand.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icons_arrow_up_dark));
        }
        else {
            mField.setVisibility(View.GONE);
            mExpand.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icons_arrow_down_dark));
        }

        if(mTargetFragment instanceof QuMagieConditionSearchFragment){
           ((QuMagieConditionSearchFragment)mTargetFragment).checkExpandCollapse();
        }

    }
    public interface ISearch {
        Map<String, String> getParams();
    }

    /**
     * Contract for rows that read and write smart-album settings as a map of objects.
     */
    public interface ISmartAlbumSetting {
        Map<String, Object> getSmartAlbumParams();

        void setSmartAlbumParams(Map<String, Object> params);
    }

    /**
     * Does nothing here; subclasses can override it.
     */
    public void reloadEmptyCandidates(){}
}
