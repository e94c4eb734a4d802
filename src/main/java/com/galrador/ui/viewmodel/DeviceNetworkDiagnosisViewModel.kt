package com.galrador.ui.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galrador.base.BaseLifeViewModel
import com.galrador.common.utils.NetworkUtils2
import config.ApiHost
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL

/**
 * 设备网络诊断ViewModel
 * The network check in two steps: whether the phone is on a network (phoneOnline), then whether the
 * cloud (ApiHost's base URL) takes a connection within five seconds (serverReachable), asked only
 * after the first passed. A step not yet known is null.
 */
class DeviceNetworkDiagnosisViewModel(application: Application) : BaseLifeViewModel(application) {
    val phoneOnline = MutableLiveData<Boolean?>()
    val serverReachable = MutableLiveData<Boolean?>()

    fun diagnose() {
        serverReachable.value = null
        phoneOnline.value = NetworkUtils2.isConnected()
        if (phoneOnline.value != true) {
            return
        }
        Observable.fromCallable { reach(ApiHost.getBaseUrl()) }
            .subscribeOn(Schedulers.io())
            .subscribe { serverReachable.postValue(it) }
    }

    private fun reach(baseUrl: String): Boolean = try {
        val url = URL(baseUrl)
        Socket().use { it.connect(InetSocketAddress(url.host, if (url.port > 0) url.port else url.defaultPort), 5000) }
        true
    } catch (e: Exception) {
        false
    }
}
