/*
 * Shows a bottom-sheet questionnaire that collects a star rating and optional feedback text for
 * one of two named surveys, then sends them with device, server and usage data. The dialog reads
 * its `Args` and builds `QuMagieQuestionnaireVm` from the name and server. It watches two one-shot
 * events from the ViewModel: one to thank the user and dismiss, one to show an error toast. Send,
 * back and the dismiss button all mark the questionnaire as presented before the dialog closes.
 * The upload runs in the app-wide scope, so closing the dialog does not cancel it.
 */
package com.zendavel.mobile.qumagieV2.ui.questionnaire

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import com.zendavel.media.R.string.app_name
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagieV2.common.ext.lazyArgs
import com.zendavel.mobile.qumagieV2.model.questionnaire.QuMagieQuestionnaireAdditional
import com.zendavel.mobile.qumagieV2.model.questionnaire.QuMagieQuestionnaires
import com.zendavel.mobile.qumagieV2.repository.questionnaire.DCS_UUID_QUMAGIE
import com.zendavel.mobile.qumagieV2.ui.viewmodels.SimpleViewModelFactory
import com.lanmetro.base.uiv2.fragment.questionnaire.QBU_BaseQuestionnaireBottomSheetDialog
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.dcs.DCS_Helper
import com.lanmetro.dcs.pojo.QuestionnaireAdditionalData
import com.lanmetro.dcs.pojo.QuestionnaireData
import com.lanmetro.debugtools.DebugLog
import kotlin.reflect.full.primaryConstructor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize

class QuMagieQuestionnaireBottomSheetDialog : QBU_BaseQuestionnaireBottomSheetDialog() {

    @Parcelize
    data class Args(
        val name: String,
        val server: QCL_Server?
    ) : Parcelable

    val args: Args by lazyArgs()

    /**
     * The factory passes the `Args` name and server into the ViewModel, so both come from the
     * fragment arguments.
     */
    override val ratingVm: QuMagieQuestionnaireVm by viewModels {
        SimpleViewModelFactory {
            QuMagieQuestionnaireVm(name = args.name, server = args.server)
        }
    }

    override val title: String by lazy { getString(R.string.rate_your_experience) }
    /**
     * Only the two questionnaire names below are supported; any other name throws the first time
     * this text is read. The `lazy` delegate defers `getString` until the fragment is attached.
     */
    override val description: String by lazy {
        when (args.name) {
            "QuMagie share link satisfaction" -> getString(R.string.rate_share_file_function_desc, getString(app_name))
            "QuMagie overall satisfaction" -> getString(R.string.rate_overall_desc, getString(app_name))
            else -> throw RuntimeException("Un handle name")
        }
    }
    /**
     * These names must match those in `onButtonClick`, or the dialog shows text for one survey and
     * the send step throws.
     */
    override val userInputTitle: String by lazy {
        when (args.name) {
            "QuMagie share link satisfaction" -> getString(R.string.provide_more_detail_share_file_desc, getString(app_name))
            "QuMagie overall satisfaction" -> getString(R.string.provide_more_detail_overall_desc, getString(app_name))
            else -> throw RuntimeException("Un handle name")
        }
    }
    override val userInputHint: String by lazy { getString(R.string.please_do_not_include_any_personal_information) }
    override val buttonText: String by lazy { getString(com.zendavel.media.R.string.send) }

