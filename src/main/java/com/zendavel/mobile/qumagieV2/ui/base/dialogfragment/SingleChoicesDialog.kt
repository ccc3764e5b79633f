/*
 * Shows a single-choice list dialog built through QBU_DialogMgr and reports the picked row index
 * to the caller through the Fragment Result API under requestKey. The companion factories pack
 * every option into the argument Bundle, onCreate copies them back into the fields, and
 * onCreateDialog turns them into strings and builds the dialog. Once the dialog is shown, onStart
 * wraps the list's adapter so every row gets vertical padding and, when chip ids were supplied, a
 * trailing Labs chip. A tapped row, the positive button or the negative button (which reports -1)
 * ends the flow.
 */
package com.zendavel.mobile.qumagieV2.ui.base.dialogfragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.BidiFormatter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.uiv2.common.QBU_AndroidResourceString
import com.lanmetro.base.uiv2.labs.QBU_LabsOptionChip
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr
import com.lanmetro.debugtools.DebugLog

class SingleChoicesDialog : DialogFragment() {
    /**
     * Key passed to setFragmentResult; it defaults to the empty string when the argument is
     * missing.
     */
    var requestKey = ""
    var title = ""
    var titleRes = 0
    var message = ""
    var messageRes = 0
    var msgAndString: QBU_AndroidResourceString? = null
    var choiceList: Array<String>? = null
    var choiceResList: Array<Int>? = null
    /**
     * Row preselected in the list; getInt yields 0 when the key is absent, so the first row is the
     * default.
     */
    var selectIndex = 0
    /**
     * When true, tapping a row only moves the selection and the index is delivered by the positive
     * button; when false, a tap dismisses and reports at once.
     */
    var showPositive = false
    var showNegative = false
    var positiveStringId = 0
    var negativeStringId = 0
    /**
     * Layout resource for a custom title view; it is inflated only when the value is greater than
     * 0.
     */
    var customTitleViewId = 0
    /**
     * Per-row Labs chip text-res ids, aligned by index with the shown rows.
     * `0` for a row means no chip — see [trailingChipAt].
     *
     * The chip metadata is carried in the fragment arguments and applied to the row views
     * in [onStart] by wrapping the list adapter.
     */
    var choiceTrailingChips: IntArray? = null
    /**
     * Colour resource ids for the chips; 0 means unset, which leaves the background as colour int
     * 0 and the text in the row's own colour.
     */
    var trailingChipBackgroundColorRes = 0
    var trailingChipTextColorRes = 0

