/*
 * Robolectric tests open MainActivity's mine tab and check its name, avatar and login button, its
 * reaction to a changed account record and to bind results, and where its entries route for each
 * channel. openMine() sets the CHANNEL meta-data and, optionally, the AccountServer record before
 * the activity is built, then opens the tab, waits and clears the log, so each check sees only its
 * own effects. Routes are read from log lines tagged "PageNavigator". reset() signs out and
 * replaces the bind value after every test, so these shared singletons pass nothing on to the next
 * test.
 */
package com.zm.king

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hme.module.account.AccountServer
import com.hme.module.mine.viewmodel.UserInfoViewModel
import com.ys.peaswalk.MainActivity
import com.zm.module_hw.R
import data.UserInfoEntity
import livedata.WxBindStateLiveData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MineTest {
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Reads from the current controller, so openMine() must run first; otherwise the lateinit
     * property throws.
     */
    private fun <T : View> find(id: Int): T = controller.get().findViewById(id)
    private fun avatar() = shadowOf(find<ImageView>(R.id.ivHead).drawable).createdFromResId
    /**
     * Reading the log also clears it, so each call returns only the routes logged since the
     * previous call.
     */
    private fun routed() = ShadowLog.getLogsForTag("PageNavigator").map { it.msg }.also { ShadowLog.clear() }

    /** Lets the page read the record on its IO thread and show it. */
    private fun settle() = repeat(20) {
        // Idling runs whatever the background read has posted so far, and the short sleep gives it
        // time to post; twenty rounds allow about 200 ms in all.
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }

    private fun openMine(channel: String = "huawei", user: UserInfoEntity? = null) {
        val app = RuntimeEnvironment.getApplication()
        // The channel is written before the activity exists, because the tests expect the page to
        // act on the value set here.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData.putString("CHANNEL", channel)
        // With no user given, the signed-out state left by reset() stays in force.
        if (user != null) AccountServer.signIn(user)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Runs posted startup work so the tab exists and responds before it is clicked.
        ShadowLooper.idleMainLooper()
        find<View>(com.ys.peaswalk.R.id.tab_mine).performClick()
        settle()
        // Startup may log routes too; clearing here keeps them out of routed().
        ShadowLog.clear()
    }

    @After
    fun reset() {
        AccountServer.signOut()
        // LiveData hands its current value to each newly active observer, so the last test's bind
        // result is replaced here.
        WxBindStateLiveData.value = UserInfoEntity(errorCode = -1)
    }

    @Test
    fun showsTheSignedInUser() {
        // Gender 1 is expected to give the man avatar, and on this channel the login button stays
        // visible even for a signed-in user.
        openMine(user = UserInfoEntity(user_name = "小明", gender = 1))
        assertEquals("小明", find<TextView>(R.id.tvUsername).text)
        assertEquals(R.drawable.img_head_man, avatar())
        assertEquals(View.VISIBLE, find<View>(R.id.btnLogin).visibility)
    }

    @Test
    fun withoutRecordTheLayoutStays() {
        openMine()
        // With no record, the page keeps the layout's placeholder text.
        assertEquals("未登录", find<TextView>(R.id.tvUsername).text)
        assertEquals(View.VISIBLE, find<View>(R.id.btnLogin).visibility)
    }

    @Test
    fun userEventAndBindResultRefreshThePage() {
        openMine(user = UserInfoEntity(user_name = "小明", gender = 1))
        AccountServer.signIn(UserInfoEntity(user_name = "小红", gender = 2, member = 1))
        // A separate view model instance does the load, so the page can only see the new record
        // through state shared beyond that instance.
        UserInfoViewModel().loadUserInfo()
        settle()
        assertEquals("小红", find<TextView>(R.id.tvUsername).text)
        assertEquals(R.drawable.img_head_woman, avatar())
        assertEquals(View.INVISIBLE, find<View>(R.id.btnLogin).visibility)

        // A result with errorCode 1 leaves the avatar unchanged; only errorCode 0 hands the url to
        // Glide.
        WxBindStateLiveData.value = UserInfoEntity(head_img = "https://img.invalid/a.png", errorCode = 1)
        assertEquals(R.drawable.img_head_woman, avatar())
        WxBindStateLiveData.value = UserInfoEntity(head_img = "https://img.invalid/a.png", errorCode = 0)
        // Glide has taken the url and cleared the default while it loads.
        assertNotNull(find<ImageView>(R.id.ivHead).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
        assertNull(find<ImageView>(R.id.ivHead).drawable)
    }

    @Test
    fun bindResultIgnoredWhileNotResumed() {
        openMine(user = UserInfoEntity(user_name = "小明", gender = 1))
        // While paused, the observer is inactive; LiveData delivers the pending value on resume,
        // and the man avatar is still expected afterwards.
        controller.pause()
        WxBindStateLiveData.value = UserInfoEntity(head_img = "https://img.invalid/a.png")
        controller.resume()
        settle()
        assertEquals(R.drawable.img_head_man, avatar())
    }

    @Test
    fun otherChannelsOpenServiceAndSettingOnly() {
        openMine()
        // On this channel the avatar and the login button are expected to route nowhere.
        find<View>(R.id.ivHead).performClick()
        find<View>(R.id.btnLogin).performClick()
        assertEquals(emptyList<String>(), routed())
        find<View>(R.id.llService).performClick()
        // single() fails if more than one route was logged for the click.
        assertTrue(routed().single().let { it.contains("/module_task/page") && it.contains("在线客服") })
        find<View>(R.id.llSetting).performClick()
        assertTrue(routed().single().contains("/module_mine/setting"))
    }

    @Test
    fun permittedChannelRoutesLoginOrMyCenter() {
        openMine(channel = "yrts")
        assertEquals(View.VISIBLE, find<View>(R.id.llService).visibility)
        find<View>(R.id.ivHead).performClick()
        find<View>(R.id.btnLogin).performClick()
        // Signed out, both the avatar and the login button lead to the login page.
        assertEquals(2, routed().count { it.contains("/module_mine/login") })

        // Builds a second activity, this time signed in; the first controller is replaced without
        // being destroyed.
        openMine(channel = "yrts", user = UserInfoEntity(user_name = "小明"))
        assertEquals(View.INVISIBLE, find<View>(R.id.btnLogin).visibility)
        find<View>(R.id.ivHead).performClick()
        assertTrue(routed().single().contains("/module_mine/mycenter"))
    }

    @Test
    fun qsctHidesTheServiceEntry() {
        openMine(channel = "qsct")
        // GONE, not INVISIBLE: the entry takes up no space.
        assertEquals(View.GONE, find<View>(R.id.llService).visibility)
    }
}
