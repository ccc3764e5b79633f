/*
 * Lets the user choose an auto-upload rule, either upload everything or upload since a chosen
 * date, and hands the choice back to the parent fragment. The fragment builds RuleRadioVm through
 * the factory from its Args and binds it to the layout. When the view model fires its date-click
 * event, the fragment opens SelectDateDialog. The dialog's result comes back through the child
 * fragment manager and either stores the picked date or restores the radio button selected before
 * the date option. On back press, the current rule and date are packed into Result and posted to
 * the parent fragment manager, keyed by Result's class name.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.dialog

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.databinding.SettingAutouploadSelectUploadRuleBinding
import com.zendavel.mobile.qumagieV2.common.ext.lazyArgs
import com.zendavel.mobile.qumagieV2.common.ext.toFormatDate
import com.zendavel.mobile.qumagieV2.ui.base.dialogfragment.SelectDateDialog
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.vm.EventObserver
import kotlinx.parcelize.Parcelize
import kotlin.reflect.full.createInstance

class SelectUploadRuleFragment : QBU_BaseFragment() {

    /**
     * Rule encoding: 0 means upload since a date and 1 means upload all. A date of -1 means no
     * date is set. A settingType of 0 picks the photo wording, and any other value picks the file
     * wording.
     */
    @Parcelize
    class Args(val settingType: Int, val initRule : Int = 0, val initDate : Long = -1) : Parcelable

    /**
     * Uses the same rule and date encoding as Args, and is posted under its own class name as both
     * request key and bundle key.
     */
    @Parcelize
    class Result(val settingType: Int, val selectRule: Int = 0, val selectDate: Long = -1) : Parcelable

    class UploadRuleViewModelFactory(
        val type: Int, val selectRule: Int, val selectDate: Long
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * modelClass is ignored and the cast is unchecked, so this factory only serves requests
         * for RuleRadioVm.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RuleRadioVm(type, selectRule, selectDate) as T
        }
    }

    class RuleRadioVm(
        val type: Int,
        val defaultRule: Int,
        startDate: Long
    ) : ViewModel() {
        /**
         * Holds a radio button view id, not the rule number. A rule other than 0 or 1 maps to id
         * 0, which matches neither button.
         */
        val selectId = MutableLiveData(getRuleIndex(defaultRule))
        val date = MutableLiveData(startDate)
        val selectDateEvent = EventClickHandler()

        /**
         * Holds the last selection other than the date option, so a cancelled date pick can return
         * to it. It stays -1 until such a selection is observed.
         */
        var dateRadioPreviousId = -1

        /**
         * Maps the selected view id back to a rule number. Any unknown id, including 0 or -1,
         * counts as upload all (1).
         */
        val rule: Int
            get() = when (selectId.value ?: 0) {
                com.zendavel.mobile.qumagie.R.id.rv_upload_all -> 1
                com.zendavel.mobile.qumagie.R.id.rv_upload_from_date -> 0
                else -> 1
            }

        /**
         * observeForever delivers the current value at once, so a vm created with rule 1 clears
         * the starting date to -1 during construction.
         */
        init {
            // leaving the date option clears the date and remembers the selection to restore on cancel
            selectId.observeForever {
                if (it != com.zendavel.mobile.qumagie.R.id.rv_upload_from_date) {
                    date.value = -1
                    dateRadioPreviousId = it
                }
            }
        }

        private fun getRuleIndex(rule: Int): Int {
            return when (rule) {
                // upload since date
                0 -> com.zendavel.mobile.qumagie.R.id.rv_upload_from_date
                1 -> com.zendavel.mobile.qumagie.R.id.rv_upload_all
                else -> 0
            }
        }

        /**
         * Fixes the title color and passes through to the five-parameter overload below.
         */
        private fun createTitleSubTitleColoredString(
            ctx: Context,
            title: String, subTitle: String,
            @ColorRes subTitleColorRes: Int = R.color.dn_textColorSecondary
        ): CharSequence {
            return createTitleSubTitleColoredString(
                ctx, title, R.color.fully_text_color, subTitle, subTitleColorRes
            )
        }

        fun getUploadAllString(ctx: Context): String {
            // A type of 0 gives the photos wording, and any other type gives the files wording.
            return ctx.getString(if (type == 0) {
                R.string.upload_all_photos
            } else R.string.upload_all_files
            )
        }

        fun getScanAndUploadString(ctx: Context): CharSequence {
            // The same string serves as the title and as the format argument inside the subtitle.
            val uploadDestinationString = ctx.getString(R.string.str_compare_destination_and_resume_upload)
            val subTitle = ctx.getString(
                R.string.str_compares_the_contents_of_the_source_and_dest,
                uploadDestinationString
            )
            return createTitleSubTitleColoredString(
                ctx, uploadDestinationString, subTitle
            )
        }

        fun getUploadAllAndSubTitle(ctx: Context): CharSequence {
            // Always uses the photos wording, whatever the type is.
            val allString = ctx.getString(R.string.upload_all_photos)
            val subTitle = ctx.getString(com.zendavel.mobile.qumagie.R.string.str_upload_rule_all_photo_video_description)
            return createTitleSubTitleColoredString(
                ctx,
                allString, subTitle,
                com.zendavel.mobile.qumagie.R.color.color_subtitle
            )
        }

        fun getUploadFromDateString(ctx: Context, date: Long): CharSequence {
            val sinceDateString = ctx.getString(com.zendavel.mobile.qumagie.R.string.str_upload_rule_since_date)
            // A date of 0 or less, such as the unset value -1, shows the descriptive subtitle. A
            // positive date shows the formatted date in the main blue color.
            return if (date <= 0) createTitleSubTitleColoredString(
                ctx, sinceDateString,
                ctx.getString(com.zendavel.mobile.qumagie.R.string.str_upload_rule_by_date_description),
                com.zendavel.mobile.qumagie.R.color.color_subtitle
            )
            else createTitleSubTitleColoredString(
                ctx, sinceDateString,
                date.toFormatDate(true), R.color.dn_mainBlue
            )
        }

        private fun createTitleSubTitleColoredString(
            ctx: Context,
            title: String,
            @ColorRes titleColorRes: Int = R.color.fully_text_color,
            subTitle: String?,
            @ColorRes subTitleColorRes: Int = com.zendavel.mobile.qumagie.R.color.color_subtitle
        ): CharSequence {
            // Builds a sized, colored title followed by an optional subtitle on the next line,
            // each styled with its own dimension and color resource.
            val builder = SpannableStringBuilder()
            SpannableString(title).let {
                val titleColor = ctx.resources.getColor(titleColorRes)
                it.setSpan(
                    AbsoluteSizeSpan(ctx.resources.getDimensionPixelSize(com.zendavel.mobile.qumagie.R.dimen.upload_rule_title)),
                    0, title.length, 0
                )
                it.setSpan(ForegroundColorSpan(titleColor), 0, title.length, 0)
                builder.append(it)
            }

            // A null subtitle yields a title-only string.
            subTitle ?: return builder

            SpannableString(subTitle).let {
                val subTitleColor = ctx.resources.getColor(subTitleColorRes)
                it.setSpan(
                    AbsoluteSizeSpan(ctx.resources.getDimensionPixelSize(com.zendavel.mobile.qumagie.R.dimen.upload_rule_subtitle)),
                    0, it.length, 0
                )
                it.setSpan(ForegroundColorSpan(subTitleColor), 0, it.length, 0)
                // The newline is appended unstyled, so it carries neither span.
                builder.append("\n").append(it)
            }
            return builder
        }
    }

    val args: Args by lazyArgs()
    /**
     * The factory runs only when the fragment's ViewModelStore has no RuleRadioVm yet. After a
     * configuration change the existing vm and its selection are kept.
     */
    val vm: RuleRadioVm by viewModels { UploadRuleViewModelFactory(args.settingType, args.initRule, args.initDate) }

    lateinit var binding: SettingAutouploadSelectUploadRuleBinding

    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingAutouploadSelectUploadRuleBinding.inflate(inflater, container, false).apply {
            // Without a lifecycle owner, LiveData expressions in the layout would not update.
            lifecycleOwner = viewLifecycleOwner
            vm = this@SelectUploadRuleFragment.vm
        }
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        findToolbarOwner().setTitle(getString(R.string.upload_policy))

        vm.selectDateEvent.event.observe(viewLifecycleOwner, EventObserver {
            // Passes the current date to the dialog, or -1 when none is set, keyed by the dialog
            // Args' class name.
            val date = vm.date.value ?: -1L
            val args = SelectDateDialog.Args(date)
            @Suppress("ComplexRedundantLet")
            args.let { ldArgs ->
                val bundle = Bundle()
                bundle.putParcelable(SelectDateDialog.Args::class.java.name, ldArgs)
                bundle
            }.also {
                // createInstance needs SelectDateDialog to have a no-argument constructor.
                val dialog = SelectDateDialog::class.createInstance().apply { this.arguments = it }
                dialog.show(childFragmentManager, null)
            }
        })

        val requestKey = SelectDateDialog.Result::class.java.name
        val bundleKey = SelectDateDialog.Result::class.java.name
        childFragmentManager.setFragmentResultListener(requestKey, viewLifecycleOwner) { rKey, result ->
            if (rKey != requestKey) return@setFragmentResultListener
            val dateResultData = result.get(bundleKey) as? SelectDateDialog.Result
            if (dateResultData == null) {
                Log.w("listenOnResult", "Can't retrieve data with requestKey: $requestKey, bundle key: $bundleKey")
                return@setFragmentResultListener
            }
            val dateResult = dateResultData.dateMs
            // A non-negative result is stored as the date. For example, suppose the user taps the
            // date option while date is -1 and then cancels, so the result is negative. Because
            // the stored date is still below 0, the selection returns to dateRadioPreviousId. If
            // that is still -1, rule then reads as 1.
            if (dateResult >= 0) {
                vm.date.value = dateResult
            } else if ((vm.date.value ?: 0) < 0) {
                // back to previous select on
                vm.selectId.value = vm.dateRadioPreviousId
            }
        }
    }
    
    override fun doOnViewDestroyed() {
    }

    override fun doOnBackPress(): Boolean {
        // A null date is sent as 0. The Result is posted on every back press, and returning false
        // does not report the press as handled.
        Result(args.settingType, vm.rule, vm.date.value ?: 0).let {
            parentFragmentManager.setFragmentResult(
                Result::class.java.name,
                bundleOf(Result::class.java.name to it)
            )
        }
        return false
    }

    override fun createConfig(builder: Config.Builder): Config.Builder {
        // Returns the builder unchanged, adding no configuration of its own.
        return builder
    }
}
