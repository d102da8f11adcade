/*
 * Shows queued DialogFragments one at a time, highest priority first, by passing control between a
 * worker thread and a main-looper handler through one shared lock. The worker posts the queue head
 * to the handler as a show message, then waits on the lock. The handler shows the dialog and polls
 * every 1000 ms until its fragment is no longer added. It then removes the dialog and notifies, so
 * the worker posts the next head. start() must run before anything is shown, and dialogs enqueued
 * before the first start() are kept.
 */
package com.zm.base.util

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.annotation.MainThread
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.mediamain.android.dialog.DialogChecker
import timber.log.Timber
import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicBoolean

class DialogPool {

    // 队列 对比dialog优先级
    private val dialogQueue: PriorityQueue<PriorityDialog> =
        PriorityQueue(11, Comparator<PriorityDialog> { o1, o2 -> o2.priority.compareTo(o1.priority) })
    /**
     * Until start() sets it, the handler drops every message and destroy() does nothing.
     */
    private lateinit var currentThread: Thread
    private val lock = Object()
    /**
     * Read outside the lock by enqueue() and the handler.
     */
    private val destroyed = AtomicBoolean(false)
    private val handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            if (msg == null || !::currentThread.isInitialized || currentThread.isInterrupted || destroyed.get()) {
                Timber.tag("DialogPool").d("no handle")
                return
            }
            Timber.tag("DialogPool")
                .d(" code : " + msg.what + " msg : " + if (msg.what == SHOW_MSG) "SHOW" else "CHECK_DISMISS")
            when (msg.what) {
                SHOW_MSG -> {
                    val dialog = msg.obj as? PriorityDialog ?: return
                    synchronized(lock) {
                        // A different head means a higher priority entry arrived while this one
                        // waited to retry, or the queue was cleared. Waking the worker lets it
                        // post the new head, and this dialog stays queued.
                        if (dialogQueue.peek() != dialog) {
                            lock.notify()
                            return
                        }
                        // If the checker refuses or the show fails (e.g. after the host saved its
                        // state), the same dialog is retried every 1000 ms. It stays at the head
                        // and holds back every lower priority dialog.
                        if (dialog.checker.check() && dialog.show()) {
                            val newMsg = Message.obtain()
                            newMsg.obj = dialog
                            newMsg.what = CHECK_DISMISS_MSG
                            sendMessageDelayed(newMsg, 1000)
                        } else {
                            val newMsg = Message.obtain()
                            newMsg.obj = dialog
                            newMsg.what = SHOW_MSG
                            sendMessageDelayed(newMsg, 1000)
                        }
                    }
                }

                CHECK_DISMISS_MSG -> {
                    val dialog = msg.obj as? PriorityDialog ?: return
                    // Removal plus notify is the only step that moves the worker to the next
                    // entry. remove() matches by identity, as PriorityDialog does not override
                    // equals.
                    if (!dialog.isFragmentAdded()) {
                        synchronized(lock) {
                            Timber.tag("DialogPool").d("dialog remove  = " + dialog.tag)
                            dialogQueue.remove(dialog)
                            lock.notify()
                        }
                        return
                    }
                    // 1000毫秒后进行下一次检测
                    val newMsg = Message.obtain()
                    newMsg.obj = dialog
                    newMsg.what = CHECK_DISMISS_MSG
                    sendMessageDelayed(newMsg, 1000)
                }
            }
        }
    }

    fun destroy() {
        synchronized(lock) {
            Timber.tag("DialogPool").d("thread = destroy")
            if (::currentThread.isInitialized && !destroyed.get()) {
                // Dropping pending messages stops any queued show or dismiss poll. The notify
                // wakes the worker, which then ends.
                handler.removeCallbacksAndMessages(null)
                dialogQueue.clear()
                destroyed.set(true)
                lock.notify()
            }
        }
    }

    fun enqueue(dialog: PriorityDialog) {
        if (destroyed.get()) return
        synchronized(lock) {
            Timber.tag("DialogPool").d("thread = put")
            val isEmpty = dialogQueue.isEmpty()
            dialogQueue.add(dialog)
            // Waking is needed only when the worker waits on an empty queue. Otherwise the head's
            // dismiss or retry path notifies it.
            if (isEmpty) {
                lock.notify()
            }
        }
    }

    @MainThread
    fun start() {
        synchronized(lock) {
            Timber.tag("DialogPool").d("thread = start")
            // A second start() tears down the previous run as destroy() does, before a fresh
            // worker is made.
            if (::currentThread.isInitialized && !destroyed.get()) {
                Timber.tag("DialogPool").d("thread = reStart")
                handler.removeCallbacksAndMessages(null)
                dialogQueue.clear()
                destroyed.set(true)
                lock.notify()
            }
            destroyed.set(false)
            val thread = object : Thread() {
                override fun run() {
                    while (!destroyed.get()) {
                        synchronized(lock) {
                            // start() and destroy() change the pool under lock, so a worker that
                            // start() replaced, or one of a destroyed pool, posts nothing and ends.
                            if (currentThread != this || destroyed.get()) return
                            dialogQueue.peek()?.also {
                                val msg = Message.obtain()
                                msg.obj = it
                                msg.what = SHOW_MSG
                                handler.sendMessage(msg)
                                // 分发dialog 高优先级先出 阻塞直到该优先级dialog执行完毕
                            }
                            Timber.tag("DialogPool").d("thread = " + name + " + size = " + dialogQueue.size)
                            // wait() releases the lock until enqueue(), the handler, destroy() or
                            // start() notifies. The loop then peeks again.
                            lock.wait()
                        }
                    }
                }
            }
            currentThread = thread
            thread.start()
        }
    }

    /**
     * priority orders the queue. checker gates each show attempt and by default always allows it.
     */
    class PriorityDialog(
            val dialog: DialogFragment, val tag: String,
            val manager: FragmentManager, val priority: Int = 0,
            val checker: DialogChecker = object : DialogChecker {
                override fun check(): Boolean = true
            }
    ) {
        var dialogShowCallback: () -> Unit = {}

        // True only while the manager finds a fragment under tag and the dialog is added. The
        // hidden and visibility values are only logged.
        fun isFragmentAdded(): Boolean {
            val found = manager.findFragmentByTag(tag)
            val added = dialog.isAdded
            val hidden = dialog.isHidden
            val visible = dialog.view?.visibility == View.VISIBLE
            Timber.tag("DialogPool").d("f=$found,added=$added,isHidden=$hidden,visible=$visible")
            return found != null && added
        }

        // Returns false only when show() throws. A callback exception is caught too, but the
        // result stays true because shown is already set.
        fun show(): Boolean {
            var shown = false
            try {
                dialog.show(manager, tag)
                shown = true
                dialogShowCallback.invoke()
            } catch (e: Exception) {
                Timber.tag("DialogPool").d("show failed: $tag, $e")
            }
            return shown
        }
    }

    companion object {
        private const val SHOW_MSG = 0
        private const val CHECK_DISMISS_MSG = 1
    }
}
