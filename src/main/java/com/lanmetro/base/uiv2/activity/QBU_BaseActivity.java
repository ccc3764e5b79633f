package com.lanmetro.base.uiv2.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanmetro.base.uiv2.common.ext.QBU_ActivityExtKt;
import com.lanmetro.base.uiv2.permission.QBU_DynamicPermission;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 
  * @ClassName: QBU_BaseActivity
  * @Description: Base activity class for providing the method to set up the configuration and to control the view. 
 */
public abstract class QBU_BaseActivity extends AppCompatActivity {

  /**
   * Built once in onCreate before super.onCreate, so it is null until then.
   */
  protected Config config = null;
  /**
   * Stays null until set; permission results are then only reported by a debug toast.
   */
  QBU_DynamicPermission qbuDynamicPermission = null;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Must run before super.onCreate so that the theme in the config can be applied before any
    // view is inflated.
    config = createConfig(Config.newBuilder()).build();
    super.onCreate(savedInstanceState);
    // A theme of 0 means none, and the manifest theme is kept.
    if (config.activityTheme != 0) setTheme(config.activityTheme);
    doBeforeCreateView(savedInstanceState);
    if (config.fullScreen) {
      // Only fullScreen is read here; the margin and translucent flags are kept in the config for
      // subclasses to use.
      QBU_ActivityExtKt.setSystemBarTranslucent(this, true, config.statusBarColor, config.navigationBarColor);
    }
    // -1 is the builder default, so a subclass that never calls setLayoutResource fails fast at
    // creation.
    if (config.layoutResource == -1) {
      throw new RuntimeException("Your config should provide a layout resource id");
    }
    setContentView(config.layoutResource);
    // android.R.id.content is the parent of the inflated layout and is handed to subclasses for
    // view setup.
    View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
    doOnViewCreated(contentView, savedInstanceState);
  }

  /**
   * Get the Config object that contains the configuration of the class.
   * @return The Config object.
   */
  public Config getConfig() {
    return config;
  }

  /**
   * Create the config for the class.
   * @param builder The builder for creating the config.
   * @return The config
   */
  protected abstract Config.Builder createConfig(Config.Builder builder);

  /**
   * Method for doing something before creating the view.
   * @param savedInstanceState A bundle that contains the state of the class if have one.
   */
  protected void doBeforeCreateView(@Nullable Bundle savedInstanceState) {
  }

  /**
   * Method for doing something after creating the view.
   * @param contentView The view of the class.
   * @param savedInstanceState A bundle that contains the state of the class if have one.
   */
  protected abstract void doOnViewCreated(@NonNull View contentView, @Nullable Bundle savedInstanceState);

  /**
   * The delivered result is split into granted and denied lists and routed to the handler; a
   * partial grant counts as denied.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    DebugLog.log("[onRequestPermissionsResult]");
    if (qbuDynamicPermission != null) {
      List<String> grantedList = new ArrayList<>();
      List<String> deniedList = new ArrayList<>();
      for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) grantedList.add(permissions[i]);
        else deniedList.add(permissions[i]);
      }
      // requestCode is carried into the callback, letting the handler tell concurrent requests
      // apart.
      if (grantResults.length > 0 && deniedList.isEmpty()) {
        qbuDynamicPermission.onPermissionsGranted(requestCode, grantedList);
      } else {
        qbuDynamicPermission.onPermissionsDenied(requestCode, deniedList);
      }
    } else {
      DebugToast.show(this, "qbuDynamicPermission is null", Toast.LENGTH_SHORT);
    }
  }

  /**
   * Set the UI-related operations for the dynamic permission requests.
   * @param qbuDynamicPermission The QBU_DynamicPermission for handling the result of the permission requests.
   */
  public void setQbuDynamicPermission(QBU_DynamicPermission qbuDynamicPermission) {
    this.qbuDynamicPermission = qbuDynamicPermission;
  }

  /**
   * Get the UI-related operations for the dynamic permission requests.
   * @return The QBU_DynamicPermission for handling the result of the permission requests.
   */
  public QBU_DynamicPermission getQbuDynamicPermission() {
    return qbuDynamicPermission;
  }

  /**
   * A class to hold the configuration of the QBU_BaseActivity class.
   */
  public static final class Config {
    public int layoutResource;
    public boolean fullScreen;
    public boolean fullScreenMarginStatus;
    public boolean fullScreenMarginNavigation;
    public boolean fullScreenMarginIme;
    public boolean translucentStatus;
    public boolean translucentNavigation;
    public int statusBarColor;
    public int navigationBarColor;
    public int activityTheme;

    /**
     * This public constructor has no IME margin parameter, so fullScreenMarginIme is left false.
     */
    public Config(int layoutResource,
                  boolean fullScreen,
                  boolean fullScreenMarginStatus,
                  boolean fullScreenMarginNavigation,
                  boolean translucentStatus,
                  boolean translucentNavigation,
                  int statusBarColor,
                  int navigationBarColor,
                  int activityTheme) {
      this.layoutResource = layoutResource;
      this.fullScreen = fullScreen;
      this.fullScreenMarginStatus = fullScreenMarginStatus;
      this.fullScreenMarginNavigation = fullScreenMarginNavigation;
      this.translucentStatus = translucentStatus;
      this.translucentNavigation = translucentNavigation;
      this.statusBarColor = statusBarColor;
      this.navigationBarColor = navigationBarColor;
      this.activityTheme = activityTheme;
    }

    /**
     * Copies every builder field, including the IME margin, which the public constructor cannot
     * set.
     */
    private Config(Builder builder) {
      layoutResource = builder.layoutResource;
      fullScreen = builder.fullScreen;
      translucentStatus = builder.translucentStatus;
      translucentNavigation = builder.translucentNavigation;
      statusBarColor = builder.statusBarColor;
      navigationBarColor = builder.navigationBarColor;
      activityTheme = builder.activityTheme;
      fullScreenMarginStatus = builder.fullScreenMarginStatus;
      fullScreenMarginNavigation = builder.fullScreenMarginNavigation;
      fullScreenMarginIme = builder.fullScreenMarginIme;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    /**
     * Used to create the config for the QBU_BaseActivity class.
     */
    public static final class Builder {
      /**
       * -1 is the sentinel that onCreate rejects.
       */
      private int layoutResource = -1;
      private boolean fullScreen = false;
      /**
       * Unset, both of these margins default to false like the other flags.
       */
      private boolean fullScreenMarginNavigation;
      private boolean fullScreenMarginStatus;
      private boolean fullScreenMarginIme = false;
      private boolean translucentStatus = false;
      private boolean translucentNavigation = false;
      private int statusBarColor = 0;
      private int navigationBarColor = 0;
      /**
       * 0 keeps the default theme.
       */
      private int activityTheme = 0;

      private Builder() {
      }

      public Builder setLayoutResource(int layoutResource) {
        this.layoutResource = layoutResource;
        return this;
      }

      public Builder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
      }

      public Builder setFullScreenMarginStatus(boolean fullScreenMarginStatus) {
        this.fullScreenMarginStatus = fullScreenMarginStatus;
        return this;
      }

      public Builder setFullScreenMarginNavigation(boolean fullScreenMarginNavigation) {
        this.fullScreenMarginNavigation = fullScreenMarginNavigation;
        return this;
      }

      public Builder setFullScreenMarginIme(boolean fullScreenMarginIme) {
        this.fullScreenMarginIme = fullScreenMarginIme;
        return this;
      }

      public Builder setTranslucentStatus(boolean translucentStatus) {
        this.translucentStatus = translucentStatus;
        return this;
      }

      public Builder setTranslucentNavigation(boolean translucentNavigation) {
        this.translucentNavigation = translucentNavigation;
        return this;
      }

      public Builder setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
        return this;
      }

      public Builder setNavigationBarColor(int navigationBarColor) {
        this.navigationBarColor = navigationBarColor;
        return this;
      }

      public Builder setActivityTheme(int activityTheme) {
        this.activityTheme = activityTheme;
        return this;
      }

      public Config build() {
        return new Config(this);
      }
    }
  }


}
