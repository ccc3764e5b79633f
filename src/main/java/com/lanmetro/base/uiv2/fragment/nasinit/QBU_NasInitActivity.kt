package com.lanmetro.base.uiv2.fragment.nasinit

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.activity.QBU_BaseActivity
import com.lanmetro.base.uiv2.activity.QBU_ToolbarActivity

/**
 * NAS Initialization Activity
 *
 * This is a main mother activity for the NAS Initialization Wizard.
 * It inherits from [QBU_ToolbarActivity] and provides the necessary behavior through [ActivityBehavior].
 * It sets up a full-screen layout with gradient background and handles the initial fragment creation.
 *
 * @property behavior The behavior implementation that provides the initial fragment.
 */
open class QBU_NasInitActivity(protected val behavior: ActivityBehavior):  QBU_ToolbarActivity() {
    /**
     * Without an intent, a blank Fragment is shown instead of the behaviour's one.
     */
    override fun createInitialFragment(): Fragment = if (intent != null) behavior.getInitialFragment() else Fragment()

    override fun doOnViewCreated(
        rootView: View,
        savedInstanceState: Bundle?
    ) {
        // This override only calls the parent implementation.
        super.doOnViewCreated(rootView, savedInstanceState)
    }

    /**
     * The gradient replaces the background of the view with id qbu_toolbar_root.
     */
    private fun setGradientBackground() {
        findViewById<View>(R.id.qbu_toolbar_root).apply {
            val drawable = ContextCompat.getDrawable(this@QBU_NasInitActivity, R.drawable.nas_init_bg_gradient)
            background = drawable
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The toolbar root must already exist, so the background is set after the parent has
        // created the view.
        super.onCreate(savedInstanceState)
        setGradientBackground()
    }

    override fun createConfig(builder: QBU_BaseActivity.Config.Builder): QBU_BaseActivity.Config.Builder? {
        // Each setter is reached only if the previous builder is non-null, so a null from the
        // parent returns null.
        return super.createConfig(builder)?.
                setFullScreen(true)?.
                setFullScreenMarginStatus(true)?.
                setFullScreenMarginNavigation(true)
    }

    override fun showHomeAtRoot(): Boolean? = true

    companion object {
        /**
         * These are intent extra keys, so senders and readers must use the same strings.
         */
        const val EXTRA_NAS_NAME = "extra_nas_name"
        const val EXTRA_HOST_NAME = "extra_host_name"
        const val EXTRA_IS_SSL = "extra_is_ssl"
        const val EXTRA_PORT = "extra_port"
        const val EXTRA_ENTER_TERMS_OF_USE_DIRECTLY = "extra_enter_terms_of_use_directly"
        const val EXTRA_DISPLAY_MODEL_NAME = "extra_display_model_name"
    }
}
