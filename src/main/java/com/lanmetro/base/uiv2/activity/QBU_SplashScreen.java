/*
 * A launch activity that shows the system splash screen while startup work runs. initSystemConfig
 * runs on a worker thread, then mainRunnable is posted to the UI thread. There, mainTask decides
 * whether onSplashFinish runs.
 */
package com.lanmetro.base.uiv2.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import com.lanmetro.base.uiv2.R;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;

public abstract class QBU_SplashScreen extends AppCompatActivity {

  protected Thread backgroundWorkThread = null;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SplashScreen splashScreen = SplashScreen.installSplashScreen(QBU_SplashScreen.this);
    // The condition always returns true, so this class never dismisses the splash itself.
    splashScreen.setKeepOnScreenCondition(() -> true);
    // The thread is kept in a field so onDestroy can interrupt it.
    backgroundWorkThread = new Thread(backgroundWorkRunnable);
    backgroundWorkThread.start();
  }

  private final Runnable backgroundWorkRunnable = new Runnable() {
    @Override
    public void run() {

      initSystemConfig();

      // Posting back keeps mainTask and onSplashFinish on the main thread, after initSystemConfig
      // has returned.
      QBU_SplashScreen.this.runOnUiThread(mainRunnable);
    }
  };

  protected Runnable mainRunnable = () -> {
    try {
      // If this returns false, onSplashFinish is skipped and the splash stays up.
      if (mainTask()) {

        Context context = getApplicationContext();
        context.getString(R.string.DEBUG_LOG_FILTER);

        onSplashFinish();
      }
    } catch (Exception e) {
      // Exceptions from mainTask or onSplashFinish are printed and swallowed, so the activity is
      // not brought down.
      e.printStackTrace();
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Interrupts only when the activity is really finishing, so a configuration change leaves the
    // worker running.
    if (isFinishing() && backgroundWorkThread != null) {
      backgroundWorkThread.interrupt();
      backgroundWorkThread = null;
    }
  }

  protected void initSystemConfig() {
    QCL_QNAPCommonResource.updateMyqnapcloudDefString(getApplicationContext());
  }

  /**
   * Do the task before jumping to the next UI.
   * @return If the task can be done or not.
   */
  protected boolean mainTask() {
    // The default lets onSplashFinish always run. Subclasses override this to gate it.
    return true;
  }

  /**
   * Implement the operation that will be run when the splash screen is finished.
   */
  protected abstract void onSplashFinish();
}
