/*
 * Carries a publisher's name, numeric id and short name between Android components by writing them
 * into a Parcel, which the Creator reads back in the same order.
 */
package com.garsavel.oppo.sdk.data.db.table

import android.os.Parcel
import android.os.Parcelable

data class PublisherInfo(val name: String = "", val id: Int = 0, val shortName: String = "") : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeInt(id)
        writeString(shortName)
    }

    class Creator : Parcelable.Creator<PublisherInfo> {
        /**
         * Reads string, int, string in the exact order writeToParcel wrote them; reordering either
         * side would give fields the wrong values.
         */
        override fun createFromParcel(source: Parcel): PublisherInfo = PublisherInfo(
            source.readString()!!,
            source.readInt(),
            source.readString()!!
        )

        override fun newArray(size: Int): Array<PublisherInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublisherInfo> = Creator()
    }
}
