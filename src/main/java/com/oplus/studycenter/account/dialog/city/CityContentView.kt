/*
 * Presents a three-level province, city and district picker inside a frame that inflates its own
 * layout. The host calls initView to bind the child views and show the spinner, then calls
 * loadData with the region tree. loadData either restores a stored CitySelection or starts at the
 * province list, then shows the list. Each level's nodes become CityItem rows sorted by a Latin
 * transliteration of their names, and a first-letter index is rebuilt so the side letter bar can
 * jump the list. Row taps record the chosen node and move down a level, tab taps move back up, and
 * getSelectionFromRegion gives a result only once all three levels are chosen.
 */
package com.oplus.studycenter.account.dialog.city

import android.content.Context
import android.icu.text.Transliterator
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.appcompat.progressbar.COUICompProgressIndicator
import com.garberex.appcompat.textview.COUITextView
import com.garberex.appcompat.touchsearchview.COUITouchSearchView
import com.oplus.studycenter.account.R
import com.oplus.studycenter.data.entity.CitySelection
import com.oplus.studycenter.data.entity.RegionHelper
import com.oplus.studycenter.data.entity.RegionNode
import java.text.Normalizer
import java.util.Locale

class CityContentView : FrameLayout {

    /**
     * One list row. pinyin holds only the single index letter from getFirstLetter, not a full
     * transliteration, and buildLetterIndexMap groups rows on it.
     */
    private data class CityItem(val name: String, val pinyin: String, val type: CityItemType)

    private enum class CityItemType {
        PROVINCE, CITY, DISTRICT
    }

    /**
     * Public so the dialog host can attach cancel and confirm handlers; they stay null until
     * initView runs.
     */
    var tv_cancel: COUITextView? = null
    var tv_confirm: COUITextView? = null
    private var tv_title: COUITextView? = null
    private var tabLayout: ConstraintLayout? = null
    private var clProvince: ConstraintLayout? = null
    private var tvProvince: COUITextView? = null
    private var clCity: ConstraintLayout? = null
    private var ivCity: ImageView? = null
    private var tvCity: COUITextView? = null
    private var viewCityDivider: View? = null
    private var clDistricts: ConstraintLayout? = null
    private var ivDistricts: ImageView? = null
    private var tvDistricts: COUITextView? = null
    private var recyclerView: RecyclerView? = null
    private var spellBar: COUITouchSearchView? = null
    private var loadingView: COUICompProgressIndicator? = null

    /**
     * Full region tree from loadData; every load and click path returns early while it is null.
     */
    private var regionList: List<RegionNode>? = null

    /**
     * Hides the list and letter bar while data is missing; showData reverses exactly these three
     * views.
     */
    fun showLoading() {
        loadingView?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
        spellBar?.visibility = View.GONE
    }

    fun showData() {
        loadingView?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
        spellBar?.visibility = View.VISIBLE
    }

    /**
     * Both constructors inflate with attachToRoot true, so the child views exist at once, but the
     * fields stay null until initView binds them.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context)
            .inflate(R.layout.dialog_city_choose, this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context)
            .inflate(R.layout.dialog_city_choose, this, true)
    }

    private val cityAdapter = CityListAdapter()

    /**
     * Which list is shown: 0 is provinces, 1 is the cities of selectedRegionProvince, 2 is the
     * districts of selectedRegionCity. onItemClickFromRegion branches on it, so each loader sets
     * it before filling the adapter.
     */
    private var currentLevel = 0

    private var currentSelection: CitySelection? = null

    /**
     * Must run before loadData, because the load paths write to the adapter and views found here.
     * The selection passed in is only stored; loadData resolves it against the tree later.
     */
    fun initView(currentSelection: CitySelection? = null) {
        this.currentSelection = currentSelection
        tv_cancel = findViewById(R.id.tv_cancel)
        tv_confirm = findViewById(R.id.tv_confirm)
        tv_title = findViewById(R.id.tv_title)
        tabLayout = findViewById(R.id.tab_layout)
        recyclerView = findViewById(R.id.rv_city_list)
        spellBar = findViewById(R.id.spell_bar)
        loadingView = findViewById(R.id.full_loading)

        clProvince = findViewById(R.id.cl_province)
        tvProvince = findViewById(R.id.tv_province)

        clCity = findViewById(R.id.cl_city)
        ivCity = findViewById(R.id.iv_city)
        tvCity = findViewById(R.id.tv_city)
        viewCityDivider = findViewById(R.id.view_city_divider)

        clDistricts = findViewById(R.id.cl_districts)
        ivDistricts = findViewById(R.id.iv_districts)
        tvDistricts = findViewById(R.id.tv_districts)

        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = cityAdapter
        }

