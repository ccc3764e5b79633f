/*
 * Supplies a two-page tutorial by pairing each picture with a title string and a detail string of
 * the same index. When the tutorial ends it starts the transfer service and then names the next
 * screen: QPhotoLogin when QCL_BoxServerUtil.isTASDevice() is true, otherwise
 * QphotoSearchLocalServer.
 */
package com.zendavel.mobile.qumagie.login;

import android.content.SharedPreferences;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.servermanager.QphotoSearchLocalServer;
import com.lanmetro.base.ui.activity.tutorial.QBU_TutorialFragment;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;

import java.util.ArrayList;

public class QphotoTutorialFragment extends QBU_TutorialFragment {

    private static final int[] mTutirialPics = {
            R.drawable.ic_about_introduction_p1,
            R.drawable.ic_about_introduction_p2
    };

    private static final int[] mTextTitle = {
            R.string.tutorial_title_page1,
            R.string.tutorial_title_page2
    };

    private static final int[] mTextDetail = {
            R.string.tutorial_detail_page1,
            R.string.tutorial_detail_page2
    };

    /**
     * Built once when the class loads and shared by all instances; the three arrays must be the
     * same length, because the loop indexes all of them by the picture count.
     */
    private static ArrayList<TutorialPageInfo> mPage = new ArrayList<>();
    SharedPreferences preferences;

    static {
        for (int i = 0; i < mTutirialPics.length; i++) {
            mPage.add(new TutorialPageInfo(mTextTitle[i], mTutirialPics[i], mTextDetail[i]));
        }
    }

    @Override
    protected Class<?> getStartPageClass() {
        QPhotoManager.getInstance().initTransferService();
        return (QCL_BoxServerUtil.isTASDevice() ? QPhotoLogin.class : QphotoSearchLocalServer.class);
    }

    @Override
    protected TutorialPageInfo getTutorialPageInfo(int pageNum) {
        // With two pages only 0 and 1 return a page; pageNum 2 or higher gets null.
        if (pageNum < mPage.size())
            return mPage.get(pageNum);
        return null;
    }


}
