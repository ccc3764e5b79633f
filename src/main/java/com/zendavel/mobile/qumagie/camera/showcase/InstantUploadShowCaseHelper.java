/*
 * Runs a one-time guide for instant upload as ShowcaseView overlays, saving progress as an int
 * under one key in the "qumagie_preferences" file. shouldDisplayShowcase allows a step only when
 * it comes right after the saved value. Step 1 is saved when the floating-button guide hides. Step
 * 2 is saved when the setting-button guide shows, which the camera guide opens as it hides. Step 4
 * is saved when the upload-complete guide shows. The back-from-camera guide saves nothing itself,
 * leaving that to the caller's listener, and no method here saves step 3.
 */
package com.zendavel.mobile.qumagie.camera.showcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.SimpleShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTargetWithShift;
import com.zendavel.mobile.qumagie.R;

public class InstantUploadShowCaseHelper {
  //  for new instant upload guide
  public static final String PREFERENCE_SHOWCASE_INSTANT_UPLOAD_CHAIN = "preference_instant_upload_showcase_view";
  public static final int SHOW_CASE_FLOATING_BTN = 1;
  public static final int SHOW_CASE_CAMERA_VIEW_SHUTTER_BTN = 2;
  public static final int SHOW_CASE_VIDEO_INSTANT_UPLOAD_FAKE_GRAPH = 3;
  public static final int SHOW_CASE_VIDEO_INSTANT_UPLOAD_FINISHED = 4;

  /**
   * Example: saved value 1 allows step 2 only, while steps 1 and 3 return false; with nothing
   * saved the default 0 allows step 1 only.
   */
  public static boolean shouldDisplayShowcase(Context context, int ShowCaseStep){
    SharedPreferences sharedPreferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
    int lastShowcaseViewFinished = sharedPreferences.getInt(PREFERENCE_SHOWCASE_INSTANT_UPLOAD_CHAIN, 0);
    return (ShowCaseStep > lastShowcaseViewFinished && (ShowCaseStep - lastShowcaseViewFinished) == 1);
  }
  

  public static ShowcaseView showFloatingBtnShowcase(Activity activity, View floatingBtn
                                                                ){

    final Activity fActivity = activity;

    // No target is set, so the text sits centered, and progress is saved on hide, so dismissing
    // the guide counts as finishing it.
    ShowcaseView showcaseViewImport = new ShowcaseView.Builder(activity)
            .setContentText(R.string.str_instant_upload_guide_1)
            .determineShowcaseRadiusByTargetView(false)
            .setShowcaseEventListener(new SimpleShowcaseEventListener() {
              @Override
              public void onShowcaseViewHide(ShowcaseView showcaseView) {
                SharedPreferences sharedPreferences = fActivity.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
                // commit writes synchronously, so a following shouldDisplayShowcase call already
                // sees the new step.
                sharedPreferences.edit()
                        .putInt(PREFERENCE_SHOWCASE_INSTANT_UPLOAD_CHAIN, SHOW_CASE_FLOATING_BTN)
                        .commit();
              }
            })
            .avoidClickPenetrate(true)
            .setCenterText(true)
            .withMaterialShowcase()
            .hideOnTouchOutside()
            .build();
    // With the built-in button hidden, the user can dismiss only by touching outside, as
    // hideOnTouchOutside allows.
    showcaseViewImport.hideButton();




    return showcaseViewImport;
  }

  public static ShowcaseView showCameraShowcaseChain(Activity activity, boolean isPhoto, View mSettingBtn
                                                        ) {
    final Activity fActivity = activity;
    final View fSettingBtn = mSettingBtn;
    // The text depends on isPhoto; hiding this guide opens the setting-button guide, so the two
    // always run in that order.
    ShowcaseView showcaseViewQrcode = new ShowcaseView.Builder(activity)
            .setContentText((isPhoto ? R.string.str_instant_upload_guide_2 : R.string.str_instant_upload_guide_3))
            .withMaterialShowcase()
            .setShowcaseEventListener(new SimpleShowcaseEventListener() {
              @Override
              public void onShowcaseViewHide(ShowcaseView showcaseView) {
                showCameraSettingButtonShowcase(fActivity, fSettingBtn);
              }
              @Override
              public void onShowcaseViewShow(ShowcaseView showCaseView) {}
            })
            .setCenterText(true)
            .hideOnTouchOutside()
            .build();
    showcaseViewQrcode.hideButton();

    return showcaseViewQrcode;
  }

