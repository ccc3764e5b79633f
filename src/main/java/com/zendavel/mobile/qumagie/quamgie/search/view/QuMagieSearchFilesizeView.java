/*
 * Builds a collapsible search row that filters by file size through one "fs" parameter. A
 * comparison spinner shows the input area at any position other than 0. A text watcher limits the
 * typed number, and getParams scales it to bytes using a unit spinner. K, M and G are the binary
 * multipliers for that scaling.
 */
package com.zendavel.mobile.qumagie.quamgie.search.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.orhanobut.logger.Logger;
import com.zendavel.mobile.qumagie.R;

import java.util.HashMap;
import java.util.Map;

public class QuMagieSearchFilesizeView extends QuMagieSearchItemBaseView implements QuMagieSearchItemBaseView.ISearch {
    protected Spinner mEquals;
    protected EditText mFilesizeInput;
    private LinearLayout mFilesizeInputField;
    protected Spinner mFilesizeType;
    protected final long K = 1024;
    protected final long M = 1024*1024;
    /**
     * 1024*1024*1024 is computed in int and equals 1073741824, which still fits before it is
     * widened to long.
     */
    protected final long G = 1024*1024*1024;

    public QuMagieSearchFilesizeView(Context context) {
        super(context);
    }

    public QuMagieSearchFilesizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuMagieSearchFilesizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View initUI() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.qumagie_search_filesize, mField, false);
        mEquals = view.findViewById(R.id.qumagie_search_filesize_equal);

        mEquals.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label is looked up by position in the filesize array, which must cover every
                // spinner position.
                String[] actions = mContext.getResources().getStringArray(R.array.qumagie_search_filesize);
                setAction(actions[position]);
                if(position!=0){
                    mFilesizeInputField.setVisibility(View.VISIBLE);
                }else{
                    mFilesizeInputField.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mFilesizeInputField = view.findViewById(R.id.qumagie_search_filesize_input);
        mFilesizeInput = view.findViewById(R.id.qumagie_search_filesize_et);
        mFilesizeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Logs the text at debug level before each edit.
                Logger.d(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.d(s.toString());
                // Values above 1024 are clamped to 1023
                try{
                    // Empty or non-numeric text, or a value outside int range, throws and is
                    // ignored by the catch. setText triggers this watcher again with "1023", which
                    // is in range, so the clamp stops there.
                    int value = Integer.valueOf(s.toString());
                    if(value > K){
                        mFilesizeInput.setText(String.valueOf(K-1));
                        // Moves the cursor to the end of the replaced text.
                        mFilesizeInput.setSelection(mFilesizeInput.getText().length());
                    }
                }catch (Exception e){}
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mFilesizeType = view.findViewById(R.id.qumagie_search_filesize_type);
        return view;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> resultMap = new HashMap<>();
        try{
            if(mEquals.getSelectedItemPosition()!=0) {
                long filesize = Long.parseLong(mFilesizeInput.getText().toString());
                // A unit position above 2 leaves the number unscaled.
                switch (mFilesizeType.getSelectedItemPosition()){
                    case 0:
                        filesize*=K;
                        break;
                    case 1:
                        filesize*=M;
                        break;
                    case 2:
                        filesize*=G;
                        break;
                }
                String key = "fs";
                String cond = "";
                // Only position 1 (">") and position 2 ("<") add a key; any other comparison
                // position leaves the map empty.
                switch (mEquals.getSelectedItemPosition()){
                    case 1:
                        cond = ">"+filesize;
                        resultMap.put(key, cond);
                        break;
                    case 2:
                        cond = "<"+filesize;
                        resultMap.put(key, cond);
                        break;
                }
            }
        }catch (Exception e){

        }
        return resultMap;
    }



    /**
     * Valid when no comparison is chosen; otherwise the input only needs to hold some text.
     */
    public boolean isValid() {
        if(mEquals.getSelectedItemPosition()==0) {
            return true;
        } else {
            return !TextUtils.isEmpty(mFilesizeInput.getText());
        }
    }

    @Override
    protected int getNameResource() {
        return R.string.str_file_size;
    }
}
