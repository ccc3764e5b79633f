/*
 * Settings screen with three rows (photo browse quality, playback resolution and playback player),
 * each showing its current choice and opening a single-choice dialog when tapped. The presenter
 * supplies the option lists, the selected index and the stored preferences. A pick in a dialog is
 * saved through the presenter by index, and its text is copied into the row's label. The labels
 * can also be filled through the showPhotoBrowseQuality, showPlaybackResolution and
 * showPlaybackPlayer view methods. When QCL_BoxServerUtil.isTASDevice returns true, the resolution
 * row is hidden.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.viewplay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.setting.qumagie.settings.QuMagieSettingBaseFragment;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;

public class ViewPlaySettingFragment extends QuMagieSettingBaseFragment implements ViewPlaySettingContract.View {

    private View mView;

    private TextView mTvBrowsePhoto;
    private TextView mTvPlaybackResolution;
    private TextView mTvPlaybackPlayer;

    private ViewPlaySettingPresenter mViewPlaySettingPresenter;

    /**
     * One listener is shared by the three rows and picks the dialog from the clicked row's id; any
     * other id does nothing.
     */
    private View.OnClickListener mOnSettingItemClickListener = view -> {
        switch (view.getId()) {
            case R.id.ll_browse_photo:
                showSelectPhotoBrowseDialog();
                break;
            case R.id.ll_playback_resolution:
                showSelectPlaybackResolutionDialog();
                break;
            case R.id.ll_playback_player:
                showSelectPlaybackPlayerDialog();
                break;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate, ahead of onCreateView, since initView and every dialog call into
        // this presenter.
        mViewPlaySettingPresenter = new ViewPlaySettingPresenter(mActivity, this);
    }

    @Override
    protected int getTitleString() {
        return R.string.str_view_play;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept, so a repeat onCreateView hands back the same view without
        // rebinding listeners or re-reading preferences.
        if (mView == null) {
            mView = inflater.inflate(R.layout.qumagie_view_play_setting, container, false);
            initView(mView);
        }

        return mView;
    }

    private void initView(View view) {
        LinearLayout browsePhotoLinearLayout = (LinearLayout) view.findViewById(R.id.ll_browse_photo);
        browsePhotoLinearLayout.setOnClickListener(mOnSettingItemClickListener);
        mTvBrowsePhoto = (TextView) view.findViewById(R.id.tv_selected_browse_photo);
        // The return value is ignored; in this class the label's text is set only by
        // showPhotoBrowseQuality or by a pick in the browse dialog.
        mViewPlaySettingPresenter.getPhotoBrowsePreference();

        LinearLayout playbackResolutionLinearLayout = (LinearLayout) view.findViewById(R.id.ll_playback_resolution);
        // On a TAS device the row is hidden and given no click listener, and mTvPlaybackResolution
        // is left unassigned, so the resolution preference is neither read nor shown here.
        if (QCL_BoxServerUtil.isTASDevice()) {
            playbackResolutionLinearLayout.setVisibility(View.GONE);
        } else {
            playbackResolutionLinearLayout.setVisibility(View.VISIBLE);
            playbackResolutionLinearLayout.setOnClickListener(mOnSettingItemClickListener);
            mTvPlaybackResolution = (TextView) view.findViewById(R.id.tv_selected_playback_resolution);
            mViewPlaySettingPresenter.getPlaybackResolutionPreference();
        }

        LinearLayout playbackTypeLinearLayout = (LinearLayout) view.findViewById(R.id.ll_playback_player);
        playbackTypeLinearLayout.setOnClickListener(mOnSettingItemClickListener);
        mTvPlaybackPlayer = (TextView) view.findViewById(R.id.tv_selected_playback_player);
        mViewPlaySettingPresenter.getPlaybackPlayerPreference();
    }

    @Override
    public void showPhotoBrowseQuality(String photoBrowseQuality) {
        mTvBrowsePhoto.setText(photoBrowseQuality);
    }

    @Override
    public void showPlaybackResolution(String playbackResolution) {
        mTvPlaybackResolution.setText(playbackResolution);
    }

    @Override
    public void showPlaybackPlayer(String playbackPlayer) {
        mTvPlaybackPlayer.setText(playbackPlayer);
    }

    private void showSelectPhotoBrowseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme);
        builder.setTitle(R.string.str_browsing_photo);

        // Held in a final local so the label is set from the same list the dialog displayed.
        final CharSequence[] browseOptions = mViewPlaySettingPresenter.getPhotoBrowseOptions();
        // The checked row comes from the presenter's stored index. Tapping an option saves it by
        // position: the second entry sends which = 1 to setPhotoBrowsePreference and shows
        // browseOptions[1], then closes the dialog.
        builder.setSingleChoiceItems(browseOptions, mViewPlaySettingPresenter.getPhotoBrowseSelectedIndex(), (dialog, which) -> {
            mViewPlaySettingPresenter.setPhotoBrowsePreference(which);
            mTvBrowsePhoto.setText(browseOptions[which]);
            dialog.dismiss();
        });

        // Cancel only dismisses, leaving the stored preference and the label unchanged.
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showSelectPlaybackResolutionDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme);
        builder.setTitle(R.string.str_playback_resolution_title);

        final CharSequence[] playbackResolutionOptions = mViewPlaySettingPresenter.getPlaybackResolutionOptions();
        // Same pattern as the browse dialog: the presenter's index marks the current choice, and a
        // tap stores the index and copies that entry into mTvPlaybackResolution.
        builder.setSingleChoiceItems(playbackResolutionOptions, mViewPlaySettingPresenter.getPlaybackResolutionSelectedIndex(), (dialog, which) -> {
            mViewPlaySettingPresenter.setPlaybackResolutionPreference(which);
            mTvPlaybackResolution.setText(playbackResolutionOptions[which]);
            dialog.dismiss();
        });

        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showSelectPlaybackPlayerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme);
        builder.setTitle(R.string.video_playback_player);

        final CharSequence[] playbackPlayerOptions = mViewPlaySettingPresenter.getPlaybackPlayerOptions();
        // A tap stores the player choice by index through the presenter and mirrors the chosen
        // text into mTvPlaybackPlayer before closing.
        builder.setSingleChoiceItems(playbackPlayerOptions, mViewPlaySettingPresenter.getPlaybackPlayerSelectedIndex(), (dialog, which) -> {
            mViewPlaySettingPresenter.setPlaybackPlayerPreference(which);
            mTvPlaybackPlayer.setText(playbackPlayerOptions[which]);
            dialog.dismiss();
        });

        // Cancelling keeps the saved player choice and its label as they were.
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
