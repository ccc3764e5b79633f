/*
 * Lets the user choose what a group of face entries should become: the unknown face, not a person,
 * or someone else. The choice lives in a view model scoped to the navigation graph, so it survives
 * a trip to the face list page and back. mSelectRadioBtnIdx holds the checked button id, and
 * mPreSelectRadioBtnIdx holds the last choice between unknown and not a person. Tapping OK
 * converts the entries and calls one of three view model operations. The view model's LiveData
 * then drives the progress view and the snackbar, and finishes the activity.
 */
package com.zendavel.mobile.qumagieV2.ui.editidentity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.google.android.material.snackbar.Snackbar
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.FragmentEditIdentityBinding
import com.zendavel.mobile.qumagieV2.common.ext.convertToSimpleData
import com.zendavel.mobile.qumagieV2.viewmodel.editidentity.EditIdentityViewModel
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

class EditIdentityFragment: Fragment(), View.OnClickListener {
    /**
     * Scoped to the graph, so the face list destination in the same graph shares this instance;
     * that is how mFaceGroup chosen there becomes visible here.
     */
    private val editIdentityVM by navGraphViewModels<EditIdentityViewModel>(R.id.nav_edit_identity_xml)
    lateinit var binding: FragmentEditIdentityBinding
    private var editEntryList: ArrayList<QCL_MediaEntry> = arrayListOf()
    private var faceID: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments leave an empty list and an empty face id, which is what happens when
        // the activity received no entries.
        arguments?.let {
            editEntryList = it.getParcelableArrayList(EditIdentityActivity.ARG_EDIT_ENTRIES) ?: arrayListOf()
            faceID = it.getString(EditIdentityActivity.ARG_FACE_ID) ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditIdentityBinding.inflate(inflater,container,false)
        binding.vm = editIdentityVM
        binding.lifecycleOwner = viewLifecycleOwner
        binding.clickListener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this the OK menu item from onCreateOptionsMenu is never shown.
        setHasOptionsMenu(true)
        setObserver()

        // When no face group has a name, for example after returning from the face list without
        // picking one, the selection falls back to the last unknown/not-a-person choice, so
        // someone else is not left checked without a target.
        if (editIdentityVM.mFaceGroup.name.isEmpty()) {
            editIdentityVM.mSelectRadioBtnIdx = editIdentityVM.mPreSelectRadioBtnIdx
        }

        // Posted to the view's queue, so the check state is applied after onViewCreated returns.
        binding.layoutRadioGroup.post {
            // Any other id, including 0 after a null selection, maps to null, which unchecks all
            // three buttons.
            val selectRadioBtn = when (editIdentityVM.mSelectRadioBtnIdx) {
                R.id.radio_not_person -> binding.radioNotPerson
                R.id.radio_someone_else -> binding.radioSomeoneElse
                R.id.radio_unknown -> binding.radioUnknown
                else -> null
            }
            updateRadioBtnState(selectRadioBtn)
        }
    }

    private fun setObserver() {
        editIdentityVM.mLoadingProgress.observe(viewLifecycleOwner) {
            binding.loadingProgress.root.visibility = it
        }

        editIdentityVM.mSnackbar.observe(viewLifecycleOwner) { event->
            event.getContentIfNotHandled()?.let {
                if (it.isNotEmpty()) {
                    Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show()
                }
            }
        }

        editIdentityVM.mEditIdentityDone.observe(viewLifecycleOwner) { isDone ->
            if (isDone) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
    }

    /**
     * Sets each button explicitly, so exactly one is checked, or none for null; the stored id is 0
     * when nothing is checked.
     */
    private fun updateRadioBtnState(checkRadioBtn: RadioButton?) {
        binding.radioUnknown.isChecked = checkRadioBtn == binding.radioUnknown
        binding.radioNotPerson.isChecked = checkRadioBtn == binding.radioNotPerson
        binding.radioSomeoneElse.isChecked = checkRadioBtn == binding.radioSomeoneElse

        editIdentityVM.mSelectRadioBtnIdx = checkRadioBtn?.id ?: 0
    }

    private fun startMergeFace(checkRadioBtnId: Int?) {
        val qnapEntries = editEntryList.map { it.convertToSimpleData() }
        // An id of 0, or any other unmatched id, does nothing and gives no feedback.
        when (checkRadioBtnId) {
            R.id.radio_unknown -> {
                editIdentityVM.migrateToUnknownFace(ArrayList(qnapEntries), faceID)
            }
            R.id.radio_not_person -> {
                editIdentityVM.removeFace(ArrayList(qnapEntries), faceID)
            }
            R.id.radio_someone_else -> {
                // Target group, name and new-face flag come from the group picked on the face list
                // page.
                val facegroup = editIdentityVM.mFaceGroup
                editIdentityVM.migrateFace(
                    ArrayList(qnapEntries),
                    faceID,
                    facegroup.targetGroup,
                    facegroup.name,
                    facegroup.newFace,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The cast assumes the host is EditIdentityActivity. This runs on every resume, so the
        // title, back handling and hidden toolbar views are reapplied whenever this page returns
        // to the front.
        val toolbar = (requireActivity() as EditIdentityActivity).mToolbar
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
        (requireActivity() as AppCompatActivity).supportActionBar?.let {
            it.setDisplayShowHomeEnabled(true)
        }
        toolbar?.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        toolbar?.title = getString(R.string.str_ai_album_people_who)
        toolbar?.findViewById<ImageView>(com.zendavel.media.R.id.iv_back)?.visibility = View.GONE
        toolbar?.findViewById<AppCompatAutoCompleteTextView>(R.id.auto_complete_text_view)?.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_edit_identity, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the OK item is handled here; everything else goes to the default handling.
        if (item.itemId == R.id.ok) {
            startMergeFace(editIdentityVM.mSelectRadioBtnIdx)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun openFaceListPage() {
        val bundle = bundleOf(
            EditIdentityActivity.ARG_IS_EDIT_IDENTITY to true
        )
        findNavController().navigate(R.id.fragment_face_list, bundle)
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.layoutUnknown, binding.radioUnknown -> {
                // Only unknown and not a person are remembered as the fallback; someone else never
                // is.
                editIdentityVM.mPreSelectRadioBtnIdx = binding.radioUnknown.id
                updateRadioBtnState(binding.radioUnknown)
            }
            binding.layoutNotPerson, binding.radioNotPerson -> {
                editIdentityVM.mPreSelectRadioBtnIdx = binding.radioNotPerson.id
                updateRadioBtnState(binding.radioNotPerson)
            }
            binding.layoutSomeoneElse, binding.radioSomeoneElse -> {
                updateRadioBtnState(binding.radioSomeoneElse)
                val groupName = binding.tvEditFaceName.text
                // Opens the face list only when no name has been chosen yet; otherwise it just
                // reselects the existing group.
                if (groupName.isEmpty()) {
                    //1.open face list page
                    openFaceListPage()
                }
            }
            // Tapping the name always reopens the list so the chosen person can be changed.
            binding.tvEditFaceName -> {
                //2.open face list page
                updateRadioBtnState(binding.radioSomeoneElse)
                openFaceListPage()
            }
        }
    }
}
