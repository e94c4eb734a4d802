/*
 * Edits the device name, keeping the input within 30 counted characters. On save it checks the
 * name, sends it to the server through DeviceInfoServiceImpl and, if the server accepts it, stores
 * it locally through DeviceItemService. Device type 3 also updates UserSession's custom name and
 * DeviceCommandManager and calls OnCmdSendListener, while type 4 updates the alias. On the save
 * path, dismiss() runs only once the local update emits a value. A network error or a rejected name
 * never reaches it. OnBtnClickListener is called after cancel and save taps, whatever the outcome.
 */
package com.galrador.mh200module.popup;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.galrador.base.utils.DateUtils2;
import com.galrador.base.utils.LogUtils;
import com.galrador.common.bean.device.common.ResultBean;
import com.galrador.common.room.DeviceItemService;
import com.galrador.common.service.DeviceInfoServiceImpl;
import com.galrador.common.service.ServiceLocator;
import com.galrador.common.utils.NetworkUtils2;
import com.galrador.common.utils.ToastUtil;
import com.galrador.mh200module.R;

import command.DeviceCommandManager;

import event.DeviceNameChangedEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.observers.DisposableObserver;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;

import session.UserSession;

public class NameModifyPopup extends BasePopupWindow {

    public EditText nameInput;
    public TextView cancelView;
    public TextView saveView;
    public TextView warnTip;
    public OnBtnClickListener btnClickListener;
    public OnCmdSendListener cmdSendListener;
    /**
     * Set when input was cut back to 30 counts, so the pass that the cut triggers shows the
     * warning instead of hiding it.
     */
    public boolean overLimitFlag;

