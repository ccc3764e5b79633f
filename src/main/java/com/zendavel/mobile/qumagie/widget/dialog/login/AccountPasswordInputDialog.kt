/*
 * Shows a login dialog that is prefilled from the selected server and hands the entered
 * credentials to a listener. Show inflates a title-less, transparent-window dialog and fills the
 * username and remember-password box. It stores the password field in an object-level property so
 * the shared end-icon listener can switch it between hidden and visible text. OK reads the fields,
 * calls the listener, hides the keyboard and cancels. Cancel only hides the keyboard and cancels.
 * Dismissal clears the stored field if it still belongs to that dialog.
 */
package com.zendavel.mobile.qumagie.widget.dialog.login

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zendavel.mobile.qumagie.R
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_ScreenUtil

object AccountPasswordInputDialog {
    /**
     * Points at the password field of the most recently shown dialog. The end-icon listener reads
     * it, so Show assigns it before that listener is attached.
     */
    var editTextUserpassword: TextInputEditText? = null

    @JvmStatic
    fun Show(activity: Activity?, selectedServer: QCL_Server?, listener: LoginConfirmListener?) {
        // The activity supplies the Dialog context and the server supplies the prefilled values,
        // so without either nothing is shown.
        if (activity == null || selectedServer == null) {
            return
        }
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        // Replaces the default window background with a transparent one, so only what the layout
        // draws is visible.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.hd_dialog_username_or_password)
        dialog.setCancelable(true)
        dialog.setOnDismissListener {
            // The identity check makes dismissing an older dialog leave a newer dialog's field in
            // place. This runs after the button handlers' cancel() as well, since cancelling
            // dismisses.
            if (editTextUserpassword === dialog.findViewById<TextInputEditText>(R.id.editText_userpassword)) editTextUserpassword = null
        }
        val editTextUsername = dialog.findViewById<TextInputEditText>(R.id.editText_username)
        editTextUserpassword = dialog.findViewById(R.id.editText_userpassword)
        val layoutUserPassword = dialog.findViewById<TextInputLayout>(R.id.layout_user_pw)
        layoutUserPassword.setEndIconOnClickListener(userPWIconClicklistener)
        val checkBoxRememberPassword: CheckBox =
            dialog.findViewById(R.id.checkBox_RememberPassword)
        val checkBoxGuestLogin: CheckBox = dialog.findViewById(R.id.checkBox_GuestLogin)
        val userName = selectedServer.username
        // The flag is a string: only exactly "1" checks the box, and null or any other value
        // leaves it unchecked.
        val rememberPassword = (selectedServer.doRememberPassword == "1")
        editTextUsername.setText(userName)
        checkBoxRememberPassword.isChecked = rememberPassword
        val btnOk = dialog.findViewById<Button>(R.id.btn_ok)
        val btnCancel = dialog.findViewById<Button>(R.id.btn_cancel)
        btnOk.text = activity.getString(R.string.login)
        btnOk.setOnClickListener { v: View? ->
            var username = ""
            var userPW = ""
            // Empty fields are reported as empty strings, so the listener receives "" rather than
            // null for blank input.
            if (editTextUsername != null && editTextUsername.length() > 0) {
                username = editTextUsername.text.toString()
            }
            // Reads through the shared property, so the value comes from the latest shown dialog's
            // password field.
            if (editTextUserpassword != null && editTextUserpassword!!.length() > 0) {
                userPW = editTextUserpassword?.text.toString()
            }
            val rememberPassword1 = checkBoxRememberPassword.isChecked
            listener?.OnLoginConFirm(username, userPW, rememberPassword1)
            // Hides the keyboard using the username field's window token before cancel() tears the
            // window down.
            QCL_ScreenUtil.hideSoftInput(activity, editTextUsername.windowToken)
            dialog.cancel()
        }
        btnCancel.setOnClickListener { v: View? ->
            QCL_ScreenUtil.hideSoftInput(
                activity,
                editTextUsername.windowToken
            )
            dialog.cancel()
        }
        dialog.show()
    }

    // Toggles the password field between hidden and visible text, keeping the cursor at the end
    private val userPWIconClicklistener = View.OnClickListener { v: View? ->
        if (editTextUserpassword != null && editTextUserpassword!!.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT) {
            editTextUserpassword?.inputType =
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
        } else {
            editTextUserpassword?.inputType =
                InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        }
        // For text "abc" the cursor is placed at 3, and an absent text gives 0.
        editTextUserpassword?.setSelection(editTextUserpassword?.text?.length ?: 0)
    }

    /**
     * Receives the values gathered by the OK button.
     */
    interface LoginConfirmListener {
        fun OnLoginConFirm(
            username: String?,
            password: String?,
            isRememberPassword: Boolean
        )
    }
}
