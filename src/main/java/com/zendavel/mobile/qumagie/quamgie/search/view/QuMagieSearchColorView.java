/*
 * A search field for colour labels: a spinner switches between "any" and a custom mode, and in
 * custom mode a row of seven colour views lets the user pick one. The selection is kept in each
 * view's tag, "selected" on the chosen one and "none" on the rest, and getParams turns the chosen
 * index into an "l" parameter. The spinner listener uses mSpinnerCheck to tell two cases apart.
 * The first selection callback restores the spinner from the current action text, while later user
 * choices set the action and show or hide the colour row.
 */
package com.zendavel.mobile.qumagie.quamgie.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.zendavel.mobile.qumagie.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuMagieSearchColorView extends QuMagieSearchItemBaseView implements QuMagieSearchItemBaseView.ISearch {
    protected Spinner mCustom;
    private LinearLayout mColorSelector;
    protected ArrayList<View> mColorArray;
    /**
     * Counts spinner selection callbacks since creation or the last resetSpinnerCheck; a value of
     * 1 marks the initial callback.
     */
    private int mSpinnerCheck;
    public QuMagieSearchColorView(Context context) {
        super(context);
    }

    public QuMagieSearchColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuMagieSearchColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View initUI() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.qumagie_search_color, mField, false);
        mColorSelector = root.findViewById(R.id.qumagie_search_color_selector);

        mCustom = root.findViewById(R.id.qumagie_search_color_spinner);
        mCustom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mSpinnerCheck++;
                // Only callbacks after the first change the action.
                if (mSpinnerCheck>1) {
                    // Position 0 is "any" and hides the colour row; any other position is the
                    // custom mode, which shows it.
                    if (i == 0) {
                        setAction(mContext.getString(R.string.any));
                        mColorSelector.setVisibility(View.GONE);
                    } else {
                        setAction(mContext.getString(R.string.custom_folder));
                        mColorSelector.setVisibility(View.VISIBLE);
                    }
                }else {
                        // Initial callback: restore the selection that matches the current action.
                        if (getAction().equals(mContext.getString(R.string.custom_folder))){
                            mCustom.setSelection(1,false);
                        }else {
                            mCustom.setSelection(0,false);
                        }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        View NoneView = root.findViewById(R.id.color_rabel_none);
        View YellowView = root.findViewById(R.id.color_rabel_yellow);
        View RedView = root.findViewById(R.id.color_rabel_red);
        View BlueView = root.findViewById(R.id.color_rabel_blue);
        View GreenView = root.findViewById(R.id.color_rabel_green);
        View DarkGreenView = root.findViewById(R.id.color_rabel_dark_green);
        View PurpleView = root.findViewById(R.id.color_rabel_purple);
        // The add order defines the number sent in getParams: none is 0, yellow 1, red 2, blue 3,
        // green 4, dark green 5, purple 6.
        mColorArray = new ArrayList<>();
        mColorArray.add(NoneView);
        mColorArray.add(YellowView);
        mColorArray.add(RedView);
        mColorArray.add(BlueView);
        mColorArray.add(GreenView);
        mColorArray.add(DarkGreenView);
        mColorArray.add(PurpleView);
        NoneView.setOnClickListener(v -> checkSelectColor(mColorArray,0));
        YellowView.setOnClickListener(v -> checkSelectColor(mColorArray,1));
        RedView.setOnClickListener(v -> checkSelectColor(mColorArray,2));
        BlueView.setOnClickListener(v -> checkSelectColor(mColorArray,3));
        GreenView.setOnClickListener(v -> checkSelectColor(mColorArray,4));
        DarkGreenView.setOnClickListener(v -> checkSelectColor(mColorArray,5));
        PurpleView.setOnClickListener(v -> checkSelectColor(mColorArray,6));
        // Tags every colour view before getParams can run, since getParams calls getTag().equals
        // and an untagged view would give null there; none starts as the selected one.
        NoneView.callOnClick();

        return root;
    }

    @Override
    protected int getNameResource() {
        return R.string.search_color;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> plusParamaerts = new HashMap<>();
        // In "any" mode no colour is sent, even if one is tagged selected.
        if (mCustom.getSelectedItemPosition() == 0){
            return plusParamaerts;
        }
        int color = -1;
        for (int i = 0; i < mColorArray.size(); i++) {
            // For example, after a tap on the red view, index 2 is the only one tagged "selected",
            // so l=2 is returned.
            if (mColorArray.get(i).getTag().equals("selected")){
                color = i;
                break;
            }
        }
        // Stays -1 only if no view is tagged selected, and then no l entry is added.
        if (color != -1)
            plusParamaerts.put("l",String.valueOf(color));
        return plusParamaerts;
    }

    /**
     * For a choose between 0 and size-1, tags that one view selected and every other none, so
     * getParams can match at most one index.
     */
    protected void checkSelectColor(ArrayList<View>colorArray , int choose){
        for (int i = 0; i < colorArray.size(); i++) {
            if (choose == i){
                colorArray.get(i).setTag("selected");

            }else {
                colorArray.get(i).setTag("none");
            }
        }
    }

    /**
     * Makes the next spinner callback count as the initial one again, so it restores the selection
     * from getAction instead of changing the action.
     */
    public void resetSpinnerCheck() {
        mSpinnerCheck = 0;
    }
}
