package com.zendavel.mobile.qumagieV2.data.file

/**
 * Returns null when attr is null or holds any Attrs subtype other than FileQne.
 */
fun FileItem.QneAttr(): Attrs.FileQne? {
    return this.attr as? Attrs.FileQne
}
