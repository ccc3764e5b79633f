/*
 * Shows the questionnaire bottom sheet for one type when QuMagieQuestionnaires.canShow allows it
 * and the fragment is not being removed. The type and the selected session's server are passed to
 * the dialog as one parcelable Args. Either way, it then clears fragment.questionnaireCheckJob.
 */
package com.zendavel.mobile.qumagieV2.ui

import android.os.Bundle
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagieV2.model.questionnaire.QuMagieQuestionnaires
import com.zendavel.mobile.qumagieV2.ui.questionnaire.QuMagieQuestionnaireBottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.full.createInstance

internal class BaseFragmentCheckQuestionnaireClosure(
    private val questionnaireType: String,
    private val fragment: BaseFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (QuMagieQuestionnaires.canShow(questionnaireType) && !fragment.isRemoving) {
            val hostname = CommonResource.getSelectedSession().server
            // createInstance needs a no-argument constructor, so the arguments go in the Bundle
            // instead, keyed by the Args class name.
            QuMagieQuestionnaireBottomSheetDialog::class.createInstance().also { dialog ->
                dialog.arguments = Bundle().apply {
                    putParcelable(
                        QuMagieQuestionnaireBottomSheetDialog.Args::class.java.name,
                        QuMagieQuestionnaireBottomSheetDialog.Args(
                            questionnaireType,
                            hostname
                        )
                    )
                }
            }.apply {
                show(fragment.childFragmentManager, null)
            }
        }
        // This runs whether or not the dialog was shown, so the field stops pointing at this
        // finished check.
        fragment.questionnaireCheckJob = null
    }
}
