/*
 * Holds a user's VIP state, made up of openId, a code list, expiry text and a flag, and parcels it
 * so the nullable fields survive the round trip.
 */
package com.garsavel.oppo.sdk.data.db.table

import android.os.Parcel
import android.os.Parcelable

data class VipInfoBean(
    var openId: String = "",
    var codes: List<String>?,
    var expireTime: String? = null,
    var hasVip: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(openId)
        // A null list is written as a negative length, which createStringArrayList turns back into
        // null, so null and empty stay distinct.
        writeStringList(codes)
        writeString(expireTime)
        // The flag travels as 1 or 0, and the reader treats any nonzero value as true.
        writeInt((if (hasVip) 1 else 0))
    }

    class Creator : Parcelable.Creator<VipInfoBean> {
        override fun createFromParcel(source: Parcel): VipInfoBean = VipInfoBean(
            source.readString()!!,
            source.createStringArrayList(),
            source.readString(),
            source.readInt() != 0
        )

        override fun newArray(size: Int): Array<VipInfoBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipInfoBean> = Creator()
    }
}
