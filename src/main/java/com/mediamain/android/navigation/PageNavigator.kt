/*
 * Turns ARouter paths into fragment instances and places them in one container of a bound
 * activity. bind() must run first; until then every call returns early without effect. openRoot()
 * empties the back stack and replaces the container's content. open() stacks pages by hiding the
 * current top and adding the new one under a back-stack entry named by the path. back() pops one
 * entry asynchronously. The companion instance is the one MainActivity binds and
 * BaseFragment.router returns.
 */
package com.mediamain.android.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.launcher.ARouter
import timber.log.Timber

/**
 * The navigator: opens the fragment of a route path in the launcher's container. Each page opened
 * by open() goes on the back stack, and the page below is hidden, not recreated.
 */
class PageNavigator {
    /**
     * Null until bind(), and while null openRoot, open and back return without touching anything.
     */
    private var activity: FragmentActivity? = null
    private var containerId = 0

    /** Binds the navigator to the launcher's fragment container. */
    fun bind(activity: FragmentActivity, containerId: Int) {
        this.activity = activity
        this.containerId = containerId
    }

    /** Opens the page of [path] as the root page, dropping every page above it. */
    fun openRoot(path: String) {
        val manager = activity?.supportFragmentManager ?: return
        // The route is resolved before popping, so an unknown path leaves the current stack
        // untouched.
        val fragment = create(path, emptyMap()) ?: return
        // Pops every back-stack entry synchronously, so pages stacked by open() are gone before
        // the replace is built.
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Added without a back-stack entry, so back() never pops the root. The commit itself runs
        // later on the main looper.
        manager.beginTransaction().replace(containerId, fragment, path).commit()
    }

    fun open(path: String, params: Map<String, Any> = emptyMap()) {
        val manager = activity?.supportFragmentManager ?: return
        val fragment = create(path, params) ?: return
        // A back() just before is applied first, so the page it uncovers is the one hidden.
        manager.executePendingTransactions()
        val transaction = manager.beginTransaction()
        // findFragmentById gives the topmost added page. Hiding keeps its instance and view, so
        // popping this entry shows that same page again rather than recreating it.
        manager.findFragmentById(containerId)?.let { transaction.hide(it) }
        transaction.add(containerId, fragment, path).addToBackStack(path).commit()
    }

    /** Goes back one page. */
    fun back() {
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Resolves the path through the registered route groups and instantiates the destination with
     * its no-argument constructor. When no route exists it logs at debug level and returns null.
     */
    private fun create(path: String, params: Map<String, Any>): Fragment? {
        val postcard = ARouter.getInstance().build(path)
        try {
            LogisticsCenter.completion(postcard)
        } catch (e: NoRouteFoundException) {
            Timber.tag("PageNavigator").d("no route for $path, params $params")
            return null
        }
        val fragment = postcard.destination.getDeclaredConstructor().newInstance() as Fragment
        // Int and Boolean values keep their type, and anything else is stored as its toString. For
        // example, mapOf("index" to 2) stores an int 2, while 2L is stored as the string "2".
        fragment.arguments = Bundle().apply {
            params.forEach { (key, value) ->
                when (value) {
                    is Int -> putInt(key, value)
                    is Boolean -> putBoolean(key, value)
                    else -> putString(key, value.toString())
                }
            }
        }
        return fragment
    }

    companion object {
        val instance = PageNavigator()
    }
}