        // The position indexes cityAdapter.data, which is the sorted list for the current level.
        cityAdapter.setOnItemClickListener { _, _, position ->
            onItemClickFromRegion(position)
        }

        spellBar?.setTouchSearchActionListener(object :
            COUITouchSearchView.TouchSearchActionListener {
            override fun onNameClick(key: CharSequence) {}
            override fun onLongKey(key: CharSequence) {}
            override fun onKey(key: CharSequence) {
                // Keys are uppercased with Locale.ROOT to match the uppercase letters stored in
                // letterToPositionMap.
                scrollToLetter(key.toString().uppercase(Locale.ROOT))
            }
        })

        // Tapping the province tab clears all three levels and goes back to the province list. The
        // tab texts are left as they are; only the province text takes the placeholder color.
        clProvince?.setOnClickListener {
            selectedRegionProvince = null
            selectedRegionCity = null
            selectedRegionDistrict = null
            tvProvince?.setTextColor(0x42000000)
            loadProvinceDataFromRegion()
        }

        clCity?.setOnClickListener {
            // The city tab does nothing until a province is chosen, because the city list is built
            // from that province.
            if (selectedRegionProvince == null) return@setOnClickListener
            selectedRegionCity = null
            selectedRegionDistrict = null
            tvCity?.setTextColor(0x42000000)
            loadCityDataFromRegion()
        }