  public static ShowcaseView showCameraSettingButtonShowcase(Activity activity, View mSettingBtn) {
    final Activity fActivity = activity;
    // Progress is saved on show rather than on hide, so step 2 counts as done as soon as the guide
    // appears.
    ShowcaseView showcaseViewSetting = new ShowcaseView.Builder(activity)
            .setContentText(R.string.str_instant_upload_guide_6)
            .setTarget(new ViewTargetWithShift(mSettingBtn, 0, 0))
            .setIndicateIcon(R.drawable.quick_start_arror_up_r, 3)
            .withMaterialShowcase()
            .setShowcaseEventListener(new SimpleShowcaseEventListener() {
                @Override
                public void onShowcaseViewShow(ShowcaseView showCaseView) {
                    SharedPreferences sharedPreferences = fActivity.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
                    sharedPreferences.edit()
                            .putInt(PREFERENCE_SHOWCASE_INSTANT_UPLOAD_CHAIN, SHOW_CASE_CAMERA_VIEW_SHUTTER_BTN)
                            .commit();
                }
            })
            .showEraseRegion(true)
            .determineShowcaseRadiusByTargetView(true)
            .hideOnTouchOutside()
            .build();
            showcaseViewSetting.hideButton();

    return showcaseViewSetting;
  }

  public static ShowcaseView showFirstBackFromCameraShowcase(Activity activity, int actionBarHeight, View homeIconView, OnShowcaseEventListener eventListener) {
      // Returns null here, so callers must check the result before using it.
      if(homeIconView == null){
          //no home button, skip this guide
          return null;
      }

      Resources r = activity.getResources();
      TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP, 48.0f, r.getDisplayMetrics());

      // No target is set and hiding is left to the caller's listener, so this guide writes no
      // progress of its own.
      ShowcaseView showcaseViewFirstInit = new ShowcaseView.Builder(activity)
              .setContentTitle(R.string.str_instant_upload_guide_tittle2)
              .setContentText(R.string.str_instant_upload_guide_5)
              .setShowcaseEventListener(eventListener)
              .withMaterialShowcase()
              .setCenterText(true)
              .showEraseRegion(true)
              .determineShowcaseRadiusByTargetView(false)
              .hideOnTouchOutside()
              .build();
      showcaseViewFirstInit.hideButton();
      return showcaseViewFirstInit;
  }



  
 public static ShowcaseView showUploadCompleteFinishShowCase(Activity activity, View homeIconLayout){
      final Activity fActivity = activity;
      Resources r = activity.getResources();
      // 48 dp converted to pixels; at a density of 2.0 this gives 96, so the target is shifted by
      // 48 and -48 pixels.
      int fakeMarginLeft = (int)TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP, 48.0f, r.getDisplayMetrics());

      ShowcaseView showcaseViewFirstInit = new ShowcaseView.Builder(activity)
              .setTarget(new ViewTargetWithShift(homeIconLayout, fakeMarginLeft/2, -fakeMarginLeft/2))
              .setIndicateIcon(R.drawable.quick_start_arror_up_l, 3)
              .setShowcaseEventListener(new SimpleShowcaseEventListener(){
                  @Override
                  public void onShowcaseViewShow(ShowcaseView showCaseView) {
                      SharedPreferences sharedPreferences = fActivity.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
                      sharedPreferences.edit()
                              .putInt(PREFERENCE_SHOWCASE_INSTANT_UPLOAD_CHAIN, SHOW_CASE_VIDEO_INSTANT_UPLOAD_FINISHED)
                              .commit();
                  }
              })
              .setContentTitle(R.string.str_instant_upload_guide_tittle2)
              .setContentText(R.string.str_instant_upload_guide_5)
              .withMaterialShowcase()
              .hideOnTouchOutside()
              .determineShowcaseRadiusByTargetView(false)
              .build();
     showcaseViewFirstInit.hideButton();
     // The text is placed explicitly, after build, instead of where the library would choose.
     showcaseViewFirstInit.forceTextPosition(3);
     return showcaseViewFirstInit;
  }



}
