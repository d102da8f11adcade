/*
 * Builds MainActivity through create, start and resume and makes it visible so the decor view is
 * laid out. It then idles the main looper so the first openRoot commit runs. The decor view is
 * walked depth first for text, then drawn into a bitmap saved as PNG. Any failure while drawing is
 * caught and printed, so the text output still stands.
 */
package com.ys.peaswalk

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Starts the app: the launcher activity under Robolectric. Prints the text of each visible view in
 * order and saves the screen to target/screen.png where Robolectric's native graphics run.
 * Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // openRoot's commit is asynchronous, so the home page exists only after this idle.
        ShadowLooper.idleMainLooper()
        val screen = activity.window.decorView
        print(screen)
        try {
            // createBitmap throws for a zero width or height, which the catch below turns into a
            // message.
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            // The path is relative to the working directory, and the target directory must already
            // exist.
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen saved to target/screen.png")
        } catch (e: Throwable) {
            println("no screenshot: native graphics do not run here ($e)")
        }
    }

    private fun print(view: View) {
        // isShown is false when the view or any ancestor is not visible, so whole hidden subtrees,
        // such as pages hidden by open(), are skipped.
        if (!view.isShown) return
        // Non-empty text prints in brackets. Otherwise a content description prints in
        // parentheses, and this includes a TextView with empty text.
        if (view is TextView && view.text.isNotEmpty()) println("[${view.text}]")
        else if (view.contentDescription != null) println("(${view.contentDescription})")
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it)) }
    }
}
