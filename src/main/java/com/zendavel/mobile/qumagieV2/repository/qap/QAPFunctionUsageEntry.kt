package com.zendavel.mobile.qumagieV2.repository.qap

/**
 * One usage counter per tracked feature, each defaulting to 0 so a new entry starts with no
 * recorded use. The fields are mutable so counts can be raised in place.
 */
data class QAPFunctionUsageEntry(
    val id: Long = 0L,
    var uploadManual: Int = 0,
    var basicSearch: Int = 0,
    var conditionalSearch: Int = 0,
    var aiImageSearch: Int = 0,
    var ocrTextRecognition: Int = 0,
    var displaySetting: Int = 0,
    var sort: Int = 0,
    var editDateTime: Int = 0,
    var editDiscription: Int = 0,
    var editTag: Int = 0,
    var editCoordinate: Int = 0,
    var editRating: Int = 0,
    var editFaceTag: Int = 0,
    var namingPeopleAlbum: Int = 0,
    var mergePeople: Int = 0,
    var removePeopleAlbum: Int = 0,
    var slideshow: Int = 0,
    var createAlbum: Int = 0,
    var createSmartAlbum: Int = 0,
    var addToAlbum: Int = 0,
    var editPhoto: Int = 0,
    var saveCopyFromEditPhoto: Int = 0,
    var newFolder: Int = 0,
    var sharePhotos: Int = 0,
    var shareAlbum: Int = 0,
    var editShareLink: Int = 0,
    var allowUpload: Int = 0,
    var download: Int = 0,
    var deletePhoto: Int = 0,
    var deleteFromMyDevice: Int = 0,
    var freeUpSpace: Int = 0,
    var sleepTransfer: Int = 0
) {
    companion object {
        /**
         * Table name shared as a compile-time constant, so queries elsewhere refer to one
         * spelling.
         */
        const val TABLE_NAME = "QAPFunctionUsage"
    }
}