    class QuMagieQuestionnaireVm(
        val name: String,
        val server: QCL_Server?
    ) : QBU_BaseQuestionnaireBottomSheetDialog.BaseQuestionnaireVm() {
        /**
         * A step of 1 keeps the rating whole, so the `toInt()` in `onButtonClick` does not cut off
         * a fraction.
         */
        override val steps: Float = 1f

        override val inputLengthLimit: Int = 1000
        override val rating = MutableLiveData(0f)
        override val userInput = MutableLiveData("")
        /**
         * Updates with each edit; for example, 12 typed characters shows "12/1000".
         */
        override val stringCount = userInput.map { "${it.length}/$inputLengthLimit" }
        /**
         * Sending stays disabled until a star is chosen: 0 gives false, while 1 up to `starNumber`
         * gives true.
         */
        override val isButtonEnable = rating.map { it > 0 && it <= starNumber }


        /**
         * `LiveEvent` delivers each value once, so a rotation does not show the thank-you toast or
         * dismiss the dialog again.
         */
        val sendFinishEvent = LiveEvent<Unit>()
        val errorMsgEvent = LiveEvent<Int>()

        /**
         * Called on send, on back and on the dismiss button, so the questionnaire is recorded as
         * presented whichever way the user leaves.
         */
        fun markQuestionnairePresented() {
            viewModelScope.launch {
                QuMagieQuestionnaires.markPresented(name = name)
            }
        }

        data class ShareAlbumInfo(
            val shareAlbumCount: Int,
            val totalItemCountAmountShareAlbum: Int
        )

        /**
         * Moves the share-album count onto the IO dispatcher, off the caller's thread.
         */
        private suspend fun getShareAlbumInfo() : ShareAlbumInfo {
            return withContext(Dispatchers.IO) {
                computeShareAlbumInfo()
            }
        }

        /**
         * With no server, the stored data is looked up by an empty id. The stored record is
         * updated and saved with fresh share counts, then copied into the shape the upload
         * expects. `share_count` takes the album count, and `device_name` joins brand and model,
         * such as "BRAND MODEL".
         */
        private suspend fun generateAdditionalData() : QuestionnaireAdditionalData {
            val uniqueId = server?.uniqueID.orEmpty()
            val questionnaireAdditionalData = QuMagieQuestionnaireAdditional.getQuestionnaireAdditionalData(uniqueId)
            val shareAlbumInfo = getShareAlbumInfo()
            questionnaireAdditionalData.share_album_count = shareAlbumInfo.shareAlbumCount
            questionnaireAdditionalData.shared_file_count = shareAlbumInfo.totalItemCountAmountShareAlbum
            QuMagieQuestionnaireAdditional.setQuestionnaireAdditionalData(questionnaireAdditionalData)
            DebugLog.log("[generateAdditionalData]: questionnaireAdditionalData= ${questionnaireAdditionalData}")
            return QuestionnaireAdditionalData(
                identity = questionnaireAdditionalData.user_group,
                share_count = questionnaireAdditionalData.share_album_count,
                login_count_accum = questionnaireAdditionalData.login_count_accum,
                login_count_30d = questionnaireAdditionalData.login_count_30d,
                shared_file_count = questionnaireAdditionalData.shared_file_count,
                device_name = "${Build.BRAND} ${Build.MODEL}"
            )
        }

        /**
         * Without a network, only the error event fires: the dialog stays open and nothing is
         * marked or sent.
         */
        override fun onButtonClick() {
            val isNetworkConnect = Utils.isNetworkAvailable(QuMagieApp.context, true)
            if (!isNetworkConnect) {
                errorMsgEvent.postValue(com.zendavel.media.R.string.noNetwork)
                return
            }

            // The thank-you and dismiss happen before the upload, so the user does not wait for
            // the network.
            sendFinishEvent.postValue(Unit)
            markQuestionnairePresented()

            // Launched in `QuMagieApp.appScope` rather than `viewModelScope`, so the upload is not
            // cancelled when this ViewModel is cleared after dismissal.
            QuMagieApp.appScope.launch(Dispatchers.IO) {
                val context = QuMagieApp.context
                // A rating of 4.0f is sent as 4; a missing value falls back to 0.
                val ratingNumber = rating.value?.toInt() ?: 0
                val userText = userInput.value ?: ""

                // This survey id and the answer ids below are chosen by the same name strings as
                // `description`.
                val uuidNps = when (name) {
                    "QuMagie share link satisfaction" -> DCS_UUID_QUMAGIE.Questionnaire.EditShareLinkSatisfaction.UUID
                    "QuMagie overall satisfaction" -> DCS_UUID_QUMAGIE.Questionnaire.OverallSatisfaction.UUID
                    else -> throw RuntimeException("Un handle name")
                }

                val uuidList = when (name) {
                    "QuMagie share link satisfaction" -> {
                        listOf(
                            DCS_UUID_QUMAGIE.Questionnaire.EditShareLinkSatisfaction.RATING,
                            DCS_UUID_QUMAGIE.Questionnaire.EditShareLinkSatisfaction.FEEDBACK
                        )
                    }

                    "QuMagie overall satisfaction" -> {
                        listOf(
                            DCS_UUID_QUMAGIE.Questionnaire.OverallSatisfaction.RATING,
                            DCS_UUID_QUMAGIE.Questionnaire.OverallSatisfaction.FEEDBACK
                        )
                    }

                    else -> throw RuntimeException("Unhandled name")
                }

                // Server fields become empty strings when no server was passed; the model URL is
                // always empty.
                val nasModel = QuestionnaireData.NasModel(
                    nas_modelName = server?.modelName.orEmpty(),
                    nas_modelDisplayname = server?.displayModelName.orEmpty(),
                    nas_modelUrl = "",
                    fw_version = server?.getFWversion().orEmpty()
                )
                // Pairs ids with values in order: RATING gets the number and FEEDBACK gets the
                // text. With rating 4 and text "ok", this gives two answers, "4" and "ok", each
                // with "0" as its middle field.
                val answer = uuidList.zip(listOf(ratingNumber, userText)) { uuid, answer ->
                    QuestionnaireData.Answer(uuid.getUUID(), "0", answer.toString()) }
                val additionalData = generateAdditionalData()
                // Pair each constructor parameter name of QuestionnaireAdditionalData with its value
                val sysAdditionInfo = QuestionnaireAdditionalData::class.primaryConstructor!!.parameters.map { param ->
                    param.name }.zip(listOf(
                        additionalData.identity,
                        additionalData.share_count,
                        additionalData.login_count_accum,
                        additionalData.login_count_30d,
                        additionalData.shared_file_count,
                        additionalData.device_name
                    )) { name, info ->
                        QuestionnaireData.SysAddtionInfo(_tag = name.orEmpty(), _Info = info.toString())
                }
                DCS_Helper.sendQuestionnaireResult(context, context.getString(app_name), DCS_UUID_QUMAGIE.APP.QUMAGIE, nasModel, uuidNps, answer, sysAdditionInfo)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the thank-you toast and closes the dialog once the send has been accepted.
        ratingVm.sendFinishEvent.observe(viewLifecycleOwner) {
            Toast.makeText(context, R.string.thx_for_sharing_feedback, Toast.LENGTH_LONG).show()
            dismiss()
        }

        ratingVm.errorMsgEvent.observe(viewLifecycleOwner) { msgResId ->
            Toast.makeText(context, msgResId, Toast.LENGTH_LONG).show()
        }

        // key back 视为"略过填写"
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Acting only on key-up gives one mark and dismiss per back press. Returning true
                // consumes the key-up, so the dialog does not also handle it.
                if (event.action == KeyEvent.ACTION_UP) {
                    ratingVm.markQuestionnairePresented()
                    dismiss()
                    return@setOnKeyListener true
                }
            }
            // Other keys, and the key-down of back, fall through to the dialog's default handling.
            return@setOnKeyListener false
        }

        // "略过填写"
        binding.dismissButton.setOnClickListener {
            ratingVm.markQuestionnairePresented()
            dismiss()
        }

        // Applies the width for the current orientation when the view is created.
        setSendBtnWidth()
    }

    companion object {
        /**
         * Fractions of the parent's width: 0.88 in portrait, 0.43 in landscape.
         */
        const val QUESTIONNAIRE_SEND_BTN_CONSTRAINT_WIDTH_PERCENT_PORTRAIT = 0.88f
        const val QUESTIONNAIRE_SEND_BTN_CONSTRAINT_WIDTH_PERCENT_LANDSCAPE = 0.43f
    }

    private fun setSendBtnWidth() {
        // The cast assumes the send button sits inside a `ConstraintLayout`; the percent width
        // only takes effect under that parent.
        val layoutParam = binding.btnSend.layoutParams as ConstraintLayout.LayoutParams
        layoutParam.matchConstraintPercentWidth = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            QUESTIONNAIRE_SEND_BTN_CONSTRAINT_WIDTH_PERCENT_PORTRAIT
        }
        else {
            QUESTIONNAIRE_SEND_BTN_CONSTRAINT_WIDTH_PERCENT_LANDSCAPE
        }
        // Assigning the params again makes the view pick up the new width and request a layout.
        binding.btnSend.layoutParams = layoutParam
    }

    /**
     * Resets the button width when the orientation changes while this instance stays alive.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setSendBtnWidth()
    }
}
