package com.zendavel.mobile.qumagieV2.ui.upload.aitag

/**
 * Tag 名稱的重複判斷：候選輸入（trim 後不分大小寫）與已存在的 tag 名稱，
 * 或其在地化顯示名相同即視為重複。
 */
object UploadAiTagDuplicateRule {
    /**
     * @param existingNames  已存在的 tag 名稱。
     * @param input          候選輸入字串。
     * @param resolveDisplayName 把名稱轉成在地化顯示名。
     * @param excludePosition 若非 null，比對 existingNames 時跳過該索引。
     * @return true=重複。
     */
    fun isDuplicate(
        existingNames: List<String>,
        input: String,
        resolveDisplayName: (String) -> String,
        excludePosition: Int? = null
    ): Boolean {
        val canonicalInput = input.trim().lowercase()
        // Blank or whitespace-only input never counts as a duplicate.
        if (canonicalInput.isEmpty()) return false
        existingNames.forEachIndexed { index, name ->
            if (excludePosition != null && index == excludePosition) return@forEachIndexed
            // Raw and display names are both compared so an entry matching either form is caught.
            if (name.lowercase() == canonicalInput) return true
            if (resolveDisplayName(name).lowercase() == canonicalInput) return true
        }
        return false
    }
}
