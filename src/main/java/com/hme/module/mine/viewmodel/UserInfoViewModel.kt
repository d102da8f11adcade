package com.hme.module.mine.viewmodel

import androidx.lifecycle.ViewModel
import com.hme.module.account.AccountServer
import com.mediamain.android.gh.c
import com.mediamain.android.le.b

class UserInfoViewModel : ViewModel() {
    /**
     * Asks the account server for the signed-in user's record, stores it (none while no one is
     * signed in), then emits the user-info event.
     */
    fun loadUserInfo() {
        c.a().c().a().b(AccountServer.userInfo())
        b.a.value = 1
    }
}
