/*
 * Holds a book's ISBN with a nullable string list for each learning-resource kind, a data-book
 * flag, create and update times in epoch milliseconds, and two spare strings, and makes the record
 * Parcelable. writeToParcel writes the fields in a fixed order, and Creator, published as CREATOR,
 * reads them back in that same order, so the two must always be edited together.
 */
package com.garsavel.oppo.sdk.data.db.table

import android.os.Parcel
import android.os.Parcelable

data class AssociationBean(
    var bookIsbn: String = "",
    val wordDictation: List<String>?,
    val vocabularyLearning: List<String>?,
    val chineseCharacterLearning: List<String>?,
    val teachingVideo: List<String>?,
    val questionVideo: List<String>?,
    val haveDataBook: Boolean = false,
    val spellingDictation: List<String>?,
    val textRecitation: List<String>?,
    var createTime: Long = System.currentTimeMillis(),
    var updateTime: Long = System.currentTimeMillis(),
    var extend1: String? = "",
    var extend2: String? = "",
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookIsbn)
        // A null list is written as a marker that createStringArrayList turns back into null, so
        // an absent list survives the round trip.
        parcel.writeStringList(wordDictation)
        parcel.writeStringList(vocabularyLearning)
        parcel.writeStringList(chineseCharacterLearning)
        parcel.writeStringList(teachingVideo)
        parcel.writeStringList(questionVideo)
        // True is written as 1 and false as 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (haveDataBook) 1 else 0)
        parcel.writeStringList(spellingDictation)
        parcel.writeStringList(textRecitation)
        parcel.writeLong(createTime)
        parcel.writeLong(updateTime)
        parcel.writeString(extend1)
        parcel.writeString(extend2)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AssociationBean> {
        /**
         * Each read must match its write position, because the parcel stores no field names.
         * createTime and updateTime take the parcelled values rather than the construction-time
         * defaults.
         */
        override fun createFromParcel(parcel: Parcel): AssociationBean {
            return AssociationBean(
                bookIsbn = parcel.readString()!!,
                wordDictation = parcel.createStringArrayList(),
                vocabularyLearning = parcel.createStringArrayList(),
                chineseCharacterLearning = parcel.createStringArrayList(),
                teachingVideo = parcel.createStringArrayList(),
                questionVideo = parcel.createStringArrayList(),
                haveDataBook = parcel.readInt() != 0,
                spellingDictation = parcel.createStringArrayList(),
                textRecitation = parcel.createStringArrayList(),
                createTime = parcel.readLong(),
                updateTime = parcel.readLong(),
                extend1 = parcel.readString(),
                extend2 = parcel.readString()
            )
        }

        /**
         * Returns an all-null array for the framework to fill.
         */
        override fun newArray(size: Int): Array<AssociationBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssociationBean> = Creator()
    }
}
