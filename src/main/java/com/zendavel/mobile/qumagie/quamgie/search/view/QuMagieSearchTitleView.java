/*
 * Provides the title criterion of a photo search, a text field whose content getParams sends under
 * "mt".
 */
package com.zendavel.mobile.qumagie.quamgie.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zendavel.mobile.qumagie.R;

import java.util.HashMap;
import java.util.Map;

public class QuMagieSearchTitleView extends QuMagieSearchItemBaseView implements QuMagieSearchItemBaseView.ISearch {
    protected EditText title;

    public QuMagieSearchTitleView(Context context) {
        super(context);
    }

    public QuMagieSearchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuMagieSearchTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View initUI() {
        View inf = LayoutInflater.from(mContext).inflate(R.layout.qumagie_search_title_input, mField, false);
        title = inf.findViewById(R.id.qumagie_search_title_et);
        // The action label is set once to an empty string; unlike the spinner views, nothing
        // changes it later.
        setAction("");
        return inf;
    }

    /**
     * return search parameter
     * mt:title keyword
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> param = new HashMap<>();
        // Text of length zero leaves out "mt" so the title does not restrict the search.
        // Whitespace such as " " still has length one and is sent; typing "beach" gives
        // mt="beach".
        if (!TextUtils.isEmpty(title.getText().toString())) {
            param.put("mt", title.getText().toString());
        }
        return param;
    }

    @Override
    protected int getNameResource() {
        return R.string.title;
    }

}
