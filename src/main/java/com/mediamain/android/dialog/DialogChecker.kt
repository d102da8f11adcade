/*
 * A single-method gate that a dialog can carry when it is enqueued, as DialogPoolTest does.
 */
package com.mediamain.android.dialog

/** Tells whether a queued dialog may show now. */
interface DialogChecker {
    fun check(): Boolean
}
