/*
 * Extension helpers for View and ImageView: visibility setters, plus image loading either straight
 * from a drawable resource or, for a URL, through a Glide request tied to the view.
 */
package com.zm.base.ext

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun ImageView.loadImage(@DrawableRes resId: Int) {
    setImageResource(resId)
}

fun ImageView.loadImage(url: String?) {
    Glide.with(this).load(url).into(this)
}
