/*
 * Shows the last summary page of NAS setup. Here the user checks the account details, picks time
 * zone, time source and firmware update schedule, and then starts device initialization. The
 * fragment-scoped view model loads the time zone options and the NAS language strings on the IO
 * dispatcher and exposes each choice as a state flow, which the fragment collects into its views.
 * A result listener on the child fragment manager receives bottom sheet picks, and
 * onBottomSheetItemClicked maps each sheet id to the view model field it updates. The Next button
 * copies the choices into the activity-scoped shared view model and passes its output data to
 * startDeviceInitialization, whose outcome either replaces the host with behavior.nextFragment or
 * shows an error dialog.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import android.app.Application
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.base.uiv2.common.ext.collectEventWhenStarted
import com.lanmetro.base.uiv2.common.ext.collectWhenViewStarted
import com.lanmetro.base.uiv2.databinding.FragmentNasInitSummaryBinding
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.widget.bottomsheet.QBU_NasInitBottomSheetFragment
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.debugtools.DebugLog
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * behavior supplies the firmware option, recurrence and weekday label lists, the inputs of the
 * background closures and the fragment shown after success; being open, subclasses can pass a
 * different behavior.
 */
open class QBU_NasInitSummaryFragment(protected val behavior:NasInitSummaryFragmentBehavior) : QBU_BaseFragment() {

    /**
     * Fragment-scoped, so loading state and choices live with this page, while mSharedVM is scoped
     * to the activity, supplies NAS name, user name, password and disk info, and receives this
     * page's choices.
     */
    internal val mVM :NasInitSummaryFragmentVM by viewModels()
    private val mSharedVM: SharedFormViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentNasInitSummaryBinding


    /**
     * Each sheet id travels in the sheet's ItemParam and selects a branch in
     * onBottomSheetItemClicked, so every value here must stay distinct.
     */
    companion object{
        const val BOTTOM_SHEET_ID_TIMEZONE ="timezone"
        const val BOTTOM_SHEET_ID_GET_TIME_SOURCE ="getTimeSource"
        const val BOTTOM_SHEET_ID_FW_OPTION_RECURRENCE="fwOptionsRecurrence"
        const val BOTTOM_SHEET_ID_FW_OPTION_TIME="fwOptionsTime"
        const val BOTTOM_SHEET_ID_FW_OPTION_DAY="fwOptionsDay"
        const val BOTTOM_SHEET_ID_FW_OPTION="fwOptions"
        const val BOTTOM_SHEET_ID_FW_OPTION_WEEKDAY="fwOptionsWeekDay"
    }

    /**
     * Disk summary for the storage section: RAID level text, per-disk elements whose pdAlias
     * values form the RAID group lines, and total size text.
     */
    class NasInitDiskInfo : Parcelable {
        var diskLevel:String = ""
        var diskElements:List<DiskElement> = emptyList()
        var diskSize:String = ""

