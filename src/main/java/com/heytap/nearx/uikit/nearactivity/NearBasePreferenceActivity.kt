/*
 * Hosts a preference hierarchy in a PreferenceFragmentCompat that is placed into a container of
 * the subclass's layout, and passes the fragment's list, preferences and divider settings through
 * to the activity. addPreferencesFromResource must run before any other accessor, because they all
 * read the lateinit fragment field and would throw until it is set. Once the fragment reaches
 * onActivityCreated, it calls back into the subclass through onCreateFragmentViewForActivity.
 */
package com.heytap.nearx.uikit.nearactivity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.recyclerview.widget.RecyclerView

@Deprecated(
    message = "This activity is a temporary addition to temporarily solve the problem of switching between new and old preferences. " +
            "There may be deletions in the future. Please modify the preferences in accordance with Google ’s official writing."
)
abstract class NearBasePreferenceActivity : AppCompatActivity() {

    private lateinit var mBaseFragment: InnerPreferenceFragment

    /**
     * commitNow runs the replace synchronously, so the fragment has been created and attached
     * before the XML is inflated into it below. Each call builds a new fragment and replaces
     * whatever sat in rootLayout.
     */
    fun addPreferencesFromResource(resId: Int, @IdRes rootLayout: Int) {
        mBaseFragment = InnerPreferenceFragment()
        supportFragmentManager
            .beginTransaction()
            .replace(rootLayout, mBaseFragment)
            .commitNow()
        mBaseFragment.addPreferencesFromResource(resId)
    }

    /**
     * Like the other pass-through accessors, this throws until addPreferencesFromResource has
     * assigned mBaseFragment.
     */
    fun getListView(): RecyclerView = mBaseFragment.listView

    fun findPreference(key: String): Preference? = mBaseFragment.findPreference(key)

    fun getPreferenceScreen(): PreferenceScreen? = mBaseFragment.preferenceScreen

    fun setDivider(divider: Drawable?) = mBaseFragment.setDivider(divider)

    fun setDividerHeight(height: Int) = mBaseFragment.setDividerHeight(height)

    abstract fun onCreateFragmentViewForActivity()

    class InnerPreferenceFragment : PreferenceFragmentCompat() {
        // Left empty because the hierarchy is loaded through addPreferencesFromResource or the
        // res_id argument, not through rootKey.
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {}

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // 参数中传入的 preference 资源 id
            arguments?.let {
                // The activity above never sets arguments, so this runs only when a caller
                // supplies a bundle; a missing key reads as 0.
                val resId = it.getInt("res_id")
                addPreferencesFromResource(resId)
            }
        }

        override fun onCreateRecyclerView(
            inflater: LayoutInflater?,
            parent: ViewGroup?,
            savedInstanceState: Bundle?
        ): RecyclerView {
            val recyclerView =
                super.onCreateRecyclerView(inflater, parent, savedInstanceState)
            // Hides the scrollbar and always allows the overscroll effect, whatever the list
            // length.
            recyclerView.isVerticalScrollBarEnabled = false
            recyclerView.overScrollMode = View.OVER_SCROLL_ALWAYS
            return recyclerView
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            // The cast assumes the host is a NearBasePreferenceActivity; any other host throws
            // ClassCastException.
            activity?.let {
                (it as NearBasePreferenceActivity).onCreateFragmentViewForActivity()
            }
        }
    }
}
