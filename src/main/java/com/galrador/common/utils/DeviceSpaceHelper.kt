/*
 * Unbinds the open device from the account, for the device settings screens. A screen's view model
 * builds one (its SN, the hooks run around the request, the LiveData to report to, whether to
 * toast the outcome; the Builder takes each under the names the screens use) and starts it: the
 * unbind goes to the cloud through DeviceInfoServiceImpl, and on success 1 is posted to the
 * LiveData and true handed to the result hook. The screen, seeing a non-zero result, goes back and
 * lets the companion's handlers drop the device from its space's cached list and ask the device list
 * to refresh; they do the same when a device moves to another space.
 */
package com.galrador.common.utils

import androidx.lifecycle.MutableLiveData
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.utils.LogUtils
import com.galrador.common.R
import com.galrador.common.bean.device.SpaceDeviceItemBean
import com.galrador.common.service.DeviceInfoServiceImpl
import com.galrador.common.service.ServiceLocator
import com.blankj.utilcode.util.StringUtils

class DeviceSpaceHelper private constructor(builder: Builder) {
    private val sn: String? = builder.sn
    private val onStart: (() -> Unit)? = builder.onStart
    private val onFinish: (() -> Unit)? = builder.onFinish
    private val onResult: ((Boolean) -> Unit)? = builder.onResult
    private val owner: Any? = builder.owner
    private val state: MutableLiveData<Int>? = builder.state
    private val showToast: Boolean = builder.showToast

    /** Sends the unbind; does nothing without an SN. */
    fun start() {
        if (sn.isNullOrEmpty()) {
            LogUtils.w(TAG, "start: no sn")
            return
        }
        onStart?.invoke()
        val service = ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl
        val disposable = service.unBindDevice(sn).subscribe({ response ->
            onFinish?.invoke()
            val success = response.isSuccess
            LogUtils.d(TAG, "unbind $sn: code ${response.code}")
            if (success) {
                state?.value = UNBOUND
            }
            if (showToast) {
                ToastUtil.show(StringUtils.getString(if (success) R.string.common_unbind_success else R.string.common_unbind_failed))
            }
            onResult?.invoke(success)
        }, { error ->
            onFinish?.invoke()
            LogUtils.w(TAG, "unbind $sn failed: $error")
            if (showToast) {
                ToastUtil.show(StringUtils.getString(R.string.common_unbind_failed))
            }
            onResult?.invoke(false)
        })
        (owner as? BaseLifeViewModel)?.addDisposable(disposable)
    }

    fun execute() = start()

    fun unbind() = start()

    class Builder {
        internal var sn: String? = null
        internal var onStart: (() -> Unit)? = null
        internal var onFinish: (() -> Unit)? = null
        internal var onResult: ((Boolean) -> Unit)? = null
        internal var owner: Any? = null
        internal var state: MutableLiveData<Int>? = null
        internal var showToast = true

        fun sn(sn: String?) = apply { this.sn = sn }
        fun setSn(sn: String?) = sn(sn)
        fun deviceSn(sn: String?) = sn(sn)
        fun setDeviceSn(sn: String?) = sn(sn)

        /** The hook run when the request goes out (the screens show their loading state). */
        fun onStart(hook: () -> Unit) = apply { onStart = hook }
        fun setOnStart(hook: () -> Unit) = onStart(hook)
        fun onLoading(hook: () -> Unit) = onStart(hook)
        fun onSuccess(hook: () -> Unit) = onStart(hook)

        /** The hook run when the answer (or a failure) is back. */
        fun onFinish(hook: () -> Unit) = apply { onFinish = hook }
        fun setOnFinish(hook: () -> Unit) = onFinish(hook)
        fun setOnComplete(hook: () -> Unit) = onFinish(hook)
        fun onIdle(hook: () -> Unit) = onFinish(hook)
        fun onFailure(hook: () -> Unit) = onFinish(hook)

        /** Gets whether the device was unbound. */
        fun setOnResult(hook: (Boolean) -> Unit) = apply { onResult = hook }

        /** The view model the request belongs to (it ends with it). */
        fun owner(owner: Any?) = apply { this.owner = owner }
        fun setOwner(owner: Any?) = owner(owner)
        fun viewModel(owner: Any?) = owner(owner)
        fun setViewModel(owner: Any?) = owner(owner)
        fun bindTo(owner: Any?) = owner(owner)

        /** The LiveData that gets 1 once the device is unbound. */
        fun loadingState(state: MutableLiveData<Int>?) = apply { this.state = state }
        fun setLoadingState(state: MutableLiveData<Int>?) = loadingState(state)
        fun statusLiveData(state: MutableLiveData<Int>?) = loadingState(state)
        fun setStateData(state: MutableLiveData<Int>?) = loadingState(state)
        fun setStateLiveData(state: MutableLiveData<Int>?) = loadingState(state)
        fun setResultLiveData(state: MutableLiveData<Int>?) = loadingState(state)
        fun setResultData(state: MutableLiveData<Int>?) = loadingState(state)
        fun setRefreshCount(state: MutableLiveData<Int>?) = loadingState(state)
        fun liveData(state: MutableLiveData<Int>?) = loadingState(state)

        /** Whether the outcome is toasted. */
        fun showToast(show: Boolean) = apply { showToast = show }
        fun setShowToast(show: Boolean) = showToast(show)
        fun setShowDialog(show: Boolean) = showToast(show)
        fun needConfirm(show: Boolean) = showToast(show)
        fun showLoading(show: Boolean) = showToast(show)
        fun setShowLoading(show: Boolean) = showToast(show)
        fun setEnable(show: Boolean) = showToast(show)
        fun setEnabled(show: Boolean) = showToast(show)
        fun setSilent(silent: Boolean) = showToast(!silent)

        fun build() = DeviceSpaceHelper(this)
    }

    companion object {
        private const val TAG = "DeviceSpaceHelper"
        /** What the LiveData gets once the device is unbound. */
        const val UNBOUND = 1

        /** After an unbind (result non-zero): drops the device from its space's list, refreshes the device list. */
        @JvmStatic
        fun handleDeviceRemoved(sn: String?, result: Int, spaceId: String?) {
            if (result == 0 || sn.isNullOrEmpty()) {
                return
            }
            removeFromSpace(sn, spaceId)
            EventBusUtil.notifyRefresh()
        }

        @JvmStatic
        fun onUnbindResult(sn: String?, result: Int, spaceId: String?) = handleDeviceRemoved(sn, result, spaceId)

        @JvmStatic
        fun onDeviceUnbind(sn: String?, result: Int, spaceId: String?) = handleDeviceRemoved(sn, result, spaceId)

        @JvmStatic
        fun handleUnbindResult(sn: String?, result: Int) = handleDeviceRemoved(sn, result, null)

        /** A device moved to the space spaceId (non-zero): it leaves its old space's list. */
        @JvmStatic
        fun onSpaceChanged(sn: String?, spaceId: Int, oldSpaceId: String?) {
            if (spaceId == 0 || sn.isNullOrEmpty()) {
                return
            }
            removeFromSpace(sn, oldSpaceId)
            EventBusUtil.notifyRefresh()
        }

        private fun removeFromSpace(sn: String, spaceId: String?) {
            if (spaceId.isNullOrEmpty()) {
                return
            }
            val service = ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl
            service.deleteCacheSpaceDevice(spaceId, listOf(SpaceDeviceItemBean().apply { this.sn = sn }))
        }
    }
}
