/*
 * Refreshes the locally stored user from the account server in one synchronous step, then signals
 * observers. MutableLiveData.value must be set on the main thread, so loadUserInfo must run there.
 */
package com.hme.module.mine.viewmodel

import androidx.lifecycle.ViewModel
import com.hme.module.account.AccountServer
import data.UserStore
import livedata.UserInfoChangedLiveData

class UserInfoViewModel : ViewModel() {
    /**
     * Asks the account server for the signed-in user's record, stores it (none while no one is
     * signed in), then emits the user-info event.
     */
    fun loadUserInfo() {
        // write() clears the stored record before writing, so a null answer leaves nothing stored
        // and Constants.isNotLoggedIn() turns true.
        UserStore.getInstance().userTable().signedInUser().write(AccountServer.userInfo())
        UserInfoChangedLiveData.value = 1
    }
}
