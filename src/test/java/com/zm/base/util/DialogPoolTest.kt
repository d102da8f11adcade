/*
 * Exercises DialogPool against a plain FragmentActivity. Each test starts the pool and enqueues
 * DialogFragments with a tag and a priority, some with a DialogChecker. It then pumps the main
 * looper and checks which fragments were added. Because the pool works from its own thread, the
 * tests alternate real sleeps with looper idling instead of idling once.
 */
package com.zm.base.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.mediamain.android.dialog.DialogChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DialogPoolTest {
    private lateinit var activity: FragmentActivity
    /**
     * JUnit creates a new test instance per test method, so each test gets a fresh pool.
     */
    private val pool = DialogPool()

    /**
     * The constructor that takes a checker is used only when one is given.
     */
    private fun dialog(tag: String, priority: Int, checker: DialogChecker? = null): DialogFragment {
        val fragment = DialogFragment()
        val manager = activity.supportFragmentManager
        pool.enqueue(checker?.let { DialogPool.PriorityDialog(fragment, tag, manager, priority, it) }
            ?: DialogPool.PriorityDialog(fragment, tag, manager, priority))
        return fragment
    }

    /** Runs the main looper for [seconds] while the pool's worker thread posts to it. */
    private fun run(seconds: Int = 0) {
        // Short real sleeps let the worker thread post, and each idle runs what it posted.
        repeat(10) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // Advancing the looper clock runs delayed posts due within that span. The loops around it
        // catch posts made just before and just after.
        ShadowLooper.idleMainLooper(seconds.toLong(), TimeUnit.SECONDS)
        repeat(10) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    @Before
    fun start() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun showsHighestFirstAndTheNextAfterDismiss() {
        pool.start()
        val low = dialog("low", 1)
        val high = dialog("high", 5)
        run()
        // With both queued, only the higher priority 5 is expected to show, and 1 must wait.
        assertTrue(high.isAdded)
        assertFalse(low.isAdded)
        high.dismiss()
        // One second of looper time after the dismissal for the pool to show the next dialog.
        run(1)
        assertTrue(low.isAdded)
        pool.destroy()
    }

    @Test
    fun refusingCheckerHoldsItsDialogAndLowerOnesBack() {
        var ready = false
        pool.start()
        val gated = dialog("gated", 5, object : DialogChecker {
            // Reads the captured ready each time it is asked, so flipping it later opens the gate.
            override fun check() = ready
        })
        val low = dialog("low", 1)
        run(2)
        // After two seconds with the checker refusing, neither dialog shows, so a refused higher
        // dialog also blocks the lower one.
        assertFalse(gated.isAdded || low.isAdded)
        ready = true
        run(1)
        assertTrue(gated.isAdded)
        // The gated dialog is now showing, so the lower one still waits.
        assertFalse(low.isAdded)
        pool.destroy()
    }

    @Test
    fun restartedPoolShowsDialogsAgain() {
        // The worker that a restart replaces races it for the lock; it must post nothing.
        repeat(40) {
            // Starting twice in a row means each round replaces a running worker.
            pool.start()
            pool.start()
            val first = dialog("first", 1)
            repeat(5) {
                Thread.sleep(5)
                ShadowLooper.idleMainLooper()
            }
            // Earlier rounds' dialogs are never dismissed, so this expects a restarted pool to
            // show its first dialog whatever an earlier run left showing.
            assertTrue(first.isAdded)
        }
        pool.destroy()
        // Baseline before enqueueing, so the later isAdded can only come from the pool started
        // next.
        assertEquals(0, activity.supportFragmentManager.fragments.count { it.tag == "second" })
        pool.start()
        val second = dialog("second", 1)
        run()
        assertTrue(second.isAdded)
        pool.destroy()
    }
}
