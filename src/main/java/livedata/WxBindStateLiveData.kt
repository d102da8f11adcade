package livedata

import androidx.lifecycle.MutableLiveData
import data.UserInfoEntity

/** The result of the WeChat bind flow, posted by another module; errorCode 0 means bound. */
object WxBindStateLiveData : MutableLiveData<UserInfoEntity>()
