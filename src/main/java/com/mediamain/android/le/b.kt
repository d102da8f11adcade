package com.mediamain.android.le

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** The user-info event: emitted each time the signed-in user's record has been stored anew. */
class b : MutableLiveData<Int>() {
    fun a(owner: LifecycleOwner, observer: Observer<Int>) {
        observe(owner, observer)
    }

    companion object {
        @JvmField
        val a = b()
    }
}
