/*
 * Stateless lookups over a region tree, where a missing children list reads as empty.
 */
package com.oplus.studycenter.data.entity

/** Walks the region tree: provinces at the top, their cities, the cities' districts. */
object RegionHelper {
    /**
     * Returns the list unchanged, since the top level is the provinces.
     */
    fun getProvinces(list: List<RegionNode>): List<RegionNode> = list

    fun getCities(province: RegionNode): List<RegionNode> = province.children.orEmpty()

    fun getDistricts(city: RegionNode): List<RegionNode> = city.children.orEmpty()

    /**
     * Searches one level only. Node ids are non-null, so a null id finds nothing and the result is
     * null.
     */
    fun findProvinceById(list: List<RegionNode>, id: String?): RegionNode? = list.find { it.id == id }

    fun findCityById(province: RegionNode, id: String?): RegionNode? = getCities(province).find { it.id == id }

    fun findDistrictById(city: RegionNode, id: String?): RegionNode? = getDistricts(city).find { it.id == id }
}
