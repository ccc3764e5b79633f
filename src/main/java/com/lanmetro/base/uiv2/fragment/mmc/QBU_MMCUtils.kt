/*
 * Helpers that show or close a colourful progress dialog through the dialog manager, and that
 * check whether a server's firmware version begins with the letter 'h'.
 */
package com.lanmetro.base.uiv2.fragment.mmc

import android.content.Context
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.common.library.datastruct.QCL_Server

object QBU_MMCUtils {
    fun showLoadingDialog(context: Context, isShow: Boolean) {
        // The message defaults to the str_loading string resource.
        showLoadingDialog(context, isShow, context.getString(R.string.str_loading))
    }

    fun showLoadingDialog(context: Context?, isShow: Boolean, message: String?) {
        // False closes the dialog for the given context instead of showing one; the two true flags
        // and null go to the dialog manager as they are.
        if(isShow){
            QBU_DialogManagerV2.showColorfulProgressDialog(
                context, true, true, message, null)
        }
        else{
            QBU_DialogManagerV2.closeColorfulProgressDialog(context)
        }
    }

    fun isQTSHero(server: QCL_Server): Boolean {
        // An empty version string makes index 0 throw, which is caught and gives false, as any
        // other exception from the lookup does.
        return try {
            server.getFWversion()[0] == 'h'
        }
        catch (excp: Exception) {
            false
        }
    }
}
