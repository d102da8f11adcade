package com.mediamain.android.log

import android.util.Log

/** Writes debug lines under a tag: TagLog.tag("DialogPool").d("message"). */
class TagLog private constructor(private val tag: String) {
    fun d(message: String) {
        Log.d(tag, message)
    }

    companion object {
        @JvmStatic
        fun tag(tag: String) = TagLog(tag)
    }
}