        showLoading()
    }

    /**
     * Created on first use by the sort and letter helpers. The ICU Han-Latin/Names transform turns
     * Han characters into Latin letters with tone marks.
     */
    private val transliterator: Transliterator by lazy {
        Transliterator.getInstance("Han-Latin/Names")
    }
    /**
     * Maps an index letter to the first row position that carries it; rebuilt on every list load.
     */
    private val letterToPositionMap = mutableMapOf<String, Int>()

    private var selectedRegionProvince: RegionNode? = null
    private var selectedRegionCity: RegionNode? = null
    private var selectedRegionDistrict: RegionNode? = null

    /**
     * With a stored selection, the tabs are shown and the deepest level that can be matched is
     * opened. Without one, the province list opens with the tabs hidden.
     */
    fun loadData(regionList: List<RegionNode>) {
        this.regionList = regionList

        val selection = currentSelection
        if (selection != null) {
            parseCurrentSelectionFromRegion(selection)
            tabLayout?.visibility = View.VISIBLE
        } else {
            currentLevel = 0
            loadProvinceDataFromRegion()
            tabLayout?.visibility = View.GONE
        }

        showData()
    }

    /**
     * Writes the tabs from top to bottom. addTab(0) resets the city tab to its prompt and hides
     * the district tab, so the calls for a chosen city and district must come after it to
     * overwrite that state.
     */
    private fun updateTabs() {
        // 第一个 Tab：省份
        if (selectedRegionProvince != null) {
            tabLayout?.visibility = VISIBLE
            clProvince?.visibility = VISIBLE
            selectedRegionProvince?.name?.let { addTab(it, 0) }
        }

        // 第二个 Tab：城市
        selectedRegionCity?.name?.let { addTab(it, 1) }

        // 第三个 Tab：区/县
        selectedRegionDistrict?.name?.let { addTab(it, 2) }
    }

    private fun addTab(text: String, level: Int) {
        Log.d("CityContentView", "level:${level}")
        when (level) {
            0 -> {
                tvProvince?.text = text
                tvProvince?.setTextColor(0xE5000000.toInt())
                clCity?.visibility = View.VISIBLE
                ivCity?.setImageResource(R.drawable.icon_city_choose_uncheck)
                tvCity?.text = "请选择城市"
                tvCity?.setTextColor(0x42000000)
                viewCityDivider?.visibility = View.GONE
                clDistricts?.visibility = View.GONE
            }

            1 -> {
                ivCity?.setImageResource(R.drawable.icon_city_choose_check)
                tvCity?.text = text
                tvCity?.setTextColor(0xE5000000.toInt())
                tvDistricts?.text = "请选择区/县"
                tvDistricts?.setTextColor(0x42000000)
                clDistricts?.visibility = View.VISIBLE
                viewCityDivider?.visibility = View.VISIBLE
            }

            2 -> {
                ivDistricts?.setImageResource(R.drawable.icon_city_choose_check)
                tvDistricts?.text = text
                tvDistricts?.setTextColor(0xE5000000.toInt())
            }
        }
    }

    /**
     * Returns null unless all three levels are chosen, so a partial choice yields no result.
     * displayText joins the names with no separator.
     */
    fun getSelectionFromRegion(): CitySelection? {
        val p = selectedRegionProvince ?: return null
        val c = selectedRegionCity ?: return null
        val d = selectedRegionDistrict ?: return null
        return CitySelection(
            provinceId = p.id,
            provinceName = p.name,
            cityId = c.id,
            cityName = c.name,
            districtId = d.id,
            districtName = d.name,
            displayText = "${p.name}${c.name}${d.name}",
        )
    }

    /**
     * Matches the selection by id one level at a time. If all three ids resolve, the district list
     * opens; if only the province and city resolve, the city list opens; otherwise the province
     * list opens.
     */
    private fun parseCurrentSelectionFromRegion(selection: CitySelection) {
        val list = regionList ?: return
        val province = RegionHelper.findProvinceById(list, selection.provinceId)
        if (province != null) {
            selectedRegionProvince = province
            val city = RegionHelper.findCityById(province, selection.cityId)
            if (city != null) {
                selectedRegionCity = city
                val district = RegionHelper.findDistrictById(city, selection.districtId)
                if (district != null) {
                    selectedRegionDistrict = district
                    currentLevel = 2
                    loadDistrictDataFromRegion()
                } else {
                    currentLevel = 1
                    loadCityDataFromRegion()
                }
                return
            }
        }
        currentLevel = 0
        loadProvinceDataFromRegion()
    }

    /**
     * Unlike the city and district loaders, it does not call updateTabs.
     */
    private fun loadProvinceDataFromRegion() {
        currentLevel = 0
        val list = regionList ?: return
        // Example: names whose keys are SHANGHAI and BEIJING sort with BEIJING first. Names with
        // no Latin result get a key starting with '~', which sorts after the uppercase letters, so
        // they land at the end.
        val data = RegionHelper.getProvinces(list).sortedBy { getPinyinSortKey(it.name) }
            .map { CityItem(it.name, getFirstLetter(it.name), CityItemType.PROVINCE) }
        cityAdapter.setNewInstance(data.toMutableList())
        buildLetterIndexMap(data)
    }

    private fun loadCityDataFromRegion() {
        currentLevel = 1
        updateTabs()
        val province = selectedRegionProvince ?: return
        val data = RegionHelper.getCities(province).sortedBy { getPinyinSortKey(it.name) }
            .map { CityItem(it.name, getFirstLetter(it.name), CityItemType.CITY) }
        cityAdapter.setNewInstance(data.toMutableList())
        buildLetterIndexMap(data)
    }

    private fun loadDistrictDataFromRegion() {
        currentLevel = 2
        updateTabs()
        val city = selectedRegionCity ?: return
        val data = RegionHelper.getDistricts(city).sortedBy { getPinyinSortKey(it.name) }
            .map { CityItem(it.name, getFirstLetter(it.name), CityItemType.DISTRICT) }
        cityAdapter.setNewInstance(data.toMutableList())
        buildLetterIndexMap(data)
    }

    /**
     * Nodes are looked up again by display name, so with duplicate names the first matching node
     * wins. Each choice clears the levels below it before the next list loads.
     */
    private fun onItemClickFromRegion(position: Int) {
        val item = cityAdapter.data[position]
        val list = regionList ?: return
        when (currentLevel) {
            0 -> {
                selectedRegionProvince = RegionHelper.getProvinces(list).find { it.name == item.name }
                selectedRegionCity = null
                selectedRegionDistrict = null
                loadCityDataFromRegion()
            }
            1 -> {
                val province = selectedRegionProvince ?: return
                selectedRegionCity = RegionHelper.getCities(province).find { it.name == item.name }
                selectedRegionDistrict = null
                loadDistrictDataFromRegion()
            }
            2 -> {
                val city = selectedRegionCity ?: return
                selectedRegionDistrict = RegionHelper.getDistricts(city).find { it.name == item.name }
                // Choosing a district completes the selection. The list is not reloaded; only the
                // district tab is updated.
                selectedRegionDistrict?.name?.let { addTab(it, 2) }
            }
        }
    }

    /**
     * Returns the one uppercase letter that indexes a name, or '#' when none can be derived. ASCII
     * letters are used as they are. Otherwise only the first character is transliterated: for
     * example, 北 becomes běi, NFD splits the tone mark off the e, filtering keeps bei, and the
     * result is B.
     */
    private fun getFirstLetter(name: String): String {
        if (name.isEmpty()) return "#"
        val first = name.first()
        if (first.isLetter() && first.code < 128) return first.uppercaseChar().toString()
        val pinyin = transliterator.transliterate(first.toString())
        val normalized = Normalizer.normalize(pinyin, Normalizer.Form.NFD)
        // The code < 128 filter drops the combining marks that NFD split out, along with any other
        // non-ASCII letters.
        return normalized.filter { it.isLetter() && it.code < 128 }.uppercase(Locale.ROOT).firstOrNull()?.toString() ?: "#"
    }

    /**
     * Builds a whole-name sort key. For example, 北京 transliterates to běi jīng, and after NFD and
     * filtering, which removes the marks and the space, it becomes BEIJING.
     */
    private fun getPinyinSortKey(name: String): String {
        val pinyin = transliterator.transliterate(name)
        val normalized = Normalizer.normalize(pinyin, Normalizer.Form.NFD)
        return normalized.filter { it.isLetter() && it.code < 128 }.uppercase(Locale.ROOT)
            .ifEmpty { "~$name" }
    }

    /**
     * Rows are sorted by the transliterated key, so rows sharing a first letter mostly sit
     * together. Recording only the first index per letter gives the jump target for that letter.
     */
    private fun buildLetterIndexMap(items: List<CityItem>) {
        letterToPositionMap.clear()
        items.forEachIndexed { index, item ->
            val letter = item.pinyin
            if (letter.isNotEmpty() && !letterToPositionMap.containsKey(letter)) {
                letterToPositionMap[letter] = index
            }
        }
        refreshSpellBarKeys()
    }

    private fun refreshSpellBarKeys() {
        // Always offers A–Z plus '#', 27 keys in all; hasValue marks the letters that have rows in
        // the current list.
        val allLetters = ('A'..'Z').map { it.toString() }.toMutableList<String>().apply { add("#") }
        val keys = allLetters.mapTo(ArrayList<COUITouchSearchView.IndexIndicationKey>()) { letter ->
            COUITouchSearchView.IndexIndicationKey().apply {
                keyText = letter
                hasValue = letterToPositionMap.containsKey(letter)
            }
        }
        spellBar?.setKeys(keys, "#")
    }

    private fun scrollToLetter(letter: String) {
        // Letters with no rows are ignored; an offset of 0 puts the target row at the top of the
        // list.
        val position = letterToPositionMap[letter] ?: return
        (recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    /**
     * Inner class so it can use the private CityItem. The row layout's root view is cast directly
     * to TextView, so item_city_name must have a TextView as its root.
     */
    private inner class CityListAdapter :
        BaseQuickAdapter<CityItem, BaseViewHolder>(R.layout.item_city_name, null) {
        override fun convert(holder: BaseViewHolder, item: CityItem) {
            val tv = holder.itemView as TextView
            tv.text = item.name
        }
    }

}
