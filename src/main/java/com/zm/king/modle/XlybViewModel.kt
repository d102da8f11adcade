/*
 * Reads the bundled xlyb.json once, on first use, and answers area and station queries through
 * four LiveData streams. Each load call computes synchronously and sets its stream's value, so it
 * must run on the main thread. Observers always receive a whole replacement list, never an
 * appended one. Lookups match by name and take the first hit, so loadDistricts, which searches the
 * cities of every province, resolves a city name found in two provinces to the first one.
 */
package com.zm.king.modle

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zm.king.bean.XlybAreaEntity
import com.zm.king.bean.XlybChargeStationEntity
import org.json.JSONArray
import org.json.JSONObject

/**
 * Areas and charging stations from assets/xlyb.json: an area tree of provinces, cities and
 * districts, and stations listed by area path ("province/city" or "province/city/district").
 * Areas are looked up by name, and stations come 10 a page.
 */
class XlybViewModel(application: Application) : AndroidViewModel(application) {
    private val provinces = MutableLiveData<List<XlybAreaEntity>>()
    private val cities = MutableLiveData<List<XlybAreaEntity>>()
    private val districts = MutableLiveData<List<XlybAreaEntity>>()
    private val stations = MutableLiveData<List<XlybChargeStationEntity>>()

    /**
     * The asset is read and parsed by the first load call, so a missing file or malformed JSON
     * throws from that call. use closes the reader.
     */
    private val data by lazy {
        JSONObject(application.assets.open("xlyb.json").bufferedReader().use { it.readText() })
    }

    fun provinces(): LiveData<List<XlybAreaEntity>> = provinces
    fun cities(): LiveData<List<XlybAreaEntity>> = cities
    fun districts(): LiveData<List<XlybAreaEntity>> = districts
    fun stations(): LiveData<List<XlybChargeStationEntity>> = stations

    fun loadProvinces() {
        provinces.value = names(objects(data.getJSONArray("areas")))
    }

    fun loadCities(province: String) {
        val found = objects(data.getJSONArray("areas")).firstOrNull { it.getString("name") == province }
        // An unknown province yields an empty list rather than null.
        cities.value = found?.let { names(objects(it.getJSONArray("cities"))) } ?: emptyList()
    }

    fun loadDistricts(city: String) {
        val found = objects(data.getJSONArray("areas"))
            .flatMap { objects(it.getJSONArray("cities")) }
            .firstOrNull { it.getString("name") == city }
        // optJSONArray lets a city without a districts key give an empty list, as for 东莞市 in
        // HomeTest.
        val list = found?.optJSONArray("districts") ?: JSONArray()
        districts.value = (0 until list.length()).map { XlybAreaEntity(list.getString(it)) }
    }

    /** Page [page] (from 1) of the stations of the district, or of the city when [district] is empty. */
    fun loadStations(province: String, city: String, district: String, page: Int) {
        // Empty levels are dropped before joining, so ("广东省", "东莞市", "") becomes the key "广东省/东莞市"
        // and a given district adds a third segment.
        val area = listOf(province, city, district).filter { it.isNotEmpty() }.joinToString("/")
        // An unknown area key behaves as an empty list and gives an empty page.
        val all = data.getJSONObject("stations").optJSONArray(area) ?: JSONArray()
        // Pages count from 1, so page 1 starts at index 0 and page 2 at index 10. A smaller page
        // gives a negative start, which JSONArray rejects.
        val from = (page - 1) * PAGE_SIZE
        // The end is clipped to the list length. With 12 stations, page 2 covers indices 10 and
        // 11, and page 3 starts at 20, so its range is empty.
        stations.value = (from until minOf(from + PAGE_SIZE, all.length())).map {
            // Each station entry is an array holding the name first and then the address.
            val station = all.getJSONArray(it)
            XlybChargeStationEntity(station.getString(0), station.getString(1))
        }
    }

    private fun objects(array: JSONArray): List<JSONObject> = (0 until array.length()).map { array.getJSONObject(it) }

    private fun names(areas: List<JSONObject>): List<XlybAreaEntity> = areas.map { XlybAreaEntity(it.getString("name")) }

    companion object {
        const val PAGE_SIZE = 10
    }
}
