package com.ys.peaswalk

import android.os.Bundle
import android.view.View
import com.mediamain.android.zc.b
import com.zm.base.BaseActivity

/** The launcher: one page container and a bottom bar of two root pages, the home page first. */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        b.g.a(this, R.id.fl_container)
        findViewById<View>(R.id.tab_home).setOnClickListener { b.g.c("/module_flavor/home") }
        findViewById<View>(R.id.tab_mine).setOnClickListener { b.g.c("/module_hw/mine") }
        if (savedInstanceState == null) {
            b.g.c("/module_flavor/home")
        }
    }
}
