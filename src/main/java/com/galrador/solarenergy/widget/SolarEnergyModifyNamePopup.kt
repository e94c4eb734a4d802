/*
 * Shows a popup for renaming the current device, prefilled from UserSession, and writes an
 * accepted name back to the session and the device store. onViewCreated wires the views and
 * handlers. Pressing confirm only validates the text, stores it in newName and passes it to the
 * registered OnNameConfirmListener. Persisting happens only when submitName is called, so newName
 * must already be set by a confirm press. That call updates the session, sends the change to
 * DeviceItemService and posts a DeviceNameChangedEvent on the EventBus before dismissing.
 */
package com.galrador.solarenergy.widget

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import event.DeviceNameChangedEvent
import com.blankj.utilcode.util.ToastUtils
import com.galrador.base.utils.DateUtils2
import com.galrador.common.room.DeviceItemService
import com.galrador.common.service.ServiceLocator
import com.galrador.common.utils.LengthLimitFilter
import com.galrador.common.utils.NetworkUtils2
import com.galrador.solarenergy.R
import session.UserSession
import io.reactivex.rxjava3.observers.DisposableObserver
import razerdp.basepopup.BasePopupWindow
import org.greenrobot.eventbus.EventBus
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class SolarEnergyModifyNamePopup(context: Context) : BasePopupWindow(context) {
    var nameEditText: EditText? = null
    var deleteIcon: ImageView? = null
    var cancelButton: Button? = null
    var confirmButton: Button? = null
    private var listener: OnNameConfirmListener? = null
    var newName: String? = null

    init {
        setContentView(R.layout.device_setting_modify_name)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        nameEditText = contentView.findViewById(R.id.modify_name_edit)
        nameEditText?.setHintTextColor(Color.parseColor("#9da1a9"))
        deleteIcon = contentView.findViewById(R.id.modify_name_delete)
        cancelButton = contentView.findViewById(R.id.cancel)
        confirmButton = contentView.findViewById(R.id.confirm)

        // The stored name is cut to 30 characters to match the input filter set below. If it is
        // empty, the serial number is shown instead, so the field is never blank when a session
        // value exists.
        val deviceName = UserSession.getInstance().devicename
        val displayName: String?
        if (!TextUtils.isEmpty(deviceName)) {
            displayName = DateUtils2.limitLength(deviceName, 30)
            nameEditText?.setText(displayName)
        } else {
            displayName = UserSession.getInstance().deviceSN
            nameEditText?.setText(displayName)
        }

        // Puts the cursor after the prefilled text. Skipping this when the text is empty avoids a
        // selection on text that is not there.
        if (!TextUtils.isEmpty(displayName)) {
            val editText = nameEditText
            editText?.setSelection(editText.text?.length ?: 0)
        }

        // Caps typed input at 30 characters, the same limit used for the prefill.
        nameEditText?.setFilters(arrayOf<InputFilter>(LengthLimitFilter(30)))
        deleteIcon?.setOnClickListener { clearName(it) }
        cancelButton?.setOnClickListener { onCancelClick(it) }
        confirmButton?.setOnClickListener { onConfirmClick(it) }
    }

    private fun clearName(view: View) {
        nameEditText?.setText("")
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    /**
     * The name goes to the session and the store first. The event is passed on only for a non-null
     * name, and then the popup closes.
     */
    fun submitName() {
        saveDeviceName(newName)
        val name = newName
        if (name != null) {
            EventBus.getDefault().post(DeviceNameChangedEvent(name))
        }
        dismiss()
    }

    /**
     * The checks run in this order: connectivity, then empty text, then DateUtils2.isLegalName.
     * The first check that fails shows its toast and returns, leaving the listener uncalled.
     */
    private fun onConfirmClick(view: View) {
        if (!NetworkUtils2.isConnected()) {
            ToastUtils.showShort(R.string.third_party_network_exception)
            return
        }
        newName = nameEditText?.text.toString()
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.showShort(R.string.device_setting_general_modify_devicename_fail_empty)
            return
        }
        if (!DateUtils2.isLegalName(newName!!)) {
            ToastUtils.showShort(R.string.general_name_error_illegality)
            return
        }
        listener?.onNameConfirmed(newName!!)
    }

    /**
     * The store update is keyed by the session's serial number. The result is observed
     * asynchronously by UpdateNameObserver, which keeps its own copy of the name.
     */
    private fun saveDeviceName(name: String?) {
        UserSession.getInstance().devicename = name
        val service = ServiceLocator.getInstance().getService(DeviceItemService.TAG) as DeviceItemService
        service.updateData(UserSession.getInstance().deviceSN, name)
            .subscribe(UpdateNameObserver(name))
    }

    fun setListener(listener: OnNameConfirmListener) {
        this.listener = listener
    }

    interface OnNameConfirmListener {
        fun onNameConfirmed(name: String)
    }

    /**
     * onNext converts the emitted value to an Int, and onResult ignores that number. It only
     * passes a DeviceNameChangedEvent on when the captured name is non-null. Errors and completion
     * are ignored.
     */
    class UpdateNameObserver(private val name: String?) : DisposableObserver<Any>() {
        override fun onNext(value: Any) {
            onResult((value as Number).toInt())
        }

        fun onResult(value: Int) {
            name?.let {
                EventBus.getDefault().post(DeviceNameChangedEvent(it))
            }
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }
    }
}
