package com.galrador.impl

import android.app.Application
import com.alibaba.android.arouter.facade.template.IProvider

/**
 *初始化 Auth sdk
 */
interface InitAuthSdkHandler : IProvider {
    /**
     *初始化 Auth sdk
     */
    fun initAuthSdk(application: Application)
}
