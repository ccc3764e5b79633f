package com.zendavel.mobile.qumagie.setting;

import android.content.Context;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.zendavel.mobile.qumagie.R;

/**
 * The settings row for files shared into the app from other apps: the NAS and folder they are
 * uploaded to, with a button to change the choice and one to clear it.
 */
public abstract class PreferenceShareFileToNasAndPathV2 extends Preference {
    private String mNasName = "";
    private String mPath = "";

    public PreferenceShareFileToNasAndPathV2(Context context) {
        super(context);
        setLayoutResource(R.layout.custom_preference_app_share_nas_and_path);
    }

    public abstract void onChangeCLick();

    public abstract void onResetCLick();

    public void setNasNameAndPath(String nasName, String path) {
        mNasName = nasName == null ? "" : nasName;
        mPath = path == null ? "" : path;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ((TextView) holder.findViewById(R.id.prefer_nas_name)).setText(mNasName);
        ((TextView) holder.findViewById(R.id.prefer_upload_path_name)).setText(mPath);
        holder.findViewById(R.id.prefer_btn_change).setOnClickListener(v -> onChangeCLick());
        holder.findViewById(R.id.prefer_btn_reset).setOnClickListener(v -> onResetCLick());
    }
}
