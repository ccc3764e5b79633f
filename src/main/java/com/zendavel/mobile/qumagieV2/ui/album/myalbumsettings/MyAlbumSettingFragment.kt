/*
 * Shows and edits an album's sharing settings (name, permission level, expiration, password and
 * smart-album rules) and keeps no settings state of its own beyond the owner display strings. Each
 * edit is forwarded to a MyAlbumViewModel owned by the parent fragment, and that model's LiveData
 * flows back through observers that rewrite the views. Click listeners are wired in onCreateView,
 * and observers are attached in onViewCreated to the view lifecycle, so they are re-attached each
 * time the view is rebuilt after returning from the back stack. The permission refresh reads
 * cached owner strings, so an owner change re-runs it. Results return from a child dialog as a
 * fragment result and from the smart-album editor as an activity result.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbumsettings

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.databinding.FragmentMyAlbumSettingBinding
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.MyAlbumViewModel
import com.zendavel.mobile.qumagie.network.model.myalbumsettings.UserGroupPermission
import com.zendavel.mobile.qumagie.quamgie.smartalbum.QuMagieSmartAlbumSettingActivity
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2

class MyAlbumSettingFragment : Fragment() {
    /**
     * The model is owned by the parent fragment, so its state outlives this fragment's replacement
     * by the permission or expiration screens; requireParentFragment throws if this fragment has
     * no parent fragment.
     */
    private val myAlbumVm by viewModels<MyAlbumViewModel>(ownerProducer = { requireParentFragment() })

    private var _binding: FragmentMyAlbumSettingBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Set in onCreate and replaced whenever albumOwnerPair emits; only the fallback branch of
     * updateUIbyAlbumPermissionType reads it.
     */
    private lateinit var albumOwnerTitleStr: String
    /**
     * The default matches the str_only_me title set in onCreate, so the pair stays consistent
     * until the owner is known.
     */
    private var albumOwnerDescriptionStrResId: Int = R.string.str_only_me_description

    /**
     * Comes from the "albumId" argument, stays empty without arguments, and is only passed on to
     * the smart-album editor.
     */
    private var albumId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getString needs an attached context, so this cannot be a field initializer.
        albumOwnerTitleStr = getString(R.string.str_only_me)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentMyAlbumSettingBinding.inflate(inflater, container, false)

        arguments?.let {
            albumId = it.getString("albumId", "")
        }

        // Only sets listeners; observers wait for onViewCreated, where viewLifecycleOwner is tied
        // to this view.
        initView()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setObservers()

        // Registered on childFragmentManager, so only child fragments, such as the
        // advanced-permission dialog shown below, deliver here; a missing or null parcelable is
        // ignored.
        childFragmentManager.setFragmentResultListener(
            "requestUpdateUserGroupPermission",
            viewLifecycleOwner
        ) { _, bundle ->
            val result = bundle.getParcelable("userGroupPermission") as UserGroupPermission?

            result?.let {
                myAlbumVm.updateUserGroupPermission(it)
            }
        }
    }

	override fun onDestroyView() {
		super.onDestroyView()
		// Drops the binding so the view tree is not kept while the fragment sits on the back
		// stack.
		_binding = null
	}

    private fun initView() {
        binding.ivApply.setOnClickListener {
            myAlbumVm.applyMyAlbumSettings()
        }

        binding.clAlbumName.setOnClickListener {
            val currentAlbumName = binding.tvAlbumNameValue.text.toString()
            showAlbumNameInputDialog(currentAlbumName)
        }

        binding.clAlbumPermission.setOnClickListener {
            // Because of addToBackStack, Back brings this fragment back with a fresh view, and the
            // observers then redeliver the model's current values.
            parentFragmentManager.beginTransaction().run {
                replace(
                    R.id.fl_container,
                    MyAlbumPermissionsFragment()
                )
                addToBackStack(null)
                commit()
            }
        }

        binding.tvCustomPermission.setOnClickListener {
            myAlbumVm.showAdvancedPermissionSetting()
        }

        binding.clExpiration.setOnClickListener {
            parentFragmentManager.beginTransaction().run {
                replace(
                    R.id.fl_container,
                    MyAlbumExpirationFragment()
                )
                addToBackStack(null)
                commit()
            }
        }

        // Each text change pushes the whole text to the model, including programmatic setText
        // calls such as the focus clearing and the protected placeholder below.
        binding.etAlbumPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // empty method override
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                myAlbumVm.updateAlbumPassword(s.toString())
            }

            override fun afterTextChanged(s: Editable) {
                // empty method override
            }
        })
        // On first focus of a protected album, this wipes the placeholder, switches to masked
        // input, shows the toggle, and then clears the protected flag so later focus changes keep
        // typed text.
        binding.etAlbumPassword.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && myAlbumVm.isAlbumProtectByPassword()) {
                binding.etAlbumPassword.setText("")
                binding.etAlbumPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.ivPasswordToggle.visibility = View.VISIBLE
                binding.ivPasswordToggle.setImageResource(R.drawable.icon_menu_show)

                myAlbumVm.disableAlbumProtectByPassword()
            }
        }
        binding.ivPasswordToggle.setOnClickListener {
            // Only the exact visible-password flags count as shown; every other type, including
            // the masked one, switches to visible with the hide icon.
            if (binding.etAlbumPassword.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                binding.etAlbumPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.ivPasswordToggle.setImageResource(R.drawable.icon_menu_show)
            } else {
                binding.etAlbumPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                binding.ivPasswordToggle.setImageResource(R.drawable.icon_menu_hide)
            }
            // Places the cursor after the last character once the input type changes.
            binding.etAlbumPassword.setSelection(binding.etAlbumPassword.text.length)
        }
    }

    private fun setObservers() {
        myAlbumVm.albumName.observe(viewLifecycleOwner) { albumName ->
            binding.tvAlbumNameValue.setText(albumName)
        }

        myAlbumVm.albumPermissionType.observe(viewLifecycleOwner) { permissionType ->
            updateUIbyAlbumPermissionType(permissionType)
        }

        myAlbumVm.showAdvancedPermissionSetting.observe(viewLifecycleOwner) {
            // A dialog opens only when the content is non-null; the pair destructures into the
            // permission object and the owner name.
            it.getContentIfNotHandled()?.let { (userGroupPermission, albumOwnerName) ->
                AdvancedPermissionDialogFragment.newInstance(
                    userGroupPermission,
                    albumOwnerName
                )
                    .show(childFragmentManager, null)
            }
        }

        myAlbumVm.albumExpirationType.observe(viewLifecycleOwner) { expirationType ->
            when {
                expirationType == Constants.EXPIRATION_NONE -> {
                    binding.tvExpirationValue.text = getString(R.string.str_period_anytime)
                }
                expirationType == Constants.EXPIRATION_TODAY -> {
                    binding.tvExpirationValue.text = getString(com.zendavel.media.R.string.str_today)
                }
            }
        }
        myAlbumVm.customExpirationDisplay.observe(viewLifecycleOwner) { customExpirationDisplayStr ->
            if (myAlbumVm.albumExpirationType.value == Constants.EXPIRATION_CUSTOM) {
                binding.tvExpirationValue.text = customExpirationDisplayStr
            }
        }

        // Caches the owner title and description for the fallback permission branch. For a
        // non-login owner it formats str_album_owner with the owner name. It then re-applies the
        // current permission type, because that branch may be showing the old strings.
        myAlbumVm.albumOwnerPair.observe(viewLifecycleOwner) { (isLoginUser, albumOwnerName) ->
            val albumOwnerTitleStr = if (isLoginUser)
                getString(R.string.str_only_me)
            else
                getString(R.string.str_album_owner, albumOwnerName)
            this.albumOwnerTitleStr = albumOwnerTitleStr
            this.albumOwnerDescriptionStrResId =
                if (isLoginUser) R.string.str_only_me_description else R.string.str_album_owner_description
            myAlbumVm.albumPermissionType.value?.let { updateUIbyAlbumPermissionType(it) }
        }

        myAlbumVm.mAlbumType.observe(viewLifecycleOwner) {
            // The click listener is set only when the type is "smart"; after hiding, it stays
            // attached, but a hidden view gets no clicks.
            binding.clEditSmartAlbum.isVisible = it == "smart"

            if (binding.clEditSmartAlbum.isVisible) {
				binding.clEditSmartAlbum.setOnClickListener {
					// Opens the editor only when the model's permission check passes.
					if (myAlbumVm.checkAlbumPermission()) {
						val intent = Intent()
						intent.setClass(requireContext(), QuMagieSmartAlbumSettingActivity::class.java)
						intent.putExtra("album_id", albumId)
						intent.putExtra("is_edit_album", true)
						// The cast needs the stored map to be a HashMap, because putExtra takes it
						// as a Serializable.
						if (myAlbumVm.mSmartAlbumConfig != null)
							intent.putExtra(
								"smart_album_config",
								myAlbumVm.mSmartAlbumConfig as HashMap<*, *>?
							)
						mEditSmartAlbumResult.launch(intent)
					}
				}
			}
        }

        myAlbumVm.mShowNoPermissionDialog.observe(viewLifecycleOwner) {
            // Shows a one-button dialog with no icon and an empty title; the message comes from
            // the posted resource id.
            it.getContentIfNotHandled()?.let { msgID ->
                QBU_DialogManagerV2.showMessageDialog_1Btn(
                    requireContext(), 0, "", resources.getString(msgID),
                    com.zendavel.qtshttp.R.string.ok
                ) { dialog, _ ->
                    dialog.dismiss()
                }
            }
        }

        myAlbumVm.albumProtectByPassword.observe(viewLifecycleOwner) {
            if (it) {
                // The visible variation lets the placeholder text read as words, and the toggle
                // stays hidden until focus clears the placeholder.
                binding.etAlbumPassword.setText(getString(R.string.str_password_protected))
                binding.etAlbumPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                binding.ivPasswordToggle.visibility = View.GONE
            }
        }
    }

    /**
     * Registered as a field initializer, which runs during construction, before the fragment is
     * created, as registerForActivityResult requires.
     */
    private val mEditSmartAlbumResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            // API 33 and later use the typed lookup, while older versions use the untyped
            // deprecated one. The as? Map step turns a missing or non-map extra into null, so that
            // null is what gets stored.
            val config = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.data?.getSerializableExtra("smart_album_config", HashMap::class.java)
            } else {
                @Suppress("DEPRECATION")
                result.data?.getSerializableExtra("smart_album_config")
            } as? Map<*, *>

            // This runs only for RESULT_OK with data, so a cancelled editor keeps the previous
            // config.
            // The editor puts a HashMap<String, Any> extra; the map's type arguments are erased at
            // runtime, so the cast cannot be checked.
            @Suppress("UNCHECKED_CAST")
            myAlbumVm.mSmartAlbumConfig = config as Map<String, Any>?
        }
    }

    private fun showAlbumNameInputDialog(currentAlbumName: String) {
        // Inflated without a parent because the AlertDialog supplies the container.
        val dialogView = layoutInflater.inflate(R.layout.qumagie_edittext_dialog, null)
        val etAlbumName = dialogView.findViewById<EditText>(R.id.et_album_name)
        etAlbumName.setText(currentAlbumName)
        // Replaces any filters from the layout and caps input at 128 characters.
        etAlbumName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(128))

        val alertDialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(R.string.str_album_name)
            .setView(dialogView)
            .setPositiveButton(com.zendavel.qtshttp.R.string.ok) { _, _ ->
                // OnClick method will be override below
            }
            .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create()

        alertDialog.show()

        // Buttons exist only after show(). Replacing the positive listener skips the dialog's
        // automatic dismiss, so an empty name keeps it open with an error tint.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setOnClickListener {
                etAlbumName.clearFocus()
                // Trims characters at or below space from both ends; for example, "  Trip\t"
                // becomes "Trip", and "   " becomes empty and triggers the error tint.
                val albumName = etAlbumName.text.toString().trim { it <= ' ' }

                if (albumName.isEmpty()) {
                    etAlbumName.backgroundTintList = ContextCompat.getColorStateList(requireContext(),
                        com.lanmetro.base.uiv2.R.color.edit_text_error_hint
                    )
                } else {
                    myAlbumVm.updateAlbumName(albumName)
                    alertDialog.dismiss()
                }
            }

        // Attached after the initial setText, so pre-filling the current name does not trigger it.
        etAlbumName.addTextChangedListener(
            AlbumNameTextWatcher(etAlbumName, this)
        )
    }

    /**
     * Code 2 shows custom permission, expiration and password. Code 1 shows custom permission and
     * expiration but hides the expiration divider and password. Any other value uses the cached
     * owner strings and hides all of them.
     */
    private fun updateUIbyAlbumPermissionType(permissionType: Int) {
        when(permissionType) {
            2 -> {
                binding.tvAlbumPermissionValue.text = getString(R.string.str_public)
                binding.tvAlbumPermissionDescription.text = getString(R.string.str_public_description)
                binding.tvCustomPermission.visibility = View.VISIBLE
                binding.vAdvancedPermissionDivider.visibility = View.VISIBLE
                binding.clExpiration.visibility = View.VISIBLE
                binding.vExpirationDivider.visibility = View.VISIBLE
                binding.clPassword.visibility = View.VISIBLE
            }
            1 -> {
                binding.tvAlbumPermissionValue.text = getString(R.string.str_nas_users)
                binding.tvAlbumPermissionDescription.text = getString(R.string.str_nas_users_description)
                binding.tvCustomPermission.visibility = View.VISIBLE
                binding.vAdvancedPermissionDivider.visibility = View.VISIBLE
                binding.clExpiration.visibility = View.VISIBLE
                binding.vExpirationDivider.visibility = View.GONE
                binding.clPassword.visibility = View.GONE
            }
            else -> {
                binding.tvAlbumPermissionValue.text = albumOwnerTitleStr
                binding.tvAlbumPermissionDescription.text = getString(albumOwnerDescriptionStrResId)
                binding.tvCustomPermission.visibility = View.GONE
                binding.vAdvancedPermissionDivider.visibility = View.GONE
                binding.clExpiration.visibility = View.GONE
                binding.vExpirationDivider.visibility = View.GONE
                binding.clPassword.visibility = View.GONE
            }
        }
    }
}
