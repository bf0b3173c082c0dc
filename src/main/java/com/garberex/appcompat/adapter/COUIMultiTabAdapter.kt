package com.garberex.appcompat.adapter

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.garberex.appcompat.viewpager.adapter.COUIFragmentStateAdapter

class COUIMultiTabAdapter : COUIFragmentStateAdapter {

    var tableItemData : TableItemData? = null

    enum class ItemType(val value: Int) {
        Content(0), List(1)
    }

    /**
     * Only resourceId, name, isRedDot and pointNum are parcelled, so tabViewBackground comes back
     * null after a round trip through a Parcel.
     */
    data class TabData(
        val resourceId: Int, val name: String?, val isRedDot: Boolean, val pointNum: Int
    ) : Parcelable {
        var tabViewBackground: Drawable? = null

        override fun describeContents(): Int = 0

        /**
         * Field order here must match the reads in CREATOR.createFromParcel exactly, because a
         * Parcel carries no field names.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(resourceId)
            parcel.writeString(name)
            // The Boolean is written as 1 or 0, and the reader treats any nonzero value as true.
            parcel.writeInt(if (isRedDot) 1 else 0)
            parcel.writeInt(pointNum)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TabData> = object : Parcelable.Creator<TabData> {
                override fun createFromParcel(parcel: Parcel): TabData {
                    return TabData(
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<TabData?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Creates a TabData object with the given resource ID and pointNum.
             *
             * @param resourceId The resource ID of the tab.
             * @param pointNum The number of points associated with the tab, if pointNum >= 0, the tab
             * is marked with a red dot.
             * @return A TabData object with the specified resource ID and pointNum.
             */
            fun create(resourceId: Int, pointNum: Int): TabData {
                // A negative pointNum such as -1 gives a tab with no red dot, while 0 or more
                // turns the dot on.
                return TabData(resourceId, null, pointNum >= 0, pointNum)
            }

            /**
             * Create a TabData instance with the given name and pointNum.
             *
             * @param name The name of the tab.
             * @param pointNum The pointNum associated with the tab, if pointNum >= 0, the tab
             * is marked with a red dot.
             * @return A TabData instance with the given name and pointNum.
             */
            fun create(name: String, pointNum: Int): TabData {
                // Name-based tabs carry -1 as resourceId.
                return TabData(-1, name, pointNum >= 0, pointNum)
            }
        }
    }

    data class TableItemData(
        val tabNames: List<TabData>,
        val listContent: List<TableItemData>?,
        val layoutContent: List<Intent>?,
        val itemType: ItemType
    ) : Parcelable {

        /**
         * The paddings, colors, text size, isAutoBold and tabLayoutBackground are not written by
         * writeToParcel, so an instance rebuilt from a Parcel has the defaults declared here.
         */
        var topPadding = 0
        var leftPadding = 0
        var bottomPadding = 0
        var rightPadding = 0
        var tabLayoutBackground: Drawable? = null

        /**
         * The text normal color for the table item, -1 when not set.
         */
        var textNormalColor: Int = -1

        /**
         * The text selected color for the table item, -1 when not set.
         */
        var textSelectedColor: Int = -1

        /**
         * The color of the selected tab indicator, -1 when not set.
         */
        var selectedTabIndicatorColor : Int = -1

        /**
         * The text size for the table item, -1 when not set.
         */
        var textSize: Float = -1f

        /**
         * Whether the text of the tab item should be bolded or not.
         * The default value is true.
         */
        var isAutoBold: Boolean = true

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<TableItemData> = object : Parcelable.Creator<TableItemData> {
                override fun createFromParcel(parcel: Parcel): TableItemData {
                    val tabData = mutableListOf<TabData>()
                    // A count precedes the tab entries, matching tabNames.size written first in
                    // writeToParcel.
                    val tabDataSize = parcel.readInt()
                    for (i in 0 until tabDataSize) {
                        tabData.add(TabData.CREATOR.createFromParcel(parcel))
                    }

                    // A leading 0 or 1 flag tells a null list apart from an empty one, and the
                    // size follows only when the flag is 1.
                    val nestedListContent = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val nestedListSize = parcel.readInt()
                        val nestedList = mutableListOf<TableItemData>()
                        for (i in 0 until nestedListSize) {
                            // Nested items are read recursively in the same layout as their
                            // parent, matching item.writeToParcel in the writer.
                            nestedList.add(createFromParcel(parcel))
                        }
                        nestedList
                    }

                    val layoutContent = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val layoutSize = parcel.readInt()
                        val appWidgetHosts = mutableListOf<Intent>()
                        for (i in 0 until layoutSize) {
                            appWidgetHosts.add(parcel.readParcelable(
                                TableItemData::class.java.classLoader))
                        }
                        appWidgetHosts
                    }

                    // The type travels by enum name, so renaming a constant makes valueOf throw
                    // for parcels written under the old name.
                    val itemType = ItemType.valueOf(parcel.readString()!!)

                    return TableItemData(tabData, nestedListContent, layoutContent, itemType)
                }

                override fun newArray(size: Int): Array<TableItemData?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Creates a list of tab data using the provided tab names and list contents.
             *
             * @param tabName A list of tab names.
             * @param listContent A list of table item data.
             * @return The created table item data.
             */
            fun createList(tabName: List<String>, listContent: List<TableItemData>): TableItemData {
                val tabDataList = mutableListOf<TabData>()
                for (title in tabName) {
                    // Passing -1 means tabs built from plain names never show a red dot.
                    tabDataList.add(TabData.create(title, -1))
                }
                return createTabDataList(tabDataList, listContent)
            }

            /**
             * Creates a list of TabData objects using the provided tabName and listContent.
             *
             * @param tabName list of TabData objects representing the tabs
             * @param listContent list of TableItemData objects representing the contents of each tab
             * @return TableItemData object representing the tab layout
             */
            fun createTabDataList(tabName: List<TabData>, listContent: List<TableItemData>): TableItemData {
                return TableItemData(tabName, listContent, null, ItemType.List)
            }

            /**
             * Creates a table item data layout with the given tab names and layout content.
             *
             * @param tabName The names of the tabs.
             * @param layoutContent The content of the layout.
             * Create a TableItemData from
             * an explicit representation of content embedded in an intent.
             * @return The table item data.
             */
            fun createLayoutWithIntent(tabName: List<String>, layoutContent: List<Intent>): TableItemData {
                val tabDataList = mutableListOf<TabData>()
                for (title in tabName) {
                    tabDataList.add(TabData.create(title, -1))
                }
                return createTabDataLayoutWithIntent(tabDataList, layoutContent)
            }

            /**
             * Creates a TabData layout with the given tab names and layout content from intents.
             *
             * @param tabName the list of tab names
             * @param layoutContent the list of intents representing the layout content
             */
            fun createTabDataLayoutWithIntent(tabName: List<TabData>, layoutContent: List<Intent>): TableItemData {
                return TableItemData(tabName, null, layoutContent, ItemType.Content)
            }

            /**
             * Create a TableItemData layout with the given tab names, class content and bundles.
             * Create a TableItemData from the class content and bundles see [createLayoutWithIntent].
             */
            fun <T: Fragment> createLayoutWithBundle(tabName: List<String>, classContent: List<Class<T>>,
                                                     arguments: List<Bundle?>? = null): TableItemData {
                val tabDataList = mutableListOf<TabData>()
                for (title in tabName) {
                    tabDataList.add(TabData.create(title, -1))
                }
                return createLayout3(tabDataList, classContent, arguments)
            }

            fun <T: Fragment> createLayout3(tabName: List<TabData>, classContent: List<Class<T>>,
                                            arguments: List<Bundle?>? = null): TableItemData {
                // Each bundle is paired with the fragment class at the same index, so the two
                // lists must have equal sizes, for example 3 classes with 3 bundles.
                if (arguments != null && (arguments.size != classContent.size)) {
                    throw IllegalArgumentException("classContent.size must be as with arguments.size")
                }
                val intents = mutableListOf<Intent>()
                classContent.forEachIndexed { index, tClass ->
                    val intent = Intent()
                    // The fragment class name is stored as the Intent action, and createFragment
                    // loads the class back from it.
                    intent.action = tClass.name
                    // A null bundle entry leaves that Intent without extras, so its fragment gets
                    // no arguments.
                    if (arguments != null && arguments[index] != null) {
                        intent.putExtras(arguments[index]!!)
                    }
                    intents.add(intent)
                }
                return TableItemData(tabName, null, intents, ItemType.Content)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(tabNames.size)
            for (tabData in tabNames) {
                tabData.writeToParcel(parcel, flags)
            }
            if (listContent == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(listContent.size)
                for (item in listContent) {
                    item.writeToParcel(parcel, flags)
                }
            }
            if (layoutContent == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(layoutContent.size)
                for (intent in layoutContent) {
                    parcel.writeParcelable(intent, flags)
                }
            }

            parcel.writeString(itemType.name)
        }
    }

    /**
     * Default constructor.
     *
     * @param fragmentActivity The Activity hosting the views in the adapter.
     */
    constructor(fragmentActivity: FragmentActivity, tableItemData: TableItemData) : super(
        fragmentActivity
    ) {
        this.tableItemData = tableItemData
    }

    /**
     * Default constructor.
     *
     * @param fragment The Fragment hosting the views in the adapter.
     */
    constructor(fragment: Fragment, tableItemData: TableItemData) : super(fragment) {
        this.tableItemData = tableItemData
    }

    /**
     * Default constructor.
     *
     * @param fragmentManager The FragmentManager for interacting with fragments associated
     * with this adapter.
     * @param lifecycle       The Lifecycle object that's associated with the containing View.
     */
    constructor(
        fragmentManager: FragmentManager, lifecycle: Lifecycle, tableItemData: TableItemData
    ) : super(fragmentManager, lifecycle) {
        this.tableItemData = tableItemData
    }

    override fun getItemCount(): Int {
        // A null tableItemData yields 0 items.
        return tableItemData?.let {
            // Content counts layoutContent and List counts listContent, and the factory methods
            // always fill the list that matches the type. A hand-built instance that lacks the
            // matching list throws here.
            if (it.itemType == ItemType.Content) {
                it.layoutContent!!.size
            } else {
                it.listContent!!.size
            }
        } ?: 0

    }

    override fun createFragment(position: Int): Fragment {
        // This throws if tableItemData is null, although the adapter then reports 0 items.
        val data = tableItemData!!
        return if (data.itemType == ItemType.Content) {
            val intent = data.layoutContent!![position]
            val fragment =
                Class.forName(intent.action).newInstance() as Fragment
            val extras = intent.extras
            // Arguments are set only when the Intent carries extras, so fragments created without
            // a bundle keep null arguments.
            if (extras != null) {
                fragment.arguments = extras
            }
            fragment
        } else {
            // Each List page shows a nested tab layout built from the TableItemData at the same
            // position.
            COUITabLayoutFragment().apply { setItemData(data.listContent!![position]) }
        }
    }
}
