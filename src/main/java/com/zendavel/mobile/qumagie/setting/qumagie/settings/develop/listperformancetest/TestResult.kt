/*
 * Holds per-round load times and image counts from a list-loading test and carries them across a
 * Parcel. writeToParcel writes each list as a size prefix followed by its elements, times first,
 * and Creator.createFromParcel reads them back in exactly that order, so the two methods must
 * change together. getFormattedResultString pairs the two lists by index to build a text report.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest

import android.os.Parcel
import android.os.Parcelable

/**
 * Test result data class - Using time consumptions and corresponding image counts
 */
data class TestResult(
    /** Time consumption for each round */
    val timeConsumptions: List<Long>,
    /** Image count returned by each round */
    val imagesCount: List<Int>
) : Parcelable {
    
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size prefix tells createFromParcel how many longs to read before the image-count
        // block begins.
        dest.writeInt(timeConsumptions.size)
        timeConsumptions.forEach { dest.writeLong(it) }
        
        dest.writeInt(imagesCount.size)
        imagesCount.forEach { dest.writeInt(it) }
    }
    
    /**
     * Builds a readable report with one line per round and the average time.
     */
    fun getFormattedResultString(): String {
        val result = StringBuilder("File List Loading Performance Test Result:\n")

        for (i in timeConsumptions.indices) {
            val timeConsumption = timeConsumptions[i]
            // Indexed by the time list, so imagesCount must be at least as long as
            // timeConsumptions or this throws IndexOutOfBoundsException.
            val imageCount = imagesCount[i]
            result.append("  Round ${i + 1}: $timeConsumption ms, $imageCount images. \n")
        }

        val averageTime = if (timeConsumptions.isNotEmpty()) {
            // Long division truncates: times 100 and 101 give 201 / 2 = 100 ms. An empty list
            // yields 0 instead of dividing by zero.
            timeConsumptions.sum() / timeConsumptions.size
        } else {
            0L
        }
        result.append("  Average Time: $averageTime ms")

        return result.toString()
    }
    
    class Creator : Parcelable.Creator<TestResult> {
        override fun createFromParcel(parcel: Parcel): TestResult {
            val timeSize = parcel.readInt()
            val timeConsumptions = (0 until timeSize).map { parcel.readLong() }

            val countSize = parcel.readInt()
            val imagesCount = (0 until countSize).map { parcel.readInt() }

            return TestResult(timeConsumptions, imagesCount)
        }

        override fun newArray(size: Int): Array<TestResult?> = arrayOfNulls(size)
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TestResult> = Creator()
    }
}
