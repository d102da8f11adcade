/*
 * Base activity that publishes the application context in a companion field on each create. The
 * field stays null until the first activity is created.
 */
package com.zm.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = applicationContext
    }

    companion object {
        /** The application context, set once an activity is created. */
        var context: Context? = null
    }
}