    /**
     * Copies every argument into its field. Missing keys fall back to 0, false, null or ""
     * (through orEmpty). requireArguments throws when no Bundle was set; that is logged and the
     * fields keep their defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val bundle = requireArguments()
            requestKey = bundle.getString(ARG_REQUEST_KEY).orEmpty()
            title = bundle.getString(ARG_MSG_TITLE).orEmpty()
            titleRes = bundle.getInt(ARG_MSG_TITLE_RES)
            message = bundle.getString(ARG_MSG).orEmpty()
            messageRes = bundle.getInt(ARG_MSG_RES)
            msgAndString = bundle.getParcelable(ARG_MSG_ANDROID_RES_STRING)
            choiceList = bundle.getStringArray(ARG_CHOICE_LIST)
            // Read with the untyped get and a safe cast, so any other stored type leaves
            // choiceResList null instead of throwing.
            choiceResList = bundle.get(ARG_CHOICE_RES_LIST) as? Array<Int>
            selectIndex = bundle.getInt(ARG_SELECT_INDEX)
            showPositive = bundle.getBoolean(ARG_SHOW_POSITIVE)
            showNegative = bundle.getBoolean(ARG_SHOW_NEGATIVE)
            positiveStringId = bundle.getInt(ARG_POSITIVE_STRING_ID)
            negativeStringId = bundle.getInt(ARG_NEGATIVE_STRING_ID)
            customTitleViewId = bundle.getInt(ARG_CUSTOM_TITLE_VIEW_ID)
            choiceTrailingChips = bundle.getIntArray(ARG_CHOICE_TRAILING_CHIPS)
            trailingChipBackgroundColorRes = bundle.getInt(ARG_TRAILING_CHIP_BACKGROUND_COLOR)
            trailingChipTextColorRes = bundle.getInt(ARG_TRAILING_CHIP_TEXT_COLOR)
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A non-zero titleRes wins over the plain title string.
        val titleStr = if (titleRes != 0) {
            getString(titleRes)
        } else {
            title
        }
        // Message precedence is msgAndString, then messageRes, then message. For example, with
        // msgAndString null and messageRes 0, the plain message is used.
        var msgStr = msgAndString?.toString(requireContext())?.toString()
        if (msgStr == null) {
            msgStr = if (messageRes != 0) {
                getString(messageRes)
            } else {
                message
            }
        }
        var view: View? = null
        // Without a custom layout the view stays null and is passed as-is to setCustomTitleView.
        // With one, only the title and message TextViews that the layout contains are filled.
        if(customTitleViewId > 0) {
            view = activity?.layoutInflater?.inflate(customTitleViewId, null)
            view?.findViewById<TextView>(R.id.tv_dialogTitle)?.text = titleStr
            view?.findViewById<TextView>(R.id.tv_dialogMessage)?.text = msgStr
        }

        // A non-empty choiceList wins; otherwise each id in choiceResList is resolved with
        // getString; if both are absent, choices is null. The resource factory always writes both
        // arrays, so an empty choiceList falls through to the ids.
        val choices = if (choiceList?.isNotEmpty() == true) {
            choiceList
        } else {
            choiceResList?.map {
                getString(it)
            }?.toTypedArray()
        }

        val fragment = this
        val dialog = QBU_DialogMgr.getInstance().createDialog(
            context, QBU_DialogDef.SingleChoiceDialog)
            .setDialogId(-1)
            .setTitle(titleStr)
            .setSubtitle(msgStr)
            .setMessageList(choices)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setSelectIndex(selectIndex)
            .setSingleChoiceClickListener() { _: DialogInterface, index: Int ->
                if (!fragment.showPositive) {
                    // Runs only without a positive button: the tap both closes the dialog and
                    // delivers the tapped index.
                    fragment.dismiss()
                    fragment.setChoiceResult(index)
                }
            }
            .setShowPositiveBtn(showPositive)
            .setShowNegativeBtn(showNegative)
            .setPositiveBtnStringResId(positiveStringId)
            .setNegativeBtnStringResId(negativeStringId)
            .setPositiveBtnClickListener() { _: DialogInterface, index: Int ->
                fragment.setChoiceResult(index)
                // The positive button reports the index passed to its listener, then closes the
                // dialog.
                fragment.dismiss()
            }
            .setNegativeBtnClickListener() { _: DialogInterface, i: Int ->
                fragment.setChoiceResult(-1)
                // The negative button reports -1 rather than a row index, so callers must treat -1
                // as "no choice".
                fragment.dismiss()
            }
            .setCustomTitleView(view)
            .createMainLoopDialog()
        return dialog
    }

    /**
     * Runs after super.onStart(), which is where DialogFragment shows the dialog, so the list view
     * exists by now. It takes the AlertDialog's listView, else searches the window's view tree,
     * and stops quietly if there is no list or no adapter.
     */
    override fun onStart() {
        super.onStart()
        val listView = (dialog as? AlertDialog)?.listView
            ?: dialog?.window?.decorView?.let { findListView(it) }
            ?: return
        val adapter = listView.adapter ?: return
        // Never wrap an already-wrapped adapter.
        if (adapter is VerticalPaddingAdapter) return
        val previousChecked = listView.checkedItemPosition
        // The same dimension is applied as both top and bottom padding of every row.
        val padding = resources.getDimensionPixelSize(R.dimen.single_choice_item_vertical_padding)
        // An empty chip array becomes null so no chip binding runs. A chip text colour of null
        // makes each row fall back to its label's current text colour.
        listView.adapter = VerticalPaddingAdapter(
            delegate = adapter,
            verticalPadding = padding,
            trailingChips = choiceTrailingChips?.takeIf { it.isNotEmpty() },
            chipBackgroundColor = trailingChipBackgroundColorRes
                .takeIf { it != 0 }
                ?.let { ContextCompat.getColor(requireContext(), it) }
                ?: 0,
            chipTextColor = trailingChipTextColorRes
                .takeIf { it != 0 }
                ?.let { ContextCompat.getColor(requireContext(), it) }
        )
        // Setting a new adapter clears the checked state, so restore it explicitly.
        if (previousChecked != AbsListView.INVALID_POSITION) {
            listView.setItemChecked(previousChecked, true)
        }
    }

    /**
     * Depth-first, pre-order search that returns the first ListView in child order, or null when
     * the tree has none.
     */
    private fun findListView(root: View): ListView? {
        if (root is ListView) return root
        if (root is ViewGroup) {
            for (index in 0 until root.childCount) {
                findListView(root.getChildAt(index))?.let { return it }
            }
        }
        return null
    }

