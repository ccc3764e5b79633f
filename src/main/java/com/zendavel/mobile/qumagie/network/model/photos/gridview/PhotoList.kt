/*
 * Holds one parsed photo-list answer (status, counts, raw entries) and builds flat display lists
 * in which header entries are interleaved with the media items they cover. Headers live in
 * simpleTimeList or simpleDayTimeList. Each header's id is comma-separated, and its fields 1 and 2
 * give how many simpleDataList entries follow it, so the merge methods walk the headers in order
 * and consume simpleDataList by a running index. The time-lapse variants first place a generated
 * type-1 header and the leading video entries, then shift later indexes by that count. The
 * getMergedTimeLapse methods append to or overwrite timeLapsePhotoList, which persists between
 * calls, so the order of calls matters.
 */
package com.zendavel.mobile.qumagie.network.model.photos.gridview

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.google.gson.annotations.SerializedName
import com.zendavel.mobile.qumagie.common.util.Constants
import com.lanmetro.debugtools.DebugLog
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Parcelable through the Parcelize plugin; Gson maps the fields carrying SerializedName, and the
 * fields marked JsonIgnore are left out by Jackson.
 */
@Parcelize
data class PhotoList (

    @SerializedName("status")
    var status: String? = null,
    var photoCount: String = "0",
    var videoCount: String = "0",
    @SerializedName("DataList")
    @JvmField
    var dataList: ArrayList<DataList> = ArrayList(),
    @SerializedName("info")
    var timelapseVideoList: ArrayList<DataList> = ArrayList(),
    var page: String = "",
    @JsonIgnore
    @JvmField
    var simpleDataList: ArrayList<SimpleData> = ArrayList<SimpleData>(),
    @JsonIgnore
    var simpleTimeList: ArrayList<SimpleData> = ArrayList<SimpleData>(),
    @JsonIgnore
    @JvmField
    var simpleDayTimeList: ArrayList<SimpleData> = ArrayList<SimpleData>(),
    var timeLapsePhotoList: ArrayList<SimpleData> = ArrayList<SimpleData>(),
    @SerializedName("error")
    var error:String? = null
): Parcelable {
    /**
     * Not written to the parcel, so it is 0 after the object is restored. It is the number of
     * leading simpleDataList entries that the zoom methods place ahead of the headers.
     */
    @IgnoredOnParcel
    var timelapseVideoCount: Int = 0

    /**
     * Copies only the two counts; the lists of both objects are left untouched.
     */
    fun updatePhotoList(list: PhotoList) {
        photoCount = list.photoCount
        videoCount = list.videoCount
    }

    fun getDataList(): ArrayList<DataList> {
        return dataList
    }

    fun setDataList(dataList: ArrayList<DataList>) {
        this.dataList = dataList
    }

    fun getSimpledataList(): ArrayList<SimpleData> {
        return simpleDataList
    }

    /**
     * With no headers, returns each entry passed through the SimpleData constructor; otherwise
     * emits each header followed by its count of entries. Example: headers "a,2,1" and "b,0,2"
     * give header a, entries 0–2, header b, entries 3–4. The counts must sum to no more than
     * simpleDataList.size, or the indexing throws IndexOutOfBoundsException.
     */
    fun getMergeDataList(): ArrayList<SimpleData> {
        var mergeDataList = arrayListOf<SimpleData>()
        var curIndex = 0

        if (simpleTimeList.size == 0 || simpleTimeList.size == 0) {
            for (i in simpleDataList.indices.first..simpleDataList.indices.last) {
                mergeDataList.add(SimpleData(simpleDataList[i]))
            }
        } else {
            for (i in simpleTimeList.indices.first..simpleTimeList.indices.last) {
                // id fields 1 and 2 give the number of items under this header
                val count = simpleTimeList[i].id.split(",")[1].toInt() + simpleTimeList[i].id.split(",")[2].toInt()
                mergeDataList.add(SimpleData(simpleTimeList[i]))
                for (i in curIndex until curIndex + count) {
                    mergeDataList.add(SimpleData(simpleDataList[i]))
                }
                // The running index makes each header take the entries right after those of the
                // previous header.
                curIndex += count
            }
        }
        return mergeDataList
    }

    /**
     * Same merge as getMergeDataList, with headers from simpleTimeList for MONTH and from
     * simpleDayTimeList for DAY or BIGDAY; any other view type, or an empty header list, returns
     * an empty list. When timelapseVideoCount > 0, a generated type-1 header and the first
     * timelapseVideoCount entries come first.
     */
    fun getTimelapseZoomMergeDataList(viewType: String): ArrayList<SimpleData> {
        var mergeDataList = arrayListOf<SimpleData>()
        var curIndex = 0
        when(viewType) {
            "MONTH" -> {
                if (simpleTimeList.size == 0 || simpleTimeList.size == 0) {
                    return mergeDataList
                } else {
                    if (timelapseVideoCount > 0) {
                        mergeDataList.add(0, generateSimpleData(0))
                    }
                    for (item in 0 until timelapseVideoCount) {
                        mergeDataList.add(SimpleData(simpleDataList[item]))
                    }

                    for (i in simpleTimeList.indices.first..simpleTimeList.indices.last) {
                        val count = simpleTimeList[i].id.split(",")[1].toInt() + simpleTimeList[i].id.split(",")[2].toInt()
                        mergeDataList.add(SimpleData(simpleTimeList[i]))
                        // Entries are offset by timelapseVideoCount because those entries were
                        // already emitted. Example: with timelapseVideoCount 2, a first header
                        // "a,1,2" has count 3 and takes entries 2..4, and the next header starts
                        // at 5.
                        for (i in curIndex + timelapseVideoCount until (curIndex + count) + timelapseVideoCount) {
                            mergeDataList.add(SimpleData(simpleDataList[i]))
                        }
                        curIndex += count
                    }
                }
            }

            "DAY", "BIGDAY" -> {
                // Identical to the MONTH branch except that the headers come from
                // simpleDayTimeList.
                if (simpleDayTimeList.size == 0 || simpleDayTimeList.size == 0) {
                    return mergeDataList
                } else {
                    if (timelapseVideoCount > 0) {
                        mergeDataList.add(0, generateSimpleData(0))
                    }
                    for (item in 0 until timelapseVideoCount) {
                        mergeDataList.add(SimpleData(simpleDataList[item]))
                    }

                    for (i in simpleDayTimeList.indices.first..simpleDayTimeList.indices.last) {
                        val count = simpleDayTimeList[i].id.split(",")[1].toInt() + simpleDayTimeList[i].id.split(",")[2].toInt()
                        mergeDataList.add(SimpleData(simpleDayTimeList[i]))
                        for (i in curIndex + timelapseVideoCount until (curIndex + count) + timelapseVideoCount) {
                            mergeDataList.add(SimpleData(simpleDataList[i]))
                        }
                        curIndex += count
                    }
                }
            }
        }
        return mergeDataList
    }

    /**
     * Differs from getTimelapseZoomMergeDataList in two ways: it starts from a new list holding
     * timeLapsePhotoList's entries, and it appends the generated header after them instead of
     * inserting it at index 0. With no headers, that list is returned as it is.
     */
    fun getTimelapseZoomMergeDataListGridView(viewType: String): ArrayList<SimpleData> {
        var mergeDataList = ArrayList<SimpleData>(timeLapsePhotoList)
        var curIndex = 0
        when(viewType) {
            "MONTH" -> {
                if (simpleTimeList.size == 0 || simpleTimeList.size == 0) {
                    return mergeDataList
                } else {
                    if (timelapseVideoCount > 0) {
                        mergeDataList.add(generateSimpleData(0))
                    }
                    for (item in 0 until timelapseVideoCount) {
                        mergeDataList.add(SimpleData(simpleDataList[item]))
                    }

                    for (i in simpleTimeList.indices.first..simpleTimeList.indices.last) {
                        val count = simpleTimeList[i].id.split(",")[1].toInt() + simpleTimeList[i].id.split(",")[2].toInt()
                        mergeDataList.add(SimpleData(simpleTimeList[i]))
                        for (i in curIndex + timelapseVideoCount until (curIndex + count) + timelapseVideoCount) {
                            mergeDataList.add(SimpleData(simpleDataList[i]))
                        }
                        curIndex += count
                    }
                }
            }

            "DAY", "BIGDAY" -> {
                if (simpleDayTimeList.size == 0 || simpleDayTimeList.size == 0) {
                    return mergeDataList
                } else {
                    if (timelapseVideoCount > 0) {
                        mergeDataList.add(generateSimpleData(0))
                    }
                    for (item in 0 until timelapseVideoCount) {
                        mergeDataList.add(SimpleData(simpleDataList[item]))
                    }

                    for (i in simpleDayTimeList.indices.first..simpleDayTimeList.indices.last) {
                        val count = simpleDayTimeList[i].id.split(",")[1].toInt() + simpleDayTimeList[i].id.split(",")[2].toInt()
                        mergeDataList.add(SimpleData(simpleDayTimeList[i]))
                        for (i in curIndex + timelapseVideoCount until (curIndex + count) + timelapseVideoCount) {
                            mergeDataList.add(SimpleData(simpleDataList[i]))
                        }
                        curIndex += count
                    }
                }
            }
        }
        return mergeDataList
    }

    /**
     * Starts from simpleDataList's entries as they are, not passed through the SimpleData
     * constructor, and inserts each header in place. insertIndex advances by fields 1 and 2, plus
     * 1 for the header itself. Example: headers "a,2,1" and "b,0,4" put a at 0 and b at 4, after a
     * and its three entries.
     */
    fun getZoomMergeDataList(viewType: String): ArrayList<SimpleData> {
        var mergeDataList = arrayListOf<SimpleData>()
        mergeDataList.addAll(this.simpleDataList)
        when(viewType) {
            "MONTH" -> {
                if (simpleTimeList.size == 0 || simpleTimeList.size == 0) {
                    return mergeDataList
                } else {
                    var insertIndex = 0
                    for (i in simpleTimeList.indices.first..simpleTimeList.indices.last) {
                        val mSubIndex = simpleTimeList[i].id.split(",")[1].toInt()
                        val mTimeCount = simpleTimeList[i].id.split(",")[2].toInt()
                        // If a header's position lies beyond the end of the list, add throws; the
                        // exception is logged and the list with the headers inserted so far is
                        // returned.
                        try {
                            mergeDataList.add(
                                insertIndex,
                                SimpleData(simpleTimeList[i])
                            )
                        } catch (e: IndexOutOfBoundsException) {
                            DebugLog.log(e)
                            return mergeDataList
                        }

                        // No position is computed after the last header because nothing is
                        // inserted after it.
                        if (i != simpleTimeList.indices.last) {
                            insertIndex += mSubIndex + mTimeCount + 1
                        }
                    }
                }
            }

            "DAY", "BIGDAY" -> {
                if (simpleDayTimeList.size == 0 || simpleDayTimeList.size == 0) {
                    return mergeDataList
                } else {
                    var insertIndex = 0
                    for (i in simpleDayTimeList.indices.first..simpleDayTimeList.indices.last) {
                        val mSubIndex = simpleDayTimeList[i].id.split(",")[1].toInt()
                        val mTimeCount = simpleDayTimeList[i].id.split(",")[2].toInt()
                        try {
                            mergeDataList.add(insertIndex, SimpleData(simpleDayTimeList[i]))
                        } catch (e: IndexOutOfBoundsException) {
                            DebugLog.log(e)
                            return mergeDataList
                        }

                        if (i != simpleDayTimeList.indices.last) {
                            insertIndex += mSubIndex + mTimeCount + 1
                        }
                    }
                }
            }
        }
        return mergeDataList
    }

    /**
     * Builds a header with an empty id, type 1 and the given photoCount, and returns it through
     * the SimpleData constructor.
     */
    fun generateSimpleData(photoCount: Int) : SimpleData {
        var info = SimpleData()
        info.id = ""
        info.type = 1
        info.photoCount = photoCount
        return SimpleData(info)
    }

    /**
     * Appends to timeLapsePhotoList, reading simpleDataList from simpleDataIndex onward. Only
     * field 1 of each header id is used as its count here, and entries are added as they are.
     * startPage and videoCount are not read.
     */
    fun getMergedTimeLapseTimelinePhotoList(startPage: Int, videoCount: Int, simpleDataIndex: Int): ArrayList<SimpleData>{
        var curIndex = simpleDataIndex
        if (timeLapsePhotoList.size == 0) {
            timeLapsePhotoList = ArrayList<SimpleData>()
        }

        if (simpleTimeList.size == 0 || simpleDataList.size == 0) {
            return timeLapsePhotoList
        } else {
            for (i in simpleTimeList) {
                timeLapsePhotoList.add(SimpleData(i))
                val count = i.id.split(",")[1].toInt()
                for (i in 0 until count) {
                    // Running past the end of simpleDataList stops the merge and returns what was
                    // appended so far, including the last header.
                    try {
                        timeLapsePhotoList.add(simpleDataList[curIndex])
                    } catch (e: IndexOutOfBoundsException) {
                        return timeLapsePhotoList
                    }
                    curIndex ++
                }
                // Once every entry is consumed, the remaining headers are not appended.
                if (curIndex == simpleDataList.size) {
                    return timeLapsePhotoList
                }
            }
        }
        return timeLapsePhotoList
    }

    /**
     * On page 0, appends a generated header carrying photoCount and then the photos, which sit in
     * simpleDataList after the first videoCount entries. Example: videoCount "3" and photoCount
     * "4" append the header and entries 3..6.
     */
    fun getMergedTimeLapsePhotoList(startPage: Int, curPhotoSize: Int): ArrayList<SimpleData>{
        if (timeLapsePhotoList.size == 0) {
            timeLapsePhotoList = ArrayList<SimpleData>()
        }

        if (startPage == 0) {
            var photoCount = photoCount.toInt()
            var videoCount = videoCount.toInt()
            timeLapsePhotoList.add(generateSimpleData(photoCount))

            for (item in videoCount until videoCount + photoCount) {
                timeLapsePhotoList.add(SimpleData(simpleDataList[item]))
            }
        } else {
            // For later pages, overwrites min(curPhotoSize, PHOTOAPI_MAX_COUNT) positions,
            // starting at videoCount + PHOTOAPI_MAX_COUNT × startPage + 2, each from the
            // simpleDataList entry two places earlier. set throws IndexOutOfBoundsException unless
            // those positions already exist in timeLapsePhotoList.
            for (item in (videoCount.toInt() + (Constants.PHOTOAPI_MAX_COUNT * startPage) + 2) until (videoCount.toInt() + (Constants.PHOTOAPI_MAX_COUNT * startPage) + 2 + (Math.min(curPhotoSize, Constants.PHOTOAPI_MAX_COUNT))) ) {
                // offset of 2 for the header entries before the photos
                timeLapsePhotoList.set(item, SimpleData(simpleDataList[item - 2]))
            }
        }
        return timeLapsePhotoList
    }

    /**
     * Inserts a generated header with photoCount 0 at index 0 and the first videoCount entries at
     * 1..videoCount, so anything already in timeLapsePhotoList moves behind them. The parameter
     * shadows the videoCount property. Example: with two existing entries and videoCount 3, the
     * result is the header, entries 0–2, then the two old entries.
     */
    fun getMergedTimeLapseVideoList(videoCount: Int): ArrayList<SimpleData> {
        if (timeLapsePhotoList.size == 0) {
            timeLapsePhotoList = arrayListOf<SimpleData>()
        }

        timeLapsePhotoList.add(0, generateSimpleData(0))
        var item = 0
        for (i in 0 until videoCount){
            item += 1
            timeLapsePhotoList.add(item, SimpleData(simpleDataList[i]))
        }

        return timeLapsePhotoList
    }

    companion object {
        /** The status of an answer when the NAS has no media source folder. */
        const val ERROR_NO_SOURCE = "-999"
        /** The status of an answer without error. */
        const val NO_ERROR = "0"
        /** Delete statuses when the user may not remove the album, the photos or the videos. */
        const val ERROR_DELETE_ALBUM_NO_PERMISSION = -4
        const val ERROR_DELETE_PHOTO_NO_PERMISSION = -102
        const val ERROR_DELETE_VIDEO_PERMISSION = -202
    }
}
