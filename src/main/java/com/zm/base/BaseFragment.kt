/*
 * Base fragment for route pages: onCreate fills @Autowired fields from the arguments, router
 * exposes the shared navigator, and a hook runs once on the first resume.
 */
package com.zm.base

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.mediamain.android.navigation.PageNavigator

open class BaseFragment : Fragment() {
    private var firstVisible = true

    /** The navigator that opens route pages and goes back. */
    val router: PageNavigator
        get() = PageNavigator.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills @Autowired fields from the arguments before any view is used.
        ARouter.getInstance().inject(this)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the hook runs, so the hook fires once per instance. A
        // fragment whose view is null at resume keeps waiting for a later resume.
        if (firstVisible && view != null) {
            firstVisible = false
            onFragmentFirstVisible()
        }
    }

    /** Called once, the first time the fragment is resumed with its view. */
    open fun onFragmentFirstVisible() {
    }

    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
