/*
 * Wraps a subject name and integer id and parcels them as a string followed by an int, which the
 * Creator reads back in that order.
 */
package com.garsavel.oppo.sdk.data.db.table

import android.os.Parcel
import android.os.Parcelable

data class SubjectInfo(val name: String = "", val id: Int = 0) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeInt(id)
    }

    class Creator : Parcelable.Creator<SubjectInfo> {
        override fun createFromParcel(source: Parcel): SubjectInfo = SubjectInfo(
            source.readString()!!,
            source.readInt()
        )

        override fun newArray(size: Int): Array<SubjectInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubjectInfo> = Creator()
    }
}
