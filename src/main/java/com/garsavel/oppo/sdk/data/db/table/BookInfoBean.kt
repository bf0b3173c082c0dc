/*
 * Describes a textbook, with its ids, ISBN, name, intro, cover URLs and nested grade, volume,
 * subject and publisher records, and makes it Parcelable. writeToParcel writes strings and numbers
 * directly and hands each nested record to its own writeToParcel. Creator rebuilds the book by
 * reading in the identical order, using each nested type's creator.
 */
package com.garsavel.oppo.sdk.data.db.table

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class BookInfoBean(
    var id: Long = 0,
    val gradeVolume: GradeVolumeInfo?,
    val coverUrl: String? = "",
    val subject: SubjectInfo,
    val intro: String? = "",
    val grade: GradeInfo,
    val horizontalCoverUrl: String?,
    val bookIsbn: String = "",
    val publisher: PublisherInfo,
    val bookName: String = "",
    val verticalCoverUrl: String? = "",
    val bookId: Int = 0,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // gradeVolume may be null, so a 1/0 presence marker comes first. The reader reads the
        // nested fields only when that marker is nonzero.
        if (gradeVolume == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            gradeVolume.writeToParcel(parcel, flags)
        }
        parcel.writeString(coverUrl)
        // subject, grade and publisher are non-null and written without a marker, so their
        // creators must read exactly what these calls write.
        subject.writeToParcel(parcel, flags)
        parcel.writeString(intro)
        grade.writeToParcel(parcel, flags)
        parcel.writeString(horizontalCoverUrl)
        parcel.writeString(bookIsbn)
        publisher.writeToParcel(parcel, flags)
        parcel.writeString(bookName)
        parcel.writeString(verticalCoverUrl)
        parcel.writeInt(bookId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BookInfoBean> {
        override fun createFromParcel(parcel: Parcel): BookInfoBean {
            // The reads mirror writeToParcel step by step. bookIsbn and bookName use !! because
            // their non-null String types mean the writer never writes null for them.
            return BookInfoBean(
                id = parcel.readLong(),
                gradeVolume = if (parcel.readInt() == 0) null else parcelableCreator<GradeVolumeInfo>().createFromParcel(
                        parcel
                    ),
                coverUrl = parcel.readString(),
                subject = SubjectInfo.CREATOR.createFromParcel(parcel),
                intro = parcel.readString(),
                grade = parcelableCreator<GradeInfo>().createFromParcel(parcel),
                horizontalCoverUrl = parcel.readString(),
                bookIsbn = parcel.readString()!!,
                publisher = PublisherInfo.CREATOR.createFromParcel(parcel),
                bookName = parcel.readString()!!,
                verticalCoverUrl = parcel.readString(),
                bookId = parcel.readInt()
            )
        }

        /**
         * Returns an all-null array for the framework to fill when it unparcels arrays of books.
         */
        override fun newArray(size: Int): Array<BookInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * The static CREATOR field is what Android uses to unparcel this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BookInfoBean> = Creator()
    }
}
