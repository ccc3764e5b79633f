/*
 * Lists the two page kinds, gallery and folder, used by the thumbnail test.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

enum class ThumbnailTestPage {
    GALLERY,
    FOLDER,
}