    /**
     * Forwards every ListAdapter member to delegate through Kotlin delegation and overrides only
     * getView, so counts, items, ids and view types stay those of the wrapped adapter.
     */
    private class VerticalPaddingAdapter(
        private val delegate: ListAdapter,
        private val verticalPadding: Int,
        private val trailingChips: IntArray?,
        private val chipBackgroundColor: Int,
        private val chipTextColor: Int?
    ) : ListAdapter by delegate {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val row = delegate.getView(position, convertView, parent)
            // Padding is set on every bind, so a recycled row never keeps a value from an earlier
            // position; left and right padding are left as the delegate made them.
            row.setPadding(
                row.paddingLeft,
                verticalPadding,
                row.paddingRight,
                verticalPadding
            )
            if (trailingChips != null) bindTrailingChip(row, position)
            return row
        }

        private fun bindTrailingChip(row: View, position: Int) {
            // The label is the row itself when it is a TextView, otherwise its android.R.id.text1
            // child; when neither exists, the row is left unchanged.
            val labelView = row as? TextView
                ?: row.findViewById<TextView>(android.R.id.text1)
                ?: return
            // For example, with chips [0, idA], position 0 gives 0 (no chip), position 1 gives
            // idA, and position 5 gives 0 because the array is shorter.
            val chipRes = trailingChipAt(trailingChips, position)
            if (chipRes == 0) {
                // The convertView is recycled across positions: clear any content description
                // a previous position left behind.
                labelView.contentDescription = null
                return
            }
            // The base text comes from the adapter item, so the chip is appended to the choice
            // string itself; the label's current text is used only when the item is null.
            val baseText = delegate.getItem(position)?.toString()
                ?: labelView.text.toString()
            val chipText = labelView.context.getString(chipRes)
            // The chip text colour falls back to the label's colour, and the RTL flag comes from
            // the base text so the chip sits on the correct side in right-to-left choices.
            val span = QBU_LabsOptionChip.span(
                labelView.context,
                chipText,
                chipBackgroundColor,
                chipTextColor ?: labelView.currentTextColor,
                BidiFormatter.getInstance().isRtl(baseText)
            )
            labelView.text = QBU_LabsOptionChip.append(baseText, span)
            // The text now contains a span, so a separate description built from the plain choice
            // and chip strings is set for accessibility.
            labelView.contentDescription = QBU_LabsOptionChip.contentDescription(
                baseText,
                chipText
            )
        }
    }

    /**
     * Sends a Bundle holding only RESULT under requestKey; the value is a row index, or -1 from
     * the negative button.
     */
    private fun setChoiceResult(selectIndex: Int) {
        val result = Bundle()
        result.putInt(RESULT, selectIndex)
        setFragmentResult(requestKey, result)
    }

    private fun setCancelResult() {
        val result = Bundle()
        result.putBoolean(RESULT_CANCELED, true)
        setFragmentResult(requestKey, result)
    }

    companion object {
        private const val ARG_REQUEST_KEY = "requestKey"
        private const val ARG_MSG_TITLE = "title"
        private const val ARG_MSG_TITLE_RES = "titleRes"
        private const val ARG_MSG = "message"
        private const val ARG_MSG_RES = "messageRes"
        private const val ARG_MSG_ANDROID_RES_STRING = "messageAndroidResourceString"
        private const val ARG_CHOICE_LIST = "choiceList"
        private const val ARG_CHOICE_RES_LIST = "choiceResList"
        private const val ARG_SELECT_INDEX = "selectIndex"
        private const val ARG_SHOW_POSITIVE = "showPositive"
        private const val ARG_SHOW_NEGATIVE = "showNegative"
        private const val ARG_POSITIVE_STRING_ID = "positiveStringId"
        private const val ARG_NEGATIVE_STRING_ID = "negativeStringId"
        private const val ARG_CUSTOM_TITLE_VIEW_ID = "customTitleViewId"
        /**
         * The chip argument keys and both result keys are public; RESULT is the one callers read
         * to learn the chosen index.
         */
        const val ARG_CHOICE_TRAILING_CHIPS = "choiceTrailingChipTextResList"
        const val ARG_TRAILING_CHIP_BACKGROUND_COLOR = "trailingChipBackgroundColorRes"
        const val ARG_TRAILING_CHIP_TEXT_COLOR = "trailingChipTextColorRes"
        const val RESULT = "SelectedIndex"
        const val RESULT_CANCELED = "DialogGotCanceled"

        /**
         * String-based factory: it writes no resource ids and no chip extras, so titleRes and
         * messageRes read back as 0 and no chips are drawn.
         */
        fun newInstance(
            requestKey: String = "",
            title: String = "",
            message: String = "",
            msgAndString: QBU_AndroidResourceString? = null,
            choiceList: List<String>,
            selectIndex: Int = 0,
            showPositive: Boolean = false,
            showNegative: Boolean = false,
            positiveStringId: Int = com.zendavel.media.R.string.confirm,
            negativeStringId: Int = com.zendavel.qtshttp.R.string.cancel,
            customTitleViewId: Int = 0,
        ): SingleChoicesDialog =
            SingleChoicesDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_REQUEST_KEY, requestKey)
                    putString(ARG_MSG_TITLE, title)
                    putString(ARG_MSG, message)
                    putParcelable(ARG_MSG_ANDROID_RES_STRING, msgAndString)
                    putStringArray(ARG_CHOICE_LIST, choiceList.toTypedArray())
                    putInt(ARG_SELECT_INDEX, selectIndex)
                    putBoolean(ARG_SHOW_POSITIVE, showPositive)
                    putBoolean(ARG_SHOW_NEGATIVE, showNegative)
                    putInt(ARG_POSITIVE_STRING_ID, positiveStringId)
                    putInt(ARG_NEGATIVE_STRING_ID, negativeStringId)
                    putInt(ARG_CUSTOM_TITLE_VIEW_ID, customTitleViewId)
                }
            }

        /**
         * Resource-based factory. Both choice arrays are always written, and the chip extras are
         * added only when the chip list is non-empty.
         */
        fun newInstance(
            requestKey: String = "",
            titleRes: Int = 0,
            messageRes: Int = 0,
            choiceResList: List<Int> = listOf(),
            choiceList: List<String> = listOf(),
            selectIndex: Int = 0,
            showPositive: Boolean = false,
            showNegative: Boolean = false,
            positiveStringId: Int = com.zendavel.media.R.string.confirm,
            negativeStringId: Int = com.zendavel.qtshttp.R.string.cancel,
            customTitleViewId: Int = 0,
            // Aligned by index with the shown rows (choiceList if not empty, otherwise
            // choiceResList): row i carries a Labs chip with choiceTrailingChipTextResList[i];
            // 0 means no chip.
            choiceTrailingChipTextResList: List<Int> = listOf(),
            @ColorRes trailingChipBackgroundColorRes: Int = 0,
            @ColorRes trailingChipTextColorRes: Int = 0
        ): SingleChoicesDialog =
            SingleChoicesDialog().apply {
                arguments = bundleOf(
                    ARG_REQUEST_KEY to requestKey,
                    ARG_MSG_TITLE_RES to titleRes,
                    ARG_MSG_RES to messageRes,
                    ARG_CHOICE_RES_LIST to choiceResList.toTypedArray(),
                    ARG_CHOICE_LIST to choiceList.toTypedArray(),
                    ARG_SELECT_INDEX to selectIndex,
                    ARG_SHOW_POSITIVE to showPositive,
                    ARG_SHOW_NEGATIVE to showNegative,
                    ARG_POSITIVE_STRING_ID to positiveStringId,
                    ARG_NEGATIVE_STRING_ID to negativeStringId,
                    ARG_CUSTOM_TITLE_VIEW_ID to customTitleViewId,
                ).also { bundle ->
                    trailingChipArgs(choiceTrailingChipTextResList)?.let { chips ->
                        bundle.putIntArray(ARG_CHOICE_TRAILING_CHIPS, chips)
                        // The colour ids are stored only alongside a chip array; otherwise
                        // onCreate reads 0 for both and null for the chips.
                        bundle.putInt(ARG_TRAILING_CHIP_BACKGROUND_COLOR, trailingChipBackgroundColorRes)
                        bundle.putInt(ARG_TRAILING_CHIP_TEXT_COLOR, trailingChipTextColorRes)
                    }
                }
            }

        /**
         * Labs chip text-res ids to carry in the fragment Bundle. An empty list means no chips
         * (returns null, so no extras are written).
         */
        fun trailingChipArgs(choiceTrailingChipTextResList: List<Int>): IntArray? =
            choiceTrailingChipTextResList.takeIf { it.isNotEmpty() }?.toIntArray()

        /**
         * The Labs chip text-res id for row [position], or 0 when the list is absent/shorter,
         * so a row can never crash on a short chip list. This is the lookup that drives
         * rendering ([VerticalPaddingAdapter.bindTrailingChip]).
         */
        fun trailingChipAt(chips: IntArray?, position: Int): Int = chips?.getOrNull(position) ?: 0
    }
}
