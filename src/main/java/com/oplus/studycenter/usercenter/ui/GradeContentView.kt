/*
 * Shows a fixed, built-in list of grades as titled sections, each holding a three-column grid of
 * selectable grade cells, and keeps track of which one is picked. initRecycleView must run first:
 * it parses the embedded JSON, marks the entry matching the given gradeCal and gradeTerm, and
 * attaches an outer adapter. The outer adapter builds one inner grid adapter per section. A tap in
 * any grid updates the shared rangeRelation and gradeCal fields and pushes the new choice to every
 * inner adapter, so only one cell stays highlighted across all sections.
 */
package com.oplus.studycenter.usercenter.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.ext.GsonUtil
import com.oplus.studycenter.common.ext.dp2px
import com.oplus.studycenter.data.entity.StudyIndexGradeDTO
import com.oplus.studycenter.usercenter.R

/**
 * Both constructors inflate grade_content into this view, so the RecyclerView with id recyclerView
 * exists before initRecycleView looks it up.
 */
class GradeContentView : FrameLayout {
    /**
     * The grade table as a JSON array of sections, each with rangeName and a rangeRelation list.
     * Within a section, entries come in pairs that share gradeCal and gradeId and differ only in
     * gradeTerm A or B. gradeCal doubles from one grade to the next (1, 2, 4, … 4096), so a
     * gradeCal and gradeTerm pair picks out exactly one entry.
     */
    private val gradeData =
        "[{\n" +
                "    \"rangeRelation\": [{\n" +
                "        \"gradeName\": \"0-6岁\",\n" +
                "        \"gradeCal\": 1,\n" +
                "        \"gradeId\": 0,\n" +
                "        \"gradeTerm\": \"A\"\n" +
                "    }],\n" +
                "    \"rangeName\": \"学龄前\"\n" +
                "}, {\n" +
                "    \"rangeRelation\": [{\n" +
                "            \"gradeName\": \"一年级上\",\n" +
                "            \"gradeCal\": 2,\n" +
                "            \"gradeId\": 1,\n" +
                "            \"gradeTerm\": \"A\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"一年级下\",\n" +
                "            \"gradeCal\": 2,\n" +
                "            \"gradeId\": 1,\n" +
                "            \"gradeTerm\": \"B\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"二年级上\",\n" +
                "            \"gradeCal\": 4,\n" +
                "            \"gradeId\": 2,\n" +
                "            \"gradeTerm\": \"A\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"二年级下\",\n" +
                "            \"gradeCal\": 4,\n" +
                "            \"gradeId\": 2,\n" +
                "            \"gradeTerm\": \"B\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"三年级上\",\n" +
                "            \"gradeCal\": 8,\n" +
                "            \"gradeId\": 3,\n" +
                "            \"gradeTerm\": \"A\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"三年级下\",\n" +
                "            \"gradeCal\": 8,\n" +
                "            \"gradeId\": 3,\n" +
                "            \"gradeTerm\": \"B\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"四年级上\",\n" +
                "            \"gradeCal\": 16,\n" +
                "            \"gradeId\": 4,\n" +
                "            \"gradeTerm\": \"A\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"四年级下\",\n" +
                "            \"gradeCal\": 16,\n" +
                "            \"gradeId\": 4,\n" +
                "            \"gradeTerm\": \"B\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"五年级上\",\n" +
                "            \"gradeCal\": 32,\n" +
                "            \"gradeId\": 5,\n" +
                "            \"gradeTerm\": \"A\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"五年级下\",\n" +
                "            \"gradeCal\": 32,\n" +
                "            \"gradeId\": 5,\n" +
                "            \"gradeTerm\": \"B\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"六年级上\",\n" +
                "            \"gradeCal\": 64,\n" +
                "            \"gradeId\": 6,\n" +
                "            \"gradeTerm\": \"A\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"六年级下\",\n" +
                "            \"gradeCal\": 64,\n" +
                "            \"gradeId\": 6,\n" +
                "            \"gradeTerm\": \"B\"\n" +
                "        }\n" +
                "    ],\n" +
                "    \"rangeName\": \"小学\"\n" +
                "}, {\n" +
                "    \"rangeRelation\": [{\n" +
                "            \"gradeName\": \"初一上\",\n" +
                "            \"gradeCal\": 128,\n" +
                "            \"gradeId\": 7,\n" +
                "            \"gradeTerm\": \"A\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"初一下\",\n" +
                "            \"gradeCal\": 128,\n" +
                "            \"gradeId\": 7,\n" +
                "            \"gradeTerm\": \"B\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"初二上\",\n" +
                "            \"gradeCal\": 256,\n" +
                "            \"gradeId\": 8,\n" +
                "            \"gradeTerm\": \"A\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"初二下\",\n" +
                "            \"gradeCal\": 256,\n" +
                "            \"gradeId\": 8,\n" +
                "            \"gradeTerm\": \"B\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"初三上\",\n" +
                "            \"gradeCal\": 512,\n" +
                "            \"gradeId\": 9,\n" +
                "            \"gradeTerm\": \"A\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"初三下\",\n" +
                "            \"gradeCal\": 512,\n" +
                "            \"gradeId\": 9,\n" +
                "            \"gradeTerm\": \"B\"\n" +
                "        }\n" +
                "    ],\n" +
                "    \"rangeName\": \"初中\"\n" +
                "}, {\n" +
                "    \"rangeRelation\": [{\n" +
                "            \"gradeName\": \"高一上\",\n" +
                "            \"gradeCal\": 1024,\n" +
                "            \"gradeId\": 10,\n" +
                "            \"gradeTerm\": \"A\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"高一下\",\n" +
                "            \"gradeCal\": 1024,\n" +
                "            \"gradeId\": 10,\n" +
                "            \"gradeTerm\": \"B\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"高二上\",\n" +
                "            \"gradeCal\": 2048,\n" +
                "            \"gradeId\": 11,\n" +
                "            \"gradeTerm\": \"A\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"高二下\",\n" +
                "            \"gradeCal\": 2048,\n" +
                "            \"gradeId\": 11,\n" +
                "            \"gradeTerm\": \"B\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"高三上\",\n" +
                "            \"gradeCal\": 4096,\n" +
                "            \"gradeId\": 12,\n" +
                "            \"gradeTerm\": \"A\"\n" +
                "        }, {\n" +
                "            \"gradeName\": \"高三下\",\n" +
                "            \"gradeCal\": 4096,\n" +
                "            \"gradeId\": 12,\n" +
                "            \"gradeTerm\": \"B\"\n" +
                "        }\n" +
                "    ],\n" +
                "    \"rangeName\": \"高中\"\n" +
                "}]"

