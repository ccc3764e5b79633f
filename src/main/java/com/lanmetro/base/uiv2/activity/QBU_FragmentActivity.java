/*
 * A single-fragment activity built on QBU_BaseActivity. It fixes the layout to a simple container
 * and fills that container with one root fragment found by tag. Back presses go to that fragment
 * first, and the toolbar home button follows the same path.
 */
package com.lanmetro.base.uiv2.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.common.QBUI_BackPressHandler;
import com.lanmetro.base.uiv2.common.ext.QBU_FragmentManagerExtKt;
import com.lanmetro.base.uiv2.fragment.container.QBUI_InitialContentProvider;

public abstract class QBU_FragmentActivity extends QBU_BaseActivity implements QBUI_InitialContentProvider {

  /**
   * The tag under which the root fragment is stored. Because the field is static and not final,
   * changing it affects every instance.
   */
  public static String CONTENT_FRAGMENT = "content fragment";
  protected Fragment mContent;

  @Override
  protected Config.Builder createConfig(Config.Builder builder) {
    return builder.setLayoutResource(R.layout.qbu_fragment_simple_container);
  }

  @Override
  protected void doOnViewCreated(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
    // The factory is passed as a method reference rather than called here. The helper decides
    // whether a new fragment is needed or one already registered under the tag is reused.
    mContent = QBU_FragmentManagerExtKt.addOrGetRootFragment(getSupportFragmentManager(), R.id.qbu_contentTarget, CONTENT_FRAGMENT, this::createInitialFragment);
  }

  @Override
  public void onBackPressed() {
    // If the content is not a back-press handler, or it returns false, the activity finishes.
    boolean isConsumed = (mContent instanceof QBUI_BackPressHandler) && ((QBUI_BackPressHandler) mContent).doOnBackPress();
    if (!isConsumed) finish();
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Home (up) is routed through onBackPressed, so it behaves exactly like the back key.
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
