/*
 * Checks the launcher's tab switch: after start the container holds the home page, and a click on
 * tab_mine must replace it with HwMineFragment through openRoot.
 */
package com.ys.peaswalk

import android.view.View
import com.zm.king.HwHomeFragment
import com.zm.king.HwMineFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun launcherShowsHomeThenMine() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // A lambda, so each call reads the container's current page after navigation.
        val page = { activity.supportFragmentManager.findFragmentById(R.id.fl_container) }
        assertTrue(page() is HwHomeFragment)

        // The click only schedules the replace, and the idle below commits it.
        activity.findViewById<View>(R.id.tab_mine).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(page() is HwMineFragment)
    }
}
