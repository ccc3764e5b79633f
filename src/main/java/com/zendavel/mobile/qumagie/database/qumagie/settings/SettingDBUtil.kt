/*
 * Creates or refreshes a uid's upload row, taking the path from the shared
 * defaultUploadPathFromServer, which must be set first.
 */
package com.zendavel.mobile.qumagie.database.qumagie.settings

import android.content.Context
import android.text.TextUtils
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase

class SettingDBUtil {

    companion object{
        @JvmStatic
        fun insertOrUpdateUploadConfig(context: Context, defaultUploadItem: DefaultUploadItem?, uid:String) {
            val settingsDao: SettingsDao = QuMagieDatabase.getInstance(context).settingsDao()
            // A null or empty-uid item inserts a new row for the given uid; otherwise only rows
            // with destination 0 get their path updated.
            if (defaultUploadItem==null || TextUtils.isEmpty(defaultUploadItem.uid)){
                settingsDao.insertDefaultUploadItem(DefaultUploadItem(uid, 3, 0, defaultUploadPathFromServer))
            }else if (defaultUploadItem.upload_dest == 0){
                settingsDao.updateUploadDestPathConfig( defaultUploadItem.uid, defaultUploadPathFromServer)
            }
        }
        @JvmStatic
        var defaultUploadPathFromServer :String =""
    }
}
