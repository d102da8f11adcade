/*
 * Stand-in for the item-selected listener of an outside picker library that no registry serves.
 */
package com.mediamain.android.ed

interface b {
    fun a(index: Int)
}
