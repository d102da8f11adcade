/*
 * Launcher activity that binds the shared navigator to fl_container on every create, so a
 * recreated activity replaces the old reference. Each tab calls openRoot, which drops stacked
 * pages.
 */
package com.ys.peaswalk

import android.os.Bundle
import android.view.View
import com.mediamain.android.navigation.PageNavigator
import com.zm.base.BaseActivity

/** The launcher: one page container and a bottom bar of two root pages, the home page first. */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        PageNavigator.instance.bind(this, R.id.fl_container)
        findViewById<View>(R.id.tab_home).setOnClickListener { PageNavigator.instance.openRoot("/module_flavor/home") }
        findViewById<View>(R.id.tab_mine).setOnClickListener { PageNavigator.instance.openRoot("/module_hw/mine") }
        // On recreation the fragment manager restores the pages itself, so home is opened only on
        // a fresh start.
        if (savedInstanceState == null) {
            PageNavigator.instance.openRoot("/module_flavor/home")
        }
    }
}
