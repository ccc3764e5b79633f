package com.zendavel.mobile.qumagie.setting.qumagie.settings.viewplay;

/**
 * Contract for the view and play settings page: photo browsing quality, playback resolution and
 * playback player. The presenter's get...Preference calls answer through the View's show...
 * methods.
 */
public interface ViewPlaySettingContract {

    interface View {
        void showPhotoBrowseQuality(String photoBrowseQuality);

        void showPlaybackResolution(String playbackResolution);

        void showPlaybackPlayer(String playbackPlayer);
    }

    interface Presenter {
        void setPhotoBrowsePreference(int value);

        void getPhotoBrowsePreference();

        int getPhotoBrowseSelectedIndex();

        CharSequence[] getPhotoBrowseOptions();

        void setPlaybackResolutionPreference(int value);

        void getPlaybackResolutionPreference();

        int getPlaybackResolutionSelectedIndex();

        CharSequence[] getPlaybackResolutionOptions();

        void setPlaybackPlayerPreference(int value);

        void getPlaybackPlayerPreference();

        int getPlaybackPlayerSelectedIndex();

        CharSequence[] getPlaybackPlayerOptions();
    }
}