    public NameModifyPopup(Context context) {
        super(context);
        setContentView(R.layout.mh200_module_modify_name_layout);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        nameInput = contentView.findViewById(R.id.et_input_name);
        warnTip = contentView.findViewById(R.id.tv_input_warn_tip);
        cancelView = contentView.findViewById(R.id.tv_input_cancel);
        saveView = contentView.findViewById(R.id.tv_input_save);
        setAutoShowKeyboard(nameInput, true);
        setOutSideTouchable(true);
        setOutSideDismiss(false);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onInputChanged(s);
            }
        });
        cancelView.setOnClickListener(this::onCancelClick);
        saveView.setOnClickListener(this::onSaveClick);
        contentView.findViewById(R.id.deleteImg).setOnClickListener(this::onClearClick);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }

    private void onInputChanged(Editable s) {
        // An empty field disables save but leaves warnTip as it was, which is why onClearClick
        // hides the warning itself.
        saveView.setEnabled(!TextUtils.isEmpty(s));
        if (!TextUtils.isEmpty(s)) {
            int nameLength = DateUtils2.getCharCount(s.toString());
            if (nameLength > 30) {
                // 标记输入超过30位flag
                overLimitFlag = true;
                // Rewriting the Editable inside afterTextChanged runs this method again with the
                // cut text. That second pass sees overLimitFlag, clears it and shows the warning.
                String usrName = DateUtils2.cutToCharCount(s.toString(), 30);
                s.clear();
                s.append(usrName);
            } else {
                if (overLimitFlag) {
                    overLimitFlag = false;
                    // 文本字符数超限提示
                    warnTip.setVisibility(View.VISIBLE);
                    saveView.setEnabled(false);
                } else {
                    // A name of exactly 30 counts also shows the warning and disables save, so
                    // save is enabled only for 1 to 29 counts.
                    if (nameLength == 30) {
                        // 文本字符数超限提示
                        warnTip.setVisibility(View.VISIBLE);
                        saveView.setEnabled(false);
                    } else {
                        // 隐藏文本字符数超限提示
                        warnTip.setVisibility(View.INVISIBLE);
                        saveView.setEnabled(true);
                    }
                }
            }
        }
    }

    private void onCancelClick(View v) {
        this.dismiss();
        if (btnClickListener != null) {
            btnClickListener.onButtonClick();
        }
    }

    private void onSaveClick(View v) {
        // The request is asynchronous, so the listener below runs before the server answers.
        submitNameOverHttp();
        if (btnClickListener != null) {
            btnClickListener.onButtonClick();
        }
    }

    private void onClearClick(View v) {
        nameInput.setText("");
        warnTip.setVisibility(View.INVISIBLE);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
        nameInput.clearFocus();
    }

    /**
     * 判断键盘是否显示
     *
     * @return true 显示 false 不显示
     */
    public boolean isKeyboardShown() {
        int screenHeight = getContext().getWindow().getDecorView().getHeight();
        Rect r = new Rect();
        getContext().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Treats the keyboard as shown when the visible frame ends above two thirds of the decor
        // height. For a height of 1800 and a bottom at 1100, 1200 > 1100 gives true.
        return screenHeight * 2 / 3 > r.bottom;
    }

    /**
     * 提交名字到远端
     */
    private void submitNameOverHttp() {
        // Checks run in order: network, empty name, then a name that DateUtils2.isLegalName
        // rejects. Each failure shows its own toast and returns without a request.
        if (!NetworkUtils2.isConnected()) {
            ToastUtils.showShort(R.string.third_party_network_exception);
            return;
        }
        String name = nameInput.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.device_setting_general_modify_devicename_fail_empty);
            return;
        }
        if (!DateUtils2.isLegalName(name)) {
            ToastUtils.showLong(R.string.general_name_error_illegality);
            return;
        }
        ((DeviceInfoServiceImpl) ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG))
                .modifyNameWithHttp(UserSession.getInstance().getDeviceSn(), name).subscribe(new DisposableObserver<ResultBean>() {
                    @Override
                    public void onNext(@NonNull ResultBean resultBean) {
                        // Only the code "0" counts as success. Any other code shows the
                        // save-failed toast and skips the local save.
                        if ("0".equals(resultBean.getCode())) {
                            saveNameLocal(name);
                            int deviceType = UserSession.getInstance().getDeviceType();
                            // Device types other than 3 and 4 get only the local save.
                            if (deviceType == 3) {
                                UserSession.getInstance().setCustomName(name);
                                DeviceCommandManager.getInstance().setNameEditFlag(true);
                                DeviceCommandManager.getInstance().setDeviceName(name);
                                if (cmdSendListener != null) {
                                    cmdSendListener.onCmdSent();
                                }
                            } else if (deviceType == 4) {
                                UserSession.getInstance().setDeviceAlias(name);
                            }
                        } else {
                            ToastUtil.showToast(R.string.device_mm100_setting_back_save_failed);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors are only logged, with no toast and no call to dismiss().
                        LogUtils.error("modifyName:onError:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void saveNameLocal(String name) {
        ((DeviceItemService) ServiceLocator.getInstance().getService(DeviceItemService.TAG))
                .updateData(UserSession.getInstance().getDeviceSn(), name).subscribe(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(@NonNull Integer integer) {
                        // dismiss() waits for the local update, so a failed update shows the error
                        // message without calling it.
                        NameModifyPopup.this.dismiss();
                        // 更新成功，发送通知
                        EventBus.getDefault().post(new DeviceNameChangedEvent(name));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 将当前设备名称填入输入框
     */
    public void fillCurrentName() {
        int deviceType = UserSession.getInstance().getDeviceType();
        String defaultName = UserSession.getInstance().getDefaultName();
        // For device type 3 the custom name replaces the default name even when it is empty. The
        // serial number then fills in for any empty name.
        if (deviceType == 3) {
            String mh200Name = UserSession.getInstance().getCustomName();
            defaultName = mh200Name;
        }
        if (TextUtils.isEmpty(defaultName)) {
            defaultName = UserSession.getInstance().getDeviceSn();
        }
        nameInput.setText(defaultName);
        // The cursor moves to the end only when some text was filled in, including the
        // serial-number fallback.
        if (!TextUtils.isEmpty(defaultName)) {
            nameInput.setSelection(nameInput.getText().length());
        }
    }

    /**
     * Called after a cancel or save tap; on save it runs before the server answers.
     */
    public interface OnBtnClickListener {
        void onButtonClick();
    }

    public void setOnBtnClickListener(OnBtnClickListener l) {
        this.btnClickListener = l;
    }

    public void setOnCmdSendListener(OnCmdSendListener l) {
        this.cmdSendListener = l;
    }


    /**
     * Called only for device type 3, after the server accepted the name and DeviceCommandManager
     * was given it.
     */
    public interface OnCmdSendListener {
        /**
         * 发送命令成功监听
         */
        void onCmdSent();
    }

}
