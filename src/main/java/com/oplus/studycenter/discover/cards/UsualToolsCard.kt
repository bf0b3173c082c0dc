/*
 * Hosts two grids inflated from one layout: one shows AI tools from CellListItem data and the
 * other shows usual apps from AppInfoEntity entries. init gives each grid its own adapter. The
 * update and click-setter methods only forward to the matching adapter, so callers work with the
 * card instead of the adapters.
 */
package com.oplus.studycenter.discover.cards

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.GridView
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.data.entity.CellListItem
import com.oplus.studycenter.discover.R
import com.oplus.studycenter.discover.adapters.AiToolsAdapter
import com.oplus.studycenter.discover.adapters.UsualToolsAdapter

class UsualToolsCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var usualToolsAdapter: UsualToolsAdapter? = null
    var aiToolsAdapter: AiToolsAdapter? = null

    /**
     * Both adapters are created here, so the null-safe calls below reach them unless a caller sets
     * the public fields to null.
     */
    init {
        inflate(context, R.layout.card_usual_tools, this)
        aiToolsAdapter = AiToolsAdapter()
        val aiToolsGridView = findViewById<GridView>(R.id.grid_ai_tools)
        aiToolsGridView.adapter = aiToolsAdapter

        usualToolsAdapter = UsualToolsAdapter()
        val usualToolsGridView = findViewById<GridView>(R.id.grid_usual_tools)
        usualToolsGridView.adapter = usualToolsAdapter
    }

    fun updateAiData(data: List<CellListItem>) {
        aiToolsAdapter?.updateList(data)
    }

    fun updateData(data: ArrayList<AppInfoEntity>) {
        usualToolsAdapter?.updateList(data)
    }

    fun setPkgClick(callback: UsualToolsAdapter.ICallback) {
        usualToolsAdapter?.setCallback(callback)
    }

    fun setDpClick(callback: AiToolsAdapter.ICallback) {
        aiToolsAdapter?.callback = callback
    }
}
