package com.oplus.studycenter.common.base.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.oplus.studycenter.common.base.data.UserInfoSubItemData
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The base of the screens' view models. It observes the lifecycle of its screen (BaseActivity and
 * BaseFragment add it): `onCreate()` and `onResume()` follow the screen's, and from its creation to
 * its end it gets the app's EventBus messages in `onMessageEvent`.
 */
open class BaseViewModel : ViewModel(), DefaultLifecycleObserver {

    /** The screen's UI requests: [UIChange.backEvent] closes it. */
    val uc = UIChange()

    class UIChange {
        val backEvent: SingleLiveData<Any>? = SingleLiveData()
        val jumpEvent: SingleLiveData<UserInfoSubItemData>? = SingleLiveData()
    }

    override fun onCreate(owner: LifecycleOwner) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        onCreate()
    }

    override fun onResume(owner: LifecycleOwner) {
        onResume()
    }

    open fun onCreate() {}

    open fun onResume() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: MessageEvent) {}

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }
}