        override fun describeContents(): Int {

            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {

            dest.writeInt(1)
        }

        class Creator : Parcelable.Creator<NasInitDiskInfo> {
            override fun createFromParcel(parcel: Parcel): NasInitDiskInfo {
                // Consumes the single int written by writeToParcel, so the parcel read position
                // stays in step with what was written.
                parcel.readInt()
                return NasInitDiskInfo()
            }

            override fun newArray(size: Int): Array<NasInitDiskInfo?> {
                return arrayOfNulls<NasInitDiskInfo>(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NasInitDiskInfo> = Creator()
        }
    }

    class DiskElement {
        var pdAlias:String? = null
        var hdSize:String? = null
    }

    /**
     * timezoneOptions maps option keys to the text listed in the time zone sheet; the selected
     * index is the number left after stripping "option" from a key.
     */
    data class GetNasInitAllData(var timezoneOptions:Map<String,String>? = HashMap())


    /**
     * Keeps the summary page state across configuration changes: state flows feed the views, and
     * plain vars hold indexes that the fragment reads on demand and saves to the Bundle.
     */
    class NasInitSummaryFragmentVM(application: Application) : AndroidViewModel(application)
    {
        /**
         * Shared by all three jobs: the two loaders clear it through loadingCount, while
         * startDeviceInitialization clears it directly.
         */
        val  showProgress = MutableStateFlow(false)
        var nasInitAllValue :GetNasInitAllData?=null
        private var runningJob: Job? = null
        /**
         * Counts the two concurrent loaders so showProgress is cleared only when the last one
         * ends; it is changed only inside viewModelScope coroutines, which run on the main
         * dispatcher, so no lock is needed.
         */
        private var loadingCount = 0

        val timezoneValue = MutableStateFlow<String>("")  //顯示文字
        /**
         * -1 means no match; the value comes from the number in the option key, not from a list
         * position.
         */
        var timezoneSelectIndex = -1 //目前選擇索引值

        /**
         * The second value is a DatetimeOption value and also serves as the highlighted row in the
         * time source sheet.
         */
        val getDataTimeSource = MutableStateFlow(Pair("", SharedFormViewModel.DatetimeOption.NAS_AUTO.value))  //顯示文字

        val fwOptionValue = MutableStateFlow(Pair("", "")) //顯示文字/label+文字/description
        var fwOptionSelectIndex = SharedFormViewModel.FWUpdateOption.AUTO_INSTALL_QUALITY.value //最原始的選項定義,不包含反轉

        /**
         * The recurrence value doubles as its sheet row, for both the highlight and the stored
         * pick.
         */
        val fwOptionValueRecurrence = MutableStateFlow(Pair("", SharedFormViewModel.FWUpdateOptionRecurrence.DAILY.value))
        /**
         * Weekday values start at 1: a pick is stored as row + 1 and highlighted at value - 1.
         */
        val fwOptionValueWeekDay = MutableStateFlow(Pair("", SharedFormViewModel.FWUpdateOptionWeekDay.SUN.value))
        /**
         * Day of month is kept as text from "1" to "31"; the update time is kept as text too.
         */
        val fwOptionValueDay = MutableStateFlow("1")
        val fwOptionValueTime = MutableStateFlow("00:00")


        val getNasLangStringsComplete = MutableStateFlow(false)
        val showNextPage = MutableStateFlow(false)

        /**
         * replay = 1 keeps the last failure event for a collector that subscribes after the emit,
         * for example once the view starts again.
         */
        val showStartUpdateFWErrorDlg = MutableSharedFlow<Event<Boolean>>(replay = 1)

        /**
         * Raw language text from the NAS, later read as properties by
         * QBU_NasInitUtils.getValuesFromProperties.
         */
        var nasLangStrings:String =""

        /**
         * Returns the application context, which does not hold on to any Activity even though this
         * view model can outlive one.
         */
        fun getContext(): Context {
            return getApplication<Application>().applicationContext
        }

        /**
         * Inverts timezoneOptions to find the option key for a display text, e.g. {"option5" to
         * "(GMT+09:00) Tokyo"} turns "(GMT+09:00) Tokyo" into "option5". If two keys share a text,
         * associate keeps the later one; returns null before the data loads or when nothing
         * matches.
         */
        fun getTimezoneValueToIndex(timezoneString:String):String?{
            return nasInitAllValue?.timezoneOptions?.entries?.associate { (k, v) -> v to k }?.get(timezoneString)
        }

        fun getNasInitDataAll(behavior: NasInitSummaryFragmentBehavior) {
            // Every launcher overwrites runningJob; cancelJob cancels every job in viewModelScope.
            runningJob = viewModelScope.launch {
                showProgress.value = true
                loadingCount++
                try {
                    // Runs the behavior-driven loader on the IO dispatcher; the defaults below run
                    // back on the main thread once the options exist.
                    nasInitAllValue = withContext(Dispatchers.IO, QBUNasInitSummaryFragmentNasInitSummaryFragmentVMGetNasInitDataAllNasInitAllClosure1x1(behavior))
                    // Fills the time zone only when nothing was restored or picked yet, using the
                    // device zone text; the index strips "option" from the matching key, so
                    // "option5" gives 5, and stays -1 when the device text is not among the
                    // options.
                    if(timezoneValue.value.isEmpty()){
                        val gmtOffsetAndCity = getGmtOffsetAndCity()
                        timezoneValue.value = gmtOffsetAndCity
                        timezoneSelectIndex = getTimezoneValueToIndex(gmtOffsetAndCity)?.replace("option","",true)?.toInt()?:-1
                    }
                    if(getDataTimeSource.value.first.isEmpty()){
                        getDataTimeSource.value = Pair(getContext().getString(R.string.nas_init_applying_sync_with_a_time_server_automatically),SharedFormViewModel.DatetimeOption.NAS_AUTO.value)
                    }
                } catch (e: Exception) {
                    DebugLog.log(e)
                } finally {
                    // The pre-decrement ties hiding to the last loader: with both running the
                    // count goes 2 to 1 (dialog stays) and then 1 to 0 (dialog closes). finally
                    // also runs on cancellation, so cancelJob leaves the count at zero.
                    if (--loadingCount == 0) showProgress.value = false
                }
            }
        }


        /**
         * Sends the collected output data to the behavior's initialization step; unlike the
         * loaders it does not touch loadingCount.
         */
        fun startDeviceInitialization(behavior: NasInitSummaryFragmentBehavior, outputData: SharedFormViewModel.OutputData) {
            runningJob = viewModelScope.launch {
                // 背景初始化成功時設為 true
                val initSuccess = AtomicReference<Boolean?>(false)
                showProgress.value = true
                try {
                    // The outcome comes back only through initSuccess; null or false after the
                    // block counts as failure.
                    withContext(Dispatchers.IO, QBUNasInitSummaryFragmentNasInitSummaryFragmentVMStartDeviceInitializationClosure1x1(initSuccess, behavior, outputData))
                    if(initSuccess.get() == true){
                        // Progress stays up until finally; the showNextPage collector then
                        // navigates away.
                        showNextPage.value = true
                    }else{
                        // Hides the progress dialog before requesting the error dialog.
                        showProgress.value = false
                        showStartUpdateFWErrorDlg.emit(Event(true))
                    }
                }  catch (e: Exception) {
                    // An exception skips both outcomes, leaving only the log entry and the
                    // progress reset in finally.
                    DebugLog.log(e)
                } finally {
                    showProgress.value = false
                }
            }
        }

        /**
         * Fetches the NAS language strings for the language that QBU_NasInitUtils derives from the
         * context, then flags completion so the storage section can be filled.
         */
        fun getNasInitAllMultipleLanguage(behavior: NasInitSummaryFragmentBehavior) {
            runningJob = viewModelScope.launch {
                showProgress.value = true
                loadingCount++
                try {
                    val preferredLanguage = QBU_NasInitUtils.getCurrentLanguageToNas(getContext())
                    val resultStrings = withContext(Dispatchers.IO, QBUNasInitSummaryFragmentNasInitSummaryFragmentVMGetNasInitAllMultipleLanguageResultStringsClosure1x1(behavior, preferredLanguage))
                    nasLangStrings = resultStrings
                    // Set after nasLangStrings so the collector that reacts to true already sees
                    // the text.
                    getNasLangStringsComplete.value = true
                } catch (e: Exception) {
                    DebugLog.log(e)
                } finally {
                    if (--loadingCount == 0) showProgress.value = false
                }
            }
        }
        /**
         * Fills the firmware labels only where they are empty, so values restored from the Bundle
         * or already picked are kept. Defaults are the AUTO_INSTALL_QUALITY title and description,
         * the DAILY recurrence text and the SUN weekday text; getOrNull gives "" when a behavior
         * list is too short.
         */
        fun applyFirmwareUpdateLabels(behavior: NasInitSummaryFragmentBehavior) {
            if (fwOptionValue.value.first.isEmpty()) {
                fwOptionValue.value = Pair(
                    getFWUpdateOptionTitle(behavior,fwOptionSelectIndex),
                    getUpdateOptionDescription(behavior,fwOptionSelectIndex)
                )
            }
            if (fwOptionValueRecurrence.value.first.isEmpty()) {
                fwOptionValueRecurrence.value = Pair(
                    getNasInitFWUpdateRecurrenceStrings(behavior).getOrNull(SharedFormViewModel.FWUpdateOptionRecurrence.DAILY.value) ?: "",
                    SharedFormViewModel.FWUpdateOptionRecurrence.DAILY.value
                )
            }
            if (fwOptionValueWeekDay.value.first.isEmpty()) {
                fwOptionValueWeekDay.value = Pair(
                    getUpdateOptionWeekday(behavior).getOrNull(SharedFormViewModel.FWUpdateOptionWeekDay.SUN.value - 1) ?: "",
                    SharedFormViewModel.FWUpdateOptionWeekDay.SUN.value
                )
            }
        }
        //取得顯示列表
        fun getFWUpdateOptionsForDisplay(behavior:NasInitSummaryFragmentBehavior) = behavior.fwUpdateOptionTitles.reversed()
        //顯示Index 轉 actionMode
        fun displayIndexToActionMode(displayIndex: Int): Int {
            // Display row d maps to title index AUTO_INSTALL_CRITICAL.value - d, which matches the
            // reversed list only while that value equals the last index of fwUpdateOptionTitles.
            return SharedFormViewModel.FWUpdateOption.AUTO_INSTALL_CRITICAL.value- displayIndex
        }
        //actionMode 轉顯示Index
        fun actionModeToDisplayIndex(actionMode: Int): Int {
            // The same subtraction in the other direction; it is its own inverse, so applying both
            // conversions returns the input.
            return SharedFormViewModel.FWUpdateOption.AUTO_INSTALL_CRITICAL.value - actionMode
        }

        // ───────────────────────────────────────────
        // 依 actionMode 取得各種對應字串
        // ───────────────────────────────────────────
        fun getFWUpdateOptionTitle(behavior:NasInitSummaryFragmentBehavior,actionMode: Int): String {
            // actionMode indexes the list in its unreversed order; a mode out of range yields an
            // empty label.
            return behavior.fwUpdateOptionTitles.getOrNull(actionMode) ?: ""
        }
        fun getUpdateOptionDescription(behavior:NasInitSummaryFragmentBehavior,actionMode: Int): String {
            return behavior.fwUpdateOptionDescriptions.getOrNull(actionMode) ?: ""
        }
        fun getNasInitFWUpdateRecurrenceStrings(behavior:NasInitSummaryFragmentBehavior): List<String> {
            return behavior.fwUpdateRecurrenceTitles
        }
        fun getUpdateOptionWeekday(behavior:NasInitSummaryFragmentBehavior): List<String> {
            return behavior.fwUpdateWeekDayTitles
        }

        /**
         * Builds the device zone text that is matched against the timezoneOptions values. XXX
         * prints an offset such as "+09:00" and prints "Z" for a zero offset. substringAfter keeps
         * everything after the first slash, so "America/Argentina/Buenos_Aires" gives
         * "Argentina/Buenos_Aires", and an id without a slash, such as "UTC", is kept whole.
         */
        fun getGmtOffsetAndCity(): String {
            // 取得目前日期時間（系統預設時區）
            val now = ZonedDateTime.now(ZoneId.systemDefault())
            // 產生像 "+08:00" 這種偏移字串
            val offsetString :String =  now.format(DateTimeFormatter.ofPattern("XXX", Locale.US))
            // 取得時區 ID（例如 "Asia/Taipei"）
            val zoneId = ZoneId.systemDefault().id
            // 取斜線後面的城市名稱
            val city = zoneId.substringAfter('/')
            // 組成格式：(GMT+08:00) Taipei
            val display = "(GMT$offsetString) $city"
            return display
        }

        /**
         * Suspends until one of the dialog listeners built from cont resumes it, and returns
         * whatever pair or null they pass; it creates and shows a dialog, so it must be called on
         * the main thread.
         */
        suspend fun pickTimeSystem(
            context: Context,
            initialHour: Int,
            initialMinute: Int,
            is24Hour: Boolean = true
        ): Pair<Int, Int>? = suspendCancellableCoroutine { cont ->

            val dialog = TimePickerDialog(
                context,
                QBUNasInitSummaryFragmentNasInitSummaryFragmentVMPickTimeSystemDialogClosure2x1(cont),
                initialHour,
                initialMinute,
                is24Hour
            )

            dialog.setOnCancelListener(QBUNasInitSummaryFragmentNasInitSummaryFragmentVMPickTimeSystemClosure2x1(cont))

            dialog.setOnDismissListener(QBUNasInitSummaryFragmentNasInitSummaryFragmentVMPickTimeSystemClosure2x2(cont))

            dialog.show()

            // 如果 coroutine 被取消，幫忙把對話框也關掉
            cont.invokeOnCancellation(QBUNasInitSummaryFragmentNasInitSummaryFragmentVMPickTimeSystemClosure2x3(dialog))
        }

        /**
         * Clearing runningJob only drops the last stored job reference; cancelled coroutines still
         * run their finally blocks, so showProgress is reset and loadingCount returns to zero.
         */
        fun cancelJob() {
            DebugLog.log("cancelJob");
            viewModelScope.coroutineContext.cancelChildren()
            runningJob=null
        }
    }




    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        binding = FragmentNasInitSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }
    /**
     * Supplies the layout and toolbar title to the base fragment; the view itself comes from the
     * binding inflated in onCreateView.
     */
    override fun createConfig(builder: Config.Builder): Config.Builder
    {
        return builder.setLayoutRes(R.layout.fragment_nas_init_summary).setToolbarTitleRes(R.string.nas_init_summary).setAvoidOptionMenuDefaultIconTint(true)
    }

    /**
     * Reads back the keys written by onSaveInstanceState, so key names and default values must
     * stay in step with that method.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null Bundle means a fresh start, so the view model keeps its initial defaults.
        if (savedInstanceState != null) {
            // 恢復 ViewModel 中的關鍵狀態
            mVM.timezoneSelectIndex = savedInstanceState.getInt("timezoneSelectIndex", -1)
            mVM.fwOptionSelectIndex = savedInstanceState.getInt("fwOptionSelectIndex", SharedFormViewModel.FWUpdateOption.AUTO_INSTALL_QUALITY.value)
            mVM.nasLangStrings = savedInstanceState.getString("nasLangStrings", "")
            mVM.showProgress.value= savedInstanceState.getBoolean("showProgress", false)
            // A non-empty restored time zone makes getNasInitDataAll skip its device-zone default.
            mVM.timezoneValue.value= savedInstanceState.getString("timezoneValue", "")

            mVM.getDataTimeSource.value = Pair(
                savedInstanceState.getString("getDataTimeSource_value", ""),
                savedInstanceState.getInt("getDataTimeSource_index", 0)
            )

            mVM.fwOptionValue.value = Pair(
                savedInstanceState.getString("fwOptionValue_first", ""),
                savedInstanceState.getString("fwOptionValue_second", "")
            )

            mVM.fwOptionValueRecurrence.value = Pair(
                savedInstanceState.getString("fwOptionValueRecurrence_value", ""),
                savedInstanceState.getInt("fwOptionValueRecurrence_index", SharedFormViewModel.FWUpdateOptionRecurrence.DAILY.value)
            )

            mVM.fwOptionValueWeekDay.value = Pair(
                savedInstanceState.getString("fwOptionValueWeekDay_value", ""),
                savedInstanceState.getInt("fwOptionValueWeekDay_index", SharedFormViewModel.FWUpdateOptionWeekDay.SUN.value)
            )

            mVM.fwOptionValueDay.value = savedInstanceState.getString("fwOptionValueDay", "1")
            mVM.fwOptionValueTime.value = savedInstanceState.getString("fwOptionValueTime", "00:00")

            mVM.getNasLangStringsComplete.value = savedInstanceState.getBoolean("getNasLangStringsComplete", false)
            mVM.showNextPage.value = savedInstanceState.getBoolean("showNextPage", false)

        }
    }
    /**
     * Each key written here is read back in onViewCreated, so a new field needs both places;
     * nasInitAllValue with its time zone list is not saved and is loaded again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // 儲存 ViewModel 中需要保留的關鍵狀態
        outState.putInt("timezoneSelectIndex", mVM.timezoneSelectIndex)
        outState.putInt("fwOptionSelectIndex", mVM.fwOptionSelectIndex)
        outState.putString("nasLangStrings", mVM.nasLangStrings)
        outState.putBoolean("showProgress",  mVM.showProgress.value)
        outState.putString("timezoneValue",mVM.timezoneValue.value)


        // 儲存 StateFlow 類型狀態
        outState.putString("getDataTimeSource_value", mVM.getDataTimeSource.value.first)
        outState.putInt("getDataTimeSource_index", mVM.getDataTimeSource.value.second)

        outState.putString("fwOptionValue_first", mVM.fwOptionValue.value.first)
        outState.putString("fwOptionValue_second", mVM.fwOptionValue.value.second)

        outState.putString("fwOptionValueRecurrence_value", mVM.fwOptionValueRecurrence.value.first)
        outState.putInt("fwOptionValueRecurrence_index", mVM.fwOptionValueRecurrence.value.second)

        outState.putString("fwOptionValueWeekDay_value", mVM.fwOptionValueWeekDay.value.first)
        outState.putInt("fwOptionValueWeekDay_index", mVM.fwOptionValueWeekDay.value.second)

        outState.putString("fwOptionValueDay", mVM.fwOptionValueDay.value)
        outState.putString("fwOptionValueTime", mVM.fwOptionValueTime.value)

        outState.putBoolean("getNasLangStringsComplete", mVM.getNasLangStringsComplete.value)
        outState.putBoolean("showNextPage", mVM.showNextPage.value)

    }
    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {

        collectWhenViewStarted(this,mVM.showProgress) {
            showProgressDlg(it)
        }

        collectWhenViewStarted(this,mVM.timezoneValue) {
            binding.spinnerTimezone.setText(it)
        }

        collectWhenViewStarted(this,mVM.getDataTimeSource) {
            binding.spinnerDatetimeSource.setText(it.first)
        }

        collectWhenViewStarted(this,mVM.fwOptionValue) {
            binding.spinnerUpdateOption.setText(it.first)
            binding.spinnerUpdateOptionDescription.setText(it.second)
            // Reads fwOptionSelectIndex, which the firmware option branch sets before changing
            // fwOptionValue, so the visibility follows the new choice.
            binding.updateTimeGroup.visibility = getTimeGroupVisibility()
        }

        collectWhenViewStarted(this,mVM.fwOptionValueRecurrence){
            binding.spinnerUpdateRecurrence.setText(it.first)
            // The weekday picker shows only for WEEKLY and the day picker only for MONTHLY; any
            // other recurrence hides both.
            if(it.second==SharedFormViewModel.FWUpdateOptionRecurrence.WEEKLY.value){
                binding.spinnerUpdateWeekday.visibility=View.VISIBLE
            }else{
                binding.spinnerUpdateWeekday.visibility=View.GONE
            }

            if(it.second==SharedFormViewModel.FWUpdateOptionRecurrence.MONTHLY.value){
                binding.spinnerUpdateDay.visibility=View.VISIBLE
            }else{
                binding.spinnerUpdateDay.visibility=View.GONE
            }
        }

        collectWhenViewStarted(this,mVM.fwOptionValueWeekDay){
            binding.spinnerUpdateWeekday.setText(it.first)
        }

        collectWhenViewStarted(this,mVM.fwOptionValueDay){
            binding.spinnerUpdateDay.setText(it)
        }

        collectWhenViewStarted(this,mVM.fwOptionValueTime){
            binding.spinnerUpdateTime.setText(it)
        }

        collectWhenViewStarted(this,mVM.showNextPage){
            if(it) {
                // Clears the back stack and then swaps in behavior.nextFragment; the as-cast
                // throws at runtime if nextFragment is not a Fragment.
                findManageFragmentHost().popToRoot()
                findManageFragmentHost().replaceFragmentToHost(behavior.nextFragment as Fragment)
            }
        }

        collectEventWhenStarted(this,mVM.showStartUpdateFWErrorDlg){
            if (it) {
                QBU_DialogManagerV2.showMessageDialog_1Btn(
                    context,
                    10034,
                    getString(R.string.nas_init_initialization_failed),
                    getString(R.string.nas_init_initialization_failed_message),
                    true,
                    null,
                    R.string.confirm,
                    null
                )
            }
        }

        collectWhenViewStarted(this,mVM.getNasLangStringsComplete) {
            // Acts only once the language strings are loaded and the shared view model holds disk
            // info; otherwise the storage fields are left unchanged.
            if(it&&mSharedVM.nasInitDiskInfo!=null) {
                val needKeys: List<String> = listOf("AUTO_MSG_RAIDMODESINGLE", "AUTO_MSG_RAIDMODERAID0")
                val nasInitLang = QBU_NasInitUtils.getValuesFromProperties(mVM.nasLangStrings, needKeys)
                val nasInitDiskInfoList= mSharedVM.nasInitDiskInfo?.diskElements?: emptyList()
                binding.storageRaidType.text = mSharedVM.nasInitDiskInfo?.diskLevel
                binding.storageRaidGroup.text = getStorageRaidGroupString(nasInitDiskInfoList)
                binding.storageDiskCapacity.text = mSharedVM.nasInitDiskInfo?.diskSize
            }
        }

        // Runs before the loaders so label defaults exist right away; its if-empty checks keep
        // restored labels.
        mVM.applyFirmwareUpdateLabels(behavior);
        // Both loaders run at once, and each sets runningJob; the progress dialog closes when
        // the last one finishes.
        mVM.getNasInitAllMultipleLanguage(behavior)
        mVM.getNasInitDataAll(behavior)

        binding.tvNasNameValue.text=mSharedVM.nasName
        binding.tvUsernameValue.text=mSharedVM.userName
        binding.tvPasswordValue.text=mSharedVM.password

        binding.tvNasNameLabel.text = getString(R.string.nas_init_nas_name)+":"
        binding.tvUsernameLabel.text = getString(R.string.username2)+":"
        binding.tvPasswordLabel.text = getString(R.string.password)+":"

        binding.spinnerTimezone.setOnClickListener(){
            val nasInitAllValue = mVM.nasInitAllValue
            // The sheet lists the map values in iteration order, and the empty list before loading
            // shows an empty sheet.
            val displayList = nasInitAllValue?.timezoneOptions?.values?.toList()?: emptyList()
            // defaultIndex is the number from the option key used as a row, so it marks the right
            // row only when key optionN sits at position N in that order.
            showBottomSheet(BOTTOM_SHEET_ID_TIMEZONE, displayList, true, getString(R.string.nas_init_select_time_zone),mVM.timezoneSelectIndex)
        }

        binding.spinnerDatetimeSource.setOnClickListener {
            val displayList = listOf(
                getString(R.string.nas_init_same_as_the_phone_time),
                getString(R.string.nas_init_applying_sync_with_a_time_server_automatically)
            )
            // Row 0 is phone time and row 1 automatic server sync; the stored DatetimeOption value
            // serves as the row, so the two orders must agree.
            showBottomSheet(BOTTOM_SHEET_ID_GET_TIME_SOURCE,displayList,true,getString(R.string.nas_init_select_data_time),mVM.getDataTimeSource.value.second)
        }
        binding.spinnerUpdateOption.setOnClickListener {
            // The list is shown reversed, so the stored actionMode is converted to a display row
            // for the highlight.
            showBottomSheet(BOTTOM_SHEET_ID_FW_OPTION,mVM.getFWUpdateOptionsForDisplay(behavior),false,"",mVM.actionModeToDisplayIndex(mVM.fwOptionSelectIndex))
        }
        binding.spinnerUpdateRecurrence.setOnClickListener {
            val displayList = mVM.getNasInitFWUpdateRecurrenceStrings(behavior)
            showBottomSheet(BOTTOM_SHEET_ID_FW_OPTION_RECURRENCE,displayList,true,getString(R.string.nas_init_select_schedule),mVM.fwOptionValueRecurrence.value.second)
        }
        binding.spinnerUpdateWeekday.setOnClickListener {
            // The weekday value starts at 1 while sheet rows start at 0.
            showBottomSheet(BOTTOM_SHEET_ID_FW_OPTION_WEEKDAY,mVM.getUpdateOptionWeekday(behavior),false,"",mVM.fwOptionValueWeekDay.value.second-1)
        }
        binding.spinnerUpdateDay.setOnClickListener {
            val displayList: ArrayList<String> = arrayListOf()
            for(i in 1..31){
                displayList.add(i.toString())
            }
            // Text that is not a number falls back to day 1; for example, "15" highlights row 14.
            val defaultIndex = mVM.fwOptionValueDay.value.toIntOrNull()?:1
            showBottomSheet(BOTTOM_SHEET_ID_FW_OPTION_DAY,displayList,true,getString(R.string.nas_init_select_day),defaultIndex-1)
        }
        binding.spinnerUpdateTime.setOnClickListener {
            // Launched in the view lifecycle scope, so the coroutine is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch(block = QBUNasInitSummaryFragmentDoOnViewCreatedClosure18x1(this@QBU_NasInitSummaryFragment))
        }
        binding.buttonNext.setOnClickListener {
            // Every setter must run before toOutputData builds the request passed to
            // startDeviceInitialization below.
            mSharedVM.setTimezoneIndex(mVM.timezoneSelectIndex)
            mSharedVM.setDateTimeSource(SharedFormViewModel.DatetimeOption.fromEnumValue(mVM.getDataTimeSource.value.second))
            // The phone time is captured at the moment of the tap.
            val calendar :Calendar =Calendar.getInstance()
            mSharedVM.setDateTimePhone(calendar)

            // fwOptionSelectIndex holds the unreversed actionMode, which is the value
            // fromEnumValue is given.
            mSharedVM.setFwUpdateOption(SharedFormViewModel.FWUpdateOption.fromEnumValue(mVM.fwOptionSelectIndex))
            mSharedVM.setFwOptionValueRecurrence(SharedFormViewModel.FWUpdateOptionRecurrence.fromEnumValue(mVM.fwOptionValueRecurrence.value.second))
            mSharedVM.setFwOptionValueWeekDay(SharedFormViewModel.FWUpdateOptionWeekDay.fromEnumValue(mVM.fwOptionValueWeekDay.value.second))
            mSharedVM.setFwOptionValueDay(mVM.fwOptionValueDay.value)
            mSharedVM.setFwOptionValueTime(mVM.fwOptionValueTime.value)

            mVM.startDeviceInitialization(behavior,mSharedVM.toOutputData())
        }


        // Result key and bundle key are both the ItemParam class name, so the sheets must report
        // under that same name; registering with viewLifecycleOwner drops the listener when the
        // view is destroyed.
        val defaultResultKey = QBU_NasInitBottomSheetFragment.ItemParam::class.java.name
        val defaultBundleKey = QBU_NasInitBottomSheetFragment.ItemParam::class.java.name
        childFragmentManager.setFragmentResultListener(defaultResultKey,viewLifecycleOwner, QBUNasInitSummaryFragmentDoOnViewCreatedInlinedListenOnChildResultDefaultClosure(defaultResultKey,defaultBundleKey,childFragmentManager,this))


    }

    /**
     * Routes a bottom sheet pick by sheet id, where selectedIndex is the display row and
     * selectedValue its text; unknown ids are ignored.
     */
    internal val onBottomSheetItemClicked:(String,Int,String)->Unit = { sheetId, selectedIndex, selectedValue ->
        when (sheetId) {
            // --- Timezone ---
            BOTTOM_SHEET_ID_TIMEZONE -> {
                // Sets the text at once as well as through timezoneValue; the index is again
                // parsed from the option key, and is -1 when no key matches.
                binding.spinnerTimezone.setText(selectedValue)
                mVM.timezoneValue.value=selectedValue
                val valueToIndex =mVM.getTimezoneValueToIndex(selectedValue)
                mVM.timezoneSelectIndex = valueToIndex?.replace("option","",true)?.toInt()?:-1
            }
            // --- Get Time Source ---
            BOTTOM_SHEET_ID_GET_TIME_SOURCE -> {
                mVM.getDataTimeSource.value = Pair(selectedValue,selectedIndex)
            }
            // --- FW Option Recurrence ---
            BOTTOM_SHEET_ID_FW_OPTION_RECURRENCE -> {
                mVM.fwOptionValueRecurrence.value = Pair(selectedValue,selectedIndex)
            }
            // --- FW Option Time ---
            BOTTOM_SHEET_ID_FW_OPTION_TIME -> {
                mVM.fwOptionValueTime.value = selectedValue
            }
            // --- FW Option Day ---
            BOTTOM_SHEET_ID_FW_OPTION_DAY -> {
                mVM.fwOptionValueDay.value = selectedValue
            }
            // --- FW Option (main update option) ---
            BOTTOM_SHEET_ID_FW_OPTION -> {
                // Converts the row back to the unreversed actionMode and sets fwOptionSelectIndex
                // before fwOptionValue, because the fwOptionValue collector reads it for the time
                // group visibility.
                val actionMode= mVM.displayIndexToActionMode(selectedIndex)
                mVM.fwOptionSelectIndex = actionMode
                val updateOptionDescription = mVM.getUpdateOptionDescription(behavior,actionMode)
                mVM.fwOptionValue.value = Pair(selectedValue,updateOptionDescription)
            }
            //----- FW Option Weekday ----
            BOTTOM_SHEET_ID_FW_OPTION_WEEKDAY ->{
                // Stored as row + 1 to match the FWUpdateOptionWeekDay values.
                mVM.fwOptionValueWeekDay.value = Pair(selectedValue,selectedIndex+1)
            }
        }
    }

    /**
     * Hides the update time group for option values below NOTIFY_ME_NOT_UPDATE.value and shows it
     * from that value upward.
     */
    private fun getTimeGroupVisibility():Int{
        return if(mVM.fwOptionSelectIndex < SharedFormViewModel.FWUpdateOption.NOTIFY_ME_NOT_UPDATE.value){
            View.GONE
        }else{
            View.VISIBLE
        }
    }


    /**
     * Joins the non-empty pdAlias values with newlines and drops the last newline: aliases "Disk
     * 1", "", "Disk 3" give "Disk 1\nDisk 3". With no non-empty alias, subSequence(0, -1) throws
     * and the catch returns an empty string.
     */
    private fun getStorageRaidGroupString(nasInitDiskInfoList:List<DiskElement>) :String
    {
        var result:String = ""
        try {
            for (item in nasInitDiskInfoList) {
                if(TextUtils.isEmpty(item.pdAlias)==false)
                    result += item.pdAlias + "\n"
            }
            val length = result.length
            result = result.subSequence(0,length-1).toString()
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return result
    }

    private fun showProgressDlg(show:Boolean){
        if(show){
            // The back key cancels every view model job and closes the dialog; returning true
            // consumes that key, and false lets other keys pass.
            QBU_DialogManagerV2.showColorfulProgressDialog(requireContext(),true,true,"", { dialog, keyCode, event ->
                if(keyCode== KeyEvent.KEYCODE_BACK){
                    mVM.cancelJob()
                    dialog.dismiss()
                    true
                }else{
                    false
                }

            })
        }else{
            QBU_DialogManagerV2.closeColorfulProgressDialog(requireContext())
        }
    }

    override fun doOnViewDestroyed() {
    }

    /**
     * Opens the sheet on the child fragment manager so its result reaches the listener set in
     * doOnViewCreated; ItemParam carries bottomSheetId for routing, and defaultIndex is the row
     * marked as selected.
     */
    private fun showBottomSheet(bottomSheetId:String, valuesList:List<String>, showHeaderLayout:Boolean, headerString:String, defaultIndex:Int){
        QBU_NasInitBottomSheetFragment.show(
            id = bottomSheetId,
            parentFragmentManager = childFragmentManager,
            valuesList = valuesList,
            itemLayoutId = R.layout.bottom_sheet_default_item,
            headerLayoutId = R.layout.bottom_sheet_default_header,
            showHeaderLayout = showHeaderLayout,
            showIndexLayout = true,
            defaultIndex = defaultIndex,
            itemParam = QBU_NasInitBottomSheetFragment.ItemParam(bottomSheetId,"",0),
            headerParam = QBU_NasInitBottomSheetFragment.HeaderParam(headerString)
        )
    }
}
