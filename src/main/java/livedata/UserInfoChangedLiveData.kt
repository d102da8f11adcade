package livedata

import androidx.lifecycle.MutableLiveData

/** The user-info event: emitted each time the signed-in user's record has been stored anew. */
object UserInfoChangedLiveData : MutableLiveData<Int>()
