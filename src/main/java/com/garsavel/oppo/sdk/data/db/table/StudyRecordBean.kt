/*
 * Holds one study record linking a book ISBN to an openId and childId, with two timestamps and two
 * spare strings. All eight fields are written to a Parcel in constructor order, and the Creator
 * reads them back in that order to rebuild an equal object.
 */
package com.garsavel.oppo.sdk.data.db.table

import android.os.Parcel
import android.os.Parcelable

data class StudyRecordBean(
    val autoId: Long,
    val bookIsbn: String,
    val openId: String,
    val childId: String,
    var createTime: Long = System.currentTimeMillis(),
    var updateTime: Long = System.currentTimeMillis(),
    var extend1: String = "",
    var extend2: String = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(autoId)
        writeString(bookIsbn)
        writeString(openId)
        writeString(childId)
        // Timestamps are written and read explicitly, so a rebuilt copy keeps its original times
        // instead of taking new System.currentTimeMillis defaults.
        writeLong(createTime)
        writeLong(updateTime)
        writeString(extend1)
        writeString(extend2)
    }

    class Creator : Parcelable.Creator<StudyRecordBean> {
        override fun createFromParcel(source: Parcel): StudyRecordBean = StudyRecordBean(
            source.readLong(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readLong(),
            source.readLong(),
            source.readString()!!,
            source.readString()!!
        )

        override fun newArray(size: Int): Array<StudyRecordBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StudyRecordBean> = Creator()
    }
}
