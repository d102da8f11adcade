/*
 * Covers the home page end to end. It checks the cascading area pickers and the first station
 * page, then the wheel dialog that changes the province while lower levels follow. It also checks
 * paging at the list's end, clipboard copy, the tab layouts, and the entries that open route and
 * city pages. A final test calls XlybViewModel directly against the bundled JSON to pin the
 * no-district and short-page cases.
 */
package com.zm.king

import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ys.peaswalk.MainActivity
import com.ys.peaswalk.R
import com.zm.king.adapter.XlybHomeAdapter
import com.zm.king.contrarywind.view.WheelView
import com.zm.king.modle.XlybViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var activity: MainActivity

    private fun top() = activity.supportFragmentManager.findFragmentById(R.id.fl_container)!!
    /**
     * Searches the whole window, which here holds only the home page's views.
     */
    private fun <T : View> find(id: Int): T = activity.findViewById(id)!!
    private fun text(id: Int) = find<TextView>(id).text.toString()
    private fun click(id: Int) = find<View>(id).performClick().also { ShadowLooper.idleMainLooper() }
    /**
     * Names of the rows currently held by the list's adapter.
     */
    private fun stations() = (find<RecyclerView>(R.id.rv_home).adapter as XlybHomeAdapter).data.map { it.cdz_name }

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun cascadeTakesFirstAreasAndListsFirstPage() {
        // On start each level takes the first entry of the level above: the first province, its
        // first city and that city's first district.
        assertEquals(listOf("江苏省", "苏州市", "姑苏区"), listOf(text(R.id.tv_pick1), text(R.id.tv_pick2), text(R.id.tv_pick3)))
        // Page 1 holds PAGE_SIZE of the district's 12 stations.
        assertEquals(10, stations().size)
        assertEquals("观前街充电站", stations()[0])
    }

    @Test
    fun dialogPicksAreaAndLowerLevelsFollowCancelKeepsIt() {
        click(R.id.tv_pick1)
        val dialog = ShadowDialog.getLatestDialog()
        val wheel = dialog.findViewById<WheelView>(R.id.wheelview)
        // The wheel lists provinces in JSON order.
        assertEquals(listOf("江苏省", "广东省"), wheel.displayedValues.toList())
        // The user drags the wheel up by one row.
        val y = wheel.height / 2f
        // Actions 0, 2, 2 and 1 are MotionEvent's ACTION_DOWN, ACTION_MOVE twice and ACTION_UP.
        // The touch starts at the centre, moves up 40 px and then by a further third of the
        // wheel's height, and is released there.
        for ((action, to) in listOf(0 to y, 2 to y - 40, 2 to y - 40 - wheel.height / 3f, 1 to y - 40 - wheel.height / 3f)) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, wheel.width / 2f, to, 0))
        }
        // Submit applies the wheel's choice and closes the dialog.
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        // 东莞市 has no districts, so its own stations are listed.
        assertEquals(listOf("广东省", "东莞市", ""), listOf(text(R.id.tv_pick1), text(R.id.tv_pick2), text(R.id.tv_pick3)))
        // Two stations, fewer than one page, come from the city-level key.
        assertEquals(listOf("东莞南城充电站", "东莞松山湖充电站"), stations())

        click(R.id.tv_pick2)
        val cities = ShadowDialog.getLatestDialog()
        assertTrue(cities.isShowing)
        // Cancel closes the dialog and must leave the city as it was.
        cities.findViewById<View>(R.id.btnCancel).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(cities.isShowing)
        assertEquals("东莞市", text(R.id.tv_pick2))
    }

    @Test
    fun reachingTheEndLoadsTheNextPageOnce() {
        // tab2 brings up the layout that holds the station list.
        click(R.id.tab2)
        val list = find<RecyclerView>(R.id.rv_home)
        // Scrolling to the last position reaches the list's end and triggers load-more.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        ShadowLooper.idleMainLooper()
        // 12 is the 10 of page 1 plus the 2 of page 2.
        assertEquals(12, stations().size)
        assertEquals(listOf("桐泾北路充电站", "虎丘充电站"), stations().takeLast(2))
        // No duplicate names, so page 2 was appended exactly once.
        assertEquals(12, stations().toSet().size)
    }

    @Test
    fun copyPutsAddressOrNameOnClipboard() {
        click(R.id.tab2)
        val list = find<RecyclerView>(R.id.rv_home)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        for ((row, copied) in listOf(0 to "姑苏区观前街88号", 1 to "养育巷充电站")) {
            // Row 0 is expected to copy its address and row 1 its name, each followed by a toast.
            list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.tv_copy).performClick()
            assertEquals(copied, clipboard.primaryClip!!.getItemAt(0).text)
            assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun tabsSwitchLayouts() {
        click(R.id.tab2)
        assertEquals(View.VISIBLE, find<View>(R.id.ylkc_layout).visibility)
        assertEquals(View.GONE, find<View>(R.id.jplx_layout).visibility)
        // Selected tab text is 0xFF7CBB91, and it returns to 0xFF666666 once the other tab is
        // chosen.
        assertEquals(0xFF7CBB91.toInt(), find<TextView>(R.id.tab2).currentTextColor)
        click(R.id.tab1)
        assertEquals(View.VISIBLE, find<View>(R.id.jplx_layout).visibility)
        assertEquals(View.GONE, find<View>(R.id.ylkc_layout).visibility)
        assertEquals(0xFF666666.toInt(), find<TextView>(R.id.tab2).currentTextColor)
    }

    @Test
    fun featuredRoutesOpenStopZeroOfEachRoute() {
        for ((index, layout) in listOf(R.id.lx_layout1, R.id.lx_layout2, R.id.lx_layout3).withIndex()) {
            click(layout)
            val road = top() as HwRoadFragment
            // Each featured entry opens the route matching its position, at stop 0.
            assertEquals(index to 0, road.routeIndex to road.routeNum)
            assertEquals(listOf("大门通幽处", "淀山湖", "喀纳斯湖")[index], road.requireView().findViewById<TextView>(R.id.title).text)
            // Pops the entry that open() added, bringing the home page back for the next round.
            activity.onBackPressed()
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun cityEntriesOpenCityPages() {
        val pages = listOf(HwCity1Fragment::class.java, HwCity2Fragment::class.java, HwCity3Fragment::class.java)
        for ((i, city) in listOf(R.id.city1, R.id.city2, R.id.city3).withIndex()) {
            click(city)
            // Each city entry opens its own page class.
            assertEquals(pages[i], top().javaClass)
            activity.onBackPressed()
            ShadowLooper.idleMainLooper()
            assertTrue(top() is HwHomeFragment)
        }
    }

    @Test
    fun citiesWithoutDistrictsAndLastShortPage() {
        // Built directly on the Robolectric application, so assets come from the app itself.
        val model = XlybViewModel(RuntimeEnvironment.getApplication())
        model.loadDistricts("东莞市")
        // A city without districts gives an empty list, not null.
        assertEquals(emptyList<Any>(), model.districts().value)
        model.loadStations("广东省", "东莞市", "", 1)
        // An empty district selects the city-level key "广东省/东莞市".
        assertEquals(2, model.stations().value!!.size)
        model.loadStations("江苏省", "苏州市", "姑苏区", 2)
        // Page 2 covers indices 10 and 11 of 12.
        assertEquals(listOf("桐泾北路充电站", "虎丘充电站"), model.stations().value!!.map { it.cdz_name })
        model.loadStations("江苏省", "苏州市", "姑苏区", 3)
        // Page 3 starts at index 20, past the 12 stations, so the page is empty.
        assertEquals(0, model.stations().value!!.size)
    }
}
