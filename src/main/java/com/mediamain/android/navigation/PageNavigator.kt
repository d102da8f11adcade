package com.mediamain.android.navigation

import com.mediamain.android.zc.b

/** The navigator under the name some pages use. */
class PageNavigator {
    fun back() {
        b.g.b()
    }

    companion object {
        val instance = PageNavigator()
    }
}