    /**
     * Current grade value. Callers can read it but not set it; it changes only through
     * initRecycleView or a tap in a grid.
     */
    var gradeCal = 1
        private set
    /**
     * Currently selected entry, shared by every inner adapter. It stays null until a match or a
     * tap sets it.
     */
    var rangeRelation: StudyIndexGradeDTO.RangeRelationDTO? = null
    var recyclerView: RecyclerView? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.grade_content, this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.grade_content, this, true)
    }

    /**
     * Must be called before the grids are usable; the adapters only exist after this call. If no
     * entry matches, for example when gradeTerm is null, rangeRelation keeps whatever value it
     * held before, which is null on a first call.
     */
    fun initRecycleView(gradeCal: Int, gradeTerm: String?) {
        this.gradeCal = gradeCal
        recyclerView = findViewById(R.id.recyclerView)
        // The list is parsed again from the string on each call, so selected entries are compared
        // by gradeName and never by object identity.
        val list = GsonUtil.jsonToList<StudyIndexGradeDTO>(
            gradeData, StudyIndexGradeDTO::class.java
        )
        // init select grade
        for (studyIndexGradeDTO in list) {
            for (relation in studyIndexGradeDTO.rangeRelation) {
                // Both fields must match. With gradeCal 4 and gradeTerm "B", only the fourth entry
                // of the second section matches. Its sibling with term "A" shares gradeCal 4 and
                // is skipped.
                if (gradeCal == relation.gradeCal && gradeTerm == relation.gradeTerm) {
                    rangeRelation = relation
                    // Leaves only the inner loop; the outer loop goes on through the remaining
                    // sections. The pairs are unique, so no later entry can replace the match.
                    break
                }
            }
        }

        recyclerView?.let {
            val layoutManager = LinearLayoutManager(it.context)
            it.layoutManager = layoutManager
            // Adds the vertical gaps between sections; see GradeDecoration.
            val itemDecoration = GradeDecoration()
            it.addItemDecoration(itemDecoration)
            val mAdapter = GradeTitleAdapter()
            mAdapter.setNewInstance(list)
            it.adapter = mAdapter
        }
    }

    /**
     * Binds one section per row: the title from rangeName and a nested three-column grid of that
     * section's grades.
     */
    inner class GradeTitleAdapter() : BaseQuickAdapter<StudyIndexGradeDTO, BaseViewHolder>(R.layout.item_grade_title_app) {
        /**
         * Every inner adapter created so far. A tap walks this list to send the new selection to
         * all sections, not only the one that was tapped.
         */
        private var gradeAdapterList = arrayListOf<GradeListAdapter>()
        override fun convert(holder: BaseViewHolder, item: StudyIndexGradeDTO) {
            holder.setText(R.id.tv_grade_title, item.rangeName)
            val rvGradeList = holder.getView<RecyclerView>(R.id.rv_grade_list)
            // Three columns: a section with 12 grades lays out as 4 rows, and the single-grade
            // section as 1 row.
            rvGradeList.layoutManager = GridLayoutManager(context, 3)
            val gradeListAdapter = GradeListAdapter()
            // Seeds the new grid with the current selection so a rebound row shows the right
            // highlight.
            gradeListAdapter.selectGrade = rangeRelation
            gradeListAdapter.setNewInstance(item.rangeRelation)
            gradeListAdapter.setOnItemClickListener { adapter, view, position ->
                rangeRelation = gradeListAdapter.data[position]
                rangeRelation?.let {
                    // Keeps gradeCal in step with the tapped entry, so a reader of gradeCal sees
                    // the latest choice.
                    gradeCal = it.gradeCal
                }
                // Assigning selectGrade on each adapter triggers a full rebind. Grids that no
                // longer hold the selection clear their highlight.
                gradeAdapterList.forEach {
                    it.selectGrade = rangeRelation
                }
            }
            // A reused row already carries the decoration from its earlier binding. Removing it
            // first stops the bottom offsets from adding up each time the row is bound again.
            while (rvGradeList.itemDecorationCount > 0) {
                rvGradeList.removeItemDecorationAt(0)
            }
            rvGradeList.addItemDecoration(GradeAdapterDecoration(item.rangeRelation.size))
            gradeAdapterList.add(gradeListAdapter)
            rvGradeList.adapter = gradeListAdapter
        }
    }

    private class GradeListAdapter() :
        BaseQuickAdapter<StudyIndexGradeDTO.RangeRelationDTO, BaseViewHolder>(R.layout.item_select_grade_app) {
        /**
         * Any assignment, including the same value, calls notifyDataSetChanged, so every cell in
         * this grid is rebound against the new choice.
         */
        var selectGrade: StudyIndexGradeDTO.RangeRelationDTO? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun convert(holder: BaseViewHolder, item: StudyIndexGradeDTO.RangeRelationDTO) {
            // Cleared first because holders are reused. Without this, a recycled cell could keep
            // the highlight of the grade it showed before.
            holder.itemView.isSelected = false
            // Matches by name, which is unique in the embedded data. When selectGrade is null, no
            // cell matches.
            if (selectGrade?.gradeName == item.gradeName) {
                holder.itemView.isSelected = true
            }
            // The item layout's root view must be a TextView, or this cast throws at bind time.
            val textView = holder.itemView as TextView
            textView.text = item.gradeName
        }
    }

    /**
     * Spacing inside one section's grid. size is the number of grades in that section.
     */
    private class GradeAdapterDecoration(val size: Int) : RecyclerView.ItemDecoration() {
        private var verticalSpan: Int = 0
        private var horizontalSpan: Int = 0

        init {
            // Falls back to 0 px when the app context is unavailable, which removes the spacing
            // instead of failing.
            verticalSpan = BaseApp.instance.context?.dp2px(8f) ?: 0
            horizontalSpan = BaseApp.instance.context?.dp2px(8f) ?: 0
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // Only sections with more than three grades, and so more than one grid row, get an 8dp
            // gap below each cell, the last row included. A one-grade section gets none; a
            // six-grade section gets gaps under both of its rows.
            if (size > 3) {
                outRect.bottom = verticalSpan
            }
        }
    }

    /**
     * Vertical spacing between sections in the outer list.
     */
    private class GradeDecoration() : RecyclerView.ItemDecoration() {
        private var verticalSpanTop: Int = 0
        private var verticalSpan: Int = 0

        init {
            // 20dp above the first section and 24dp above each later one. Both fall back to 0 px
            // when there is no context.
            verticalSpanTop = BaseApp.instance.context?.dp2px(20f) ?: 0
            verticalSpan = BaseApp.instance.context?.dp2px(24f) ?: 0
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // The first section is told apart by its adapter position, so it keeps the smaller top
            // gap even when views are reused.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = verticalSpanTop
            } else {
                outRect.top = verticalSpan
            }

        }
    }
}
