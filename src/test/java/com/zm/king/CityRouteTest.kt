/*
 * Drives route pages inside MainActivity's container. It opens pages through PageNavigator.open
 * with arguments, taps views on the topmost page, and checks titles, visibility, colours and
 * backgrounds, then checks that the back button returns to the page below. Every navigation is
 * followed by a looper idle because commits and pops run asynchronously.
 */
package com.zm.king

import android.view.View
import android.widget.TextView
import com.mediamain.android.navigation.PageNavigator
import com.ys.peaswalk.MainActivity
import com.ys.peaswalk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CityRouteTest {
    private lateinit var activity: MainActivity

    /**
     * findFragmentById returns the most recently added fragment in the container, so hidden pages
     * below are never picked.
     */
    private fun top() = activity.supportFragmentManager.findFragmentById(R.id.fl_container)!!
    /**
     * Searches only inside the top page's view, so ids repeated in hidden pages do not match.
     */
    private fun <T : View> find(id: Int): T = top().requireView().findViewById(id)
    private fun text(id: Int) = find<TextView>(id).text.toString()
    private fun tap(id: Int) = find<View>(id).performClick().also { ShadowLooper.idleMainLooper() }

    private fun open(path: String, params: Map<String, Any> = emptyMap()) {
        PageNavigator.instance.open(path, params)
        ShadowLooper.idleMainLooper()
    }

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun cityTabsSwitchAndBackReturns() {
        // Kept so that each back can be checked to return this very instance, which open() only
        // hid.
        val home = top()
        for (path in listOf("/module_flavor/hw1", "/module_flavor/hw2", "/module_flavor/hw3")) {
            open(path)
            tap(R.id.food_btn)
            // food_btn shows food_layout and hides jq_layout.
            assertEquals(View.VISIBLE to View.GONE, find<View>(R.id.food_layout).visibility to find<View>(R.id.jq_layout).visibility)
            // The tapped tab's text color becomes 0xFFFFFFFF and the other tab's becomes
            // 0xFF999999.
            assertEquals(0xFFFFFFFF.toInt() to 0xFF999999.toInt(), find<TextView>(R.id.food_btn).currentTextColor to find<TextView>(R.id.city_btn).currentTextColor)
            // The tapped tab's background must come from shape_green_15dp.
            assertEquals(R.drawable.shape_green_15dp, shadowOf(find<View>(R.id.food_btn).background).createdFromResId)
            tap(R.id.city_btn)
            assertEquals(View.VISIBLE to View.GONE, find<View>(R.id.jq_layout).visibility to find<View>(R.id.food_layout).visibility)
            assertEquals(0xFF999999.toInt(), find<TextView>(R.id.food_btn).currentTextColor)
            tap(R.id.ivBack)
            // assertSame proves the home page came back by showing the hidden instance, not by
            // building a new one.
            assertSame(home, top())
        }
    }

    @Test
    fun routePageShowsTheStopOfItsArguments() {
        // Both values are Ints, so they reach the page as int arguments.
        open("/module_flavor/hw4", mapOf("index" to 2, "num" to 3))
        assertEquals("神仙湾", text(R.id.title))
        assertTrue(text(R.id.content).startsWith("神仙湾位于"))
        assertEquals("去月亮湾", text(R.id.btn_name))
        // The stop's image is the top view's background, created from xinjiang4.
        assertEquals(R.drawable.xinjiang4, shadowOf(find<View>(R.id.top).background).createdFromResId)
        tap(R.id.ivBack)
        assertTrue(top() is HwHomeFragment)
    }

    @Test
    fun buttonWalksEachStopToTheEndAndGoesBack() {
        tap(R.id.lx_layout2)
        tap(R.id.btn_name)
        assertEquals("淀山湖", text(R.id.title))
        val titles = mutableListOf<String>()
        // Collects titles until a tap leaves the road page.
        while (top() is HwRoadFragment) {
            titles += text(R.id.title)
            // Advances the looper clock by 500 ms before every tap, running delayed work due
            // within that span.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            tap(R.id.btn_name)
        }
        assertEquals(listOf("淀山湖", "放生桥", "明清街", "报国寺"), titles)
        assertTrue(top() is HwHomeFragment)
        // Exactly one fragment left means walking the route neither stacked extra pages nor left
        // hidden ones.
        assertEquals(1, activity.supportFragmentManager.fragments.size)
    }
}
