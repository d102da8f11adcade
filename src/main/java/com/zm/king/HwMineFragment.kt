/*
 * Renders a profile page with an avatar, a user name, a login button, a customer-service row and a
 * settings row, reached through synthetic properties of fragment_hw_mine. On first visibility it
 * asks UserInfoViewModel to load user info, subscribes to two global LiveData streams and wires
 * the clicks. Each refresh goes through updateUserUi, which reads the signed-in user from
 * UserStore off the main thread and then applies it. The initial call and each
 * UserInfoChangedLiveData event therefore render the same way. Channel strings from Constants
 * decide whether the service row appears and whether the avatar and login clicks are wired at all.
 */
package com.zm.king

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.hme.module.mine.viewmodel.UserInfoViewModel
import com.zm.base.BaseFragment
import com.zm.base.ext.gone
import com.zm.base.ext.invisible
import com.zm.base.ext.loadImage
import com.zm.base.ext.visible
import com.zm.module_hw.R

import configs.Constants

import data.UserInfoEntity
import data.UserStore

import kotlinx.android.synthetic.main.fragment_hw_mine.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import livedata.UserInfoChangedLiveData
import livedata.WxBindStateLiveData

@Route(path = "/module_hw/mine")
class HwMineFragment: BaseFragment() {

    // Runs the block only on the "yrts" and "qsct" channels.
    private fun runIfPermitted(block: () -> Unit) {
        // The match is case-insensitive and by substring, so any channel name that contains either
        // token qualifies.
        if (Constants.getChannel().contains("yrts",true)
            ||Constants.getChannel().contains("qsct", true)){
            block()
        }
    }

    /**
     * Created on first access, which is the loadUserInfo call in onFragmentFirstVisible.
     */
    private val viewModel by lazy { UserInfoViewModel() }

    private fun observeUserData() {
        // The emitted Int is ignored; any change simply triggers a full re-read from the store.
        UserInfoChangedLiveData.observe(this, Observer<Int> { updateUserUi() })
        WxBindStateLiveData.observe(this, Observer<UserInfoEntity> {
            // Bind results that arrive while the page is not resumed are dropped, and results with
            // a non-zero errorCode leave the avatar unchanged.
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                if (it.errorCode == 0) {
                    ivHead.loadImage(it.head_img)
                }
            }
        })
        // Fills the UI once from stored data without waiting for the first event.
        updateUserUi()
    }

    private fun setupViews() {
        // On qsct channels the service row is hidden and never gets a listener.
        if (Constants.getChannel().contains("qsct", true)) {
            llService.gone()
        } else {
            llService.visible()
            llService.setOnClickListener {
                // Opens the task page, passing a toolbar flag, a title and a chat URL as route
                // arguments.
                router.open("/module_task/page", mapOf(
                    "show_toolbar" to true,
                    "title" to "在线客服",
                    "url" to "https://ykf-webchat.7moor.com/wapchat.html?accessId=YOUR_7MOOR_ACCESS_ID&fromUrl=&urlTitle=&language=ZHCN"
                ))
            }
        }
        llSetting.setOnClickListener {
            router.open("/module_mine/setting")
        }
        // Avatar and login clicks are wired only on permitted channels; elsewhere, tapping them
        // does nothing.
        runIfPermitted {
            ivHead.setOnClickListener {
                // A user who is not logged in goes to the login page; otherwise the tap opens the
                // personal center.
                if (Constants.isNotLoggedIn()) {
                    router.open("/module_mine/login")
                } else {
                    router.open("/module_mine/mycenter")
                }
            }
            btnLogin.setOnClickListener {
                router.open("/module_mine/login")
            }
        }

    }

    private fun updateUserUi() {
        lifecycleScope.launch(Dispatchers.Main) {
            // The store read runs on IO. The coroutine lives in the fragment's lifecycleScope, so
            // it is cancelled when the fragment is destroyed.
            val result = withContext(Dispatchers.IO) {
                UserStore.getInstance().userTable().signedInUser().read()
            }
            // A null result (no signed-in user) leaves every view untouched.
            if (result != null) {
                if (result.head_img.isNullOrEmpty()) {
                    // An empty avatar falls back to a default chosen by gender: 1 picks the man
                    // image, and any other value picks the woman image.
                    if (Constants.getGender() == 1) {
                        ivHead.loadImage(R.drawable.img_head_man)
                    } else {
                        ivHead.loadImage(R.drawable.img_head_woman)
                    }
                } else {
                    ivHead.loadImage(result.head_img)
                }
                // Members always have the login button hidden. Non-members have it hidden only on
                // permitted channels, so a non-member on any other channel still sees it.
                if (result.member != 0) {
                    btnLogin?.invisible()
                } else {
                    runIfPermitted {
                        btnLogin?.invisible()
                    }
                }
                tvUsername?.text = result.user_name
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hw_mine, container, false)
    }

    /**
     * loadUserInfo is called before the observers attach. The updateUserUi call inside
     * observeUserData shows stored data right away.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        viewModel.loadUserInfo()
        observeUserData()
        setupViews()
    }
    /**
     * Only calls through to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
