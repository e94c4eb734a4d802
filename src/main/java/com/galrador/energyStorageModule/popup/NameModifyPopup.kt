/*
 * Renames the open storage device: the field starts with its current name (or is cleared), and
 * save checks the name (not empty, at most 30 characters), sends it to the cloud and, once the
 * cloud took it, keeps it in the local device list and the session and announces it
 * (DeviceNameChangedEvent). On a device reached over Bluetooth the screen is also told that the
 * name went out (the command send listener); the success listener follows on every path.
 */
package com.galrador.energyStorageModule.popup

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.galrador.base.utils.LogUtils
import com.galrador.common.room.DeviceItemService
import com.galrador.common.service.DeviceInfoServiceImpl
import com.galrador.common.service.ServiceLocator
import com.galrador.common.utils.NetworkUtils2
import com.galrador.energyStorageModule.R
import event.DeviceNameChangedEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow
import session.UserSession

class NameModifyPopup(context: Context) : BasePopupWindow(context) {

    private lateinit var nameInput: EditText
    private lateinit var warnText: TextView
    private lateinit var saveView: TextView
    private var cmdSendListener: (() -> Unit)? = null
    private var successListener: (() -> Unit)? = null

    init {
        setContentView(R.layout.mr330_module_modify_name_popup)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setPopupGravity(Gravity.CENTER)
        nameInput = findViewById(R.id.et_input_name)
        warnText = findViewById(R.id.tv_input_warn_tip)
        saveView = findViewById(R.id.tv_input_save)
        findViewById<View>(R.id.tv_input_cancel).setOnClickListener { dismiss() }
        saveView.setOnClickListener { save() }
    }

    /** Fills the field with the device's current name, its serial number when it has none. */
    fun initData() {
        val session = UserSession.getInstance()
        val name = session.getDeviceName().takeUnless { it.isNullOrEmpty() } ?: session.getDeviceSn() ?: ""
        nameInput.setText(name)
        nameInput.setSelection(nameInput.text.length)
        warnText.visibility = View.INVISIBLE
    }

    fun loadName() = initData()

    fun resetInput() {
        nameInput.setText("")
        warnText.visibility = View.INVISIBLE
    }

    fun setConfirmText(text: String) {
        saveView.text = text
    }

    fun setOnCmdSendListener(listener: () -> Unit) {
        cmdSendListener = listener
    }

    fun setOnModifySuccessListener(listener: () -> Unit) {
        successListener = listener
    }

    private fun save() {
        val name = nameInput.text.toString().trim()
        if (TextUtils.isEmpty(name) || name.length > MAX_LENGTH) {
            warnText.visibility = View.VISIBLE
            return
        }
        if (!NetworkUtils2.isConnected()) {
            ToastUtils.showShort(R.string.device_user_signup_get_code_err_no_network)
            return
        }
        val sn = UserSession.getInstance().getDeviceSn() ?: return
        val service = ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl
        service.modifyNameWithHttp(sn, name).observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
            if (result.code == "0") {
                onRenamed(sn, name)
            } else {
                ToastUtils.showShort(R.string.device_mt_server_error)
            }
        }, {
            LogUtils.e(TAG, "rename failed: ${it.message}")
            ToastUtils.showShort(R.string.device_mt_server_error)
        })
    }

    private fun onRenamed(sn: String, name: String) {
        (ServiceLocator.getInstance().getService(DeviceItemService.TAG) as DeviceItemService)
            .updateData(sn, name).subscribe({ }, { LogUtils.e(TAG, "local rename failed: ${it.message}") })
        UserSession.getInstance().setDeviceName(name)
        if (UserSession.getInstance().getDeviceType() == 3) cmdSendListener?.invoke()
        EventBus.getDefault().post(DeviceNameChangedEvent(name))
        successListener?.invoke()
        dismiss()
    }

    companion object {
        private const val TAG = "NameModifyPopup"
        private const val MAX_LENGTH = 30
    }
}
