/*
 * Presents live readings for one device's motor, AC and DC outputs, fuel value, run time and fault
 * code, and sends motor and AC commands. Readings come from two places: DeviceManager's heartbeat
 * pack through updateFromHeartbeat, or MQTT messages that updateDeviceDataFromMqtt merges into the
 * shared deviceCur bean before calling updateFromStatus. Both paths post LiveData and also write
 * straight into the passed view binding. Commands and uploads pick their channel from deviceItem's
 * request type, so setDeviceItem must run first. Motor run time is kept per device as a JSON list
 * in SpUtils and uploaded for request type 4. buildMaintainItems turns server data into a
 * checklist of due maintenance.
 */
package com.galrador.dgmodule.ui.viewmodel;

import oilcontrol.DeviceSessionManager;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import event.CloudDataEvent;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.AppContext;
import com.galrador.base.BaseLifeViewModel;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.BitUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.ThrowableUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.common.BatteryBean;
import com.galrador.common.bean.device.common.DeviceCurBean;
import com.galrador.common.bean.device.common.DeviceCurDataStatusBean;
import com.galrador.common.bean.device.oil.DirectOilHeartbeatPack;
import com.galrador.common.bean.device.oil.OilBean;
import com.galrador.common.helper.DeviceManager;
import com.galrador.common.helper.ConnectionManager;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.common.utils.RxTransformers;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.corebiz.mqtt.MqttManager;
import com.galrador.dgmodule.R;
import com.galrador.dgmodule.bean.OilAllDataBean;
import com.galrador.dgmodule.bean.OilLinkTimeBean;
import com.galrador.dgmodule.bean.OilMaintainItemBean;
import com.galrador.dgmodule.bean.OilMaintainItemListBean;
import com.galrador.dgmodule.databinding.ActDg100DetailBinding;
import com.google.gson.reflect.TypeToken;

import device.DeviceModelChecker;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import repository.OilRepository;

import observer.ResponseObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import mqtt.IncomingMessage;

import event.CommandAck;

import api.ApiManager;

import dgapi.OilMaintainApi;

import session.UserSession;

import navigation.DeviceNavigator;

import mqttutil.MqttJsonUtils;

/**
 * The MQTT handlers and the command methods all share deviceCur and deviceItem. deviceCur is
 * changed in place rather than replaced, so every CloudDataEvent posted from here carries that
 * same instance.
 */
public class Dg100DetailViewModel extends BaseLifeViewModel {
    public static final String TAG = "Dg100DetailViewModel";
    /**
     * Created eagerly because it serves request type 4 commands, MQTT parsing, the certificate
     * fetch and the run-time bookkeeping.
     */
    public OilRepository oilRepository = new OilRepository();
    /**
     * Starts null. Use getOilController, which creates it on first use, rather than reading the
     * field directly.
     */
    public DeviceSessionManager oilController;
    /**
     * Begins as an empty bean with no status. The MQTT handlers fill its oil section, connection
     * flag, model, sn and product type in place. setDeviceCur swaps in a different instance.
     */
    public DeviceCurBean deviceCur = new DeviceCurBean();
    //AC输出功率
    public MutableLiveData<Integer> acPower;
    //dc输出功率
    public MutableLiveData<Integer> dcPower;
    //电池数据
    public MutableLiveData<BatteryBean> batteryData;
    //总功率
    public MutableLiveData<String> totalPower;
    //最大输出功率
    public MutableLiveData<Integer> oilMaxOutPower;
    //ac是否开启
    public MutableLiveData<Boolean> acOn;
    //电机状态
    public MutableLiveData<Boolean> motorOn;
    //电机使用时间-小时
    public MutableLiveData<String> hoursText;
    //电机使用时间-分钟
    public MutableLiveData<String> minutesText;
    //连接状态
    public MutableLiveData<Boolean> connected;
    //故障信息
    public MutableLiveData<Integer> errorCode ;
    /**
     * Is true only when both the DC state and the motor state from the same reading equal 1.
     */
    public MutableLiveData<Boolean> dcAndMotorOn;
    //是否打开了系统模式
    public MutableLiveData<Boolean> sysModeOn;
    /**
     * Holds null when the maintenance request fails or the server reports no success. Otherwise it
     * holds the list from buildMaintainItems.
     */
    public MutableLiveData<List<OilMaintainItemBean>> maintainItems;

    /**
     * acOn, motorOn, sysModeOn and connected are unboxed after getValue() in the command and UI
     * methods, so they are seeded with false and must never hold null. acPower, batteryData,
     * errorCode and maintainItems start empty until the first reading arrives.
     */
    public Dg100DetailViewModel(@NonNull Application application) {
        super(application);
        acPower = new MutableLiveData<>();
        dcPower = new MutableLiveData<>(0);
        batteryData = new MutableLiveData<>();
        totalPower = new MutableLiveData<>("0");
        oilMaxOutPower = new MutableLiveData<>(0);
        acOn = new MutableLiveData<>(false);
        motorOn = new MutableLiveData<>(false);
        hoursText = new MutableLiveData<>("0");
        minutesText = new MutableLiveData<>("0");
        connected = new MutableLiveData<>(false);
        errorCode = new MutableLiveData<>();
        dcAndMotorOn = new MutableLiveData<>(false);
        sysModeOn = new MutableLiveData<>(false);
        maintainItems = new MutableLiveData<>();
    }

    //正在操作的油气设备对象
    public DeviceListItemBean deviceItem;

    public DeviceCurBean getDeviceCur() {
        return deviceCur;
    }

    public void reportTracking(String path  ) {
        TrackingManager.getInstance().trackPage(path);
    }

    /**
     * Sends switch state 1 only while sysModeOn is false. stopMotor does the reverse, acting only
     * while sysModeOn is true, so each call is ignored in the other mode.
     */
    public void startMotor() {
        if(sysModeOn.getValue()) return;
        sendSwitchCommand(1);
    }

    /**
     * Request type 1 goes through the lazily created DeviceSessionManager and type 4 through the
     * repository. Any other type, or an item whose type changed, sends nothing. deviceItem must be
     * set, or the call throws.
     */
    private void sendSwitchCommand(int state){
        if (deviceItem.getRequestType() == 1) {
            getOilController().sendSwitch(state);
        } else if (deviceItem.getRequestType() == 4) {
            oilRepository.sendSwitch(state);
        }
    }

    public void stopMotor() {
        if(!sysModeOn.getValue()) return;
        sendSwitchCommand(0);
    }

    /**
     * Sends the opposite of the last delivered acOn value: true becomes 0 and false becomes 1.
     * postValue is dispatched later, so a second tap before the next reading arrives sends the
     * same state again.
     */
    public void toggleAcPower() {
        int acState  = acOn.getValue() ? 0 : 1;
        if (deviceItem.getRequestType() == 1) {
            getOilController().setAcPower(acState);
        }
        if (deviceItem.getRequestType() == 4) {
            oilRepository.setAcPower(acState);
        }

    }


    /**
     * Only request type 1 triggers a connection refresh. A null item or any other type returns
     * without doing anything.
     */
    public void refreshOilDevice(DeviceListItemBean item) {
        if (item == null) {
            return;
        }
        if (item.getRequestType() == 1) {
            ConnectionManager.getInstance().connect();
        }
    }

    public void setDeviceItem(DeviceListItemBean deviceItem) {
        this.deviceItem = deviceItem;
    }

    /**
     * Posts connected only when the connection flag actually changes, which avoids waking
     * observers on every status bean. A null bean is still stored, but connected is left as it
     * was.
     */
    public void setDeviceCur(DeviceCurBean deviceCur) {
        this.deviceCur = deviceCur;
        if (deviceCur != null) {
            if (deviceCur.isConnected() == connected.getValue()) return;
            connected.postValue(deviceCur.isConnected());
        }
    }

    /**
     * Not thread-guarded. It creates the controller on the first call and returns the same
     * instance after that.
     */
    public final DeviceSessionManager getOilController() {
        if (oilController == null) {
            oilController = new DeviceSessionManager();
        }
        return oilController;
    }

    /**
     * Mirrors updateFromStatus field for field, but reads each value from the heartbeat pack
     * through BitUtils.toInt; keep the two in step when adding fields. The binding writes touch
     * Android views, so this must run on the main thread, even though the LiveData updates use
     * postValue.
     */
    public void updateFromHeartbeat(ActDg100DetailBinding binding) {
        DirectOilHeartbeatPack oilHeartbeat = DeviceManager.getInstance().getOilHeartbeat();
        int motorState = BitUtils.toInt(oilHeartbeat.getMotorState());
        // postValue is applied asynchronously. So updateButtonsByErrorCode further down still sees
        // the previous motorOn value, and the AC switch is then set again from this reading.
        motorOn.postValue(motorState == 1);

        int dcState = BitUtils.toInt(oilHeartbeat.getDcState());
        dcAndMotorOn.postValue(dcState == 1 && motorState == 1);

        int acState = BitUtils.toInt(oilHeartbeat.getAcState());
        acOn.postValue(acState == 1);

        int sysMode = BitUtils.toInt(oilHeartbeat.getSysMode());
        sysModeOn.postValue(sysMode == 1);

        int totalPowerV = BitUtils.toInt(oilHeartbeat.getTotalPower());
        totalPower.postValue(String.valueOf(totalPowerV));

        int oilMaxOutPowerV = BitUtils.toInt(oilHeartbeat.getOil_max_out_power());
        oilMaxOutPower.postValue(oilMaxOutPowerV);

        int acPowerV = BitUtils.toInt(oilHeartbeat.getAcPower());
        acPower.postValue(acPowerV);

        int dcPowerV = BitUtils.toInt(oilHeartbeat.getDcPower());
        dcPower.postValue(dcPowerV);

        // The fuel value is shown through a BatteryBean as its soc, and remaining time is in
        // minutes for formatRemainTime.
        int soc = BitUtils.toInt(oilHeartbeat.getOilVal());
        int remainTime = BitUtils.toInt(oilHeartbeat.getRemainTime());
        BatteryBean batteryBean = new BatteryBean();
        batteryBean.setSoc(soc);
        batteryBean.setCharege(false);
        formatRemainTime(batteryBean, remainTime);
        // On this path the bean is always marked online. updateFromStatus takes the offline flag
        // from UserSession instead.
        batteryBean.setOffline(false);
        batteryBean.setDisConnectText(AppContext.get().getString(R.string.device_detail_offline));
        batteryData.postValue(batteryBean);

        int motorUseTime = BitUtils.toInt(oilHeartbeat.getMotorUseTime());
        showMotorUseTime(motorUseTime);

        // The AC power text and the gauge are rewritten only while the motor reports 1. When the
        // motor is stopped they keep the last value shown.
        if (motorState == 1) {
            binding.tvAcPower.setText("" + acPowerV);
            binding.powerView.setPower(acPowerV);
        }

        int errContent = BitUtils.toInt(oilHeartbeat.getErrCode());
        errorCode.postValue(errContent);
        updateButtonsByErrorCode(errContent, binding);
        if (errContent == 0) binding.acSwitch.setEnabled(motorState == 1);

        // The run time is in minutes and is stored in seconds. For example, 125 minutes is
        // recorded as 7500. A zero reading is skipped, so a cleared counter never overwrites a
        // stored value.
        int totalMinutes = BitUtils.toInt(oilHeartbeat.getMotorUseTime());
        if (totalMinutes != 0) {
            recordUseTime(UserSession.getInstance().getSn(), totalMinutes * 60);
        }

    }

    /**
     * Maps a fault code to the tip and error-layout visibility and to whether the AC and motor
     * switches are enabled. Codes not listed in the switch leave every view as the previous call
     * set it.
     */
    public final void updateButtonsByErrorCode(int code, ActDg100DetailBinding binding) {
        switch (code) {
            // With no fault, the AC switch follows motorOn. The motor switch is always enabled.
            case 0: // 无故障
                binding.overloadTip.setVisibility(View.INVISIBLE);
                binding.noLoadTip.setVisibility(View.INVISIBLE);
                binding.errorLayout.setVisibility(View.INVISIBLE);
                binding.acSwitch.setEnabled(motorOn.getValue());
                binding.motorSwitch.setEnabled(true);
                break;

            // In this group the error layout is shown and the AC switch is locked, while the motor
            // switch stays usable.
            case 500:
            case 501:
            case 502:
            case 503:
            case 504:
            case 508:
                binding.overloadTip.setVisibility(View.INVISIBLE);
                binding.noLoadTip.setVisibility(View.INVISIBLE);
                binding.errorLayout.setVisibility(View.VISIBLE);
                binding.acSwitch.setEnabled(false);
                binding.motorSwitch.setEnabled(true);
                break;

            // In this group the error layout is shown and both switches are locked.
            case 505:
            case 511:
            case 515:
            case 520:
                binding.overloadTip.setVisibility(View.INVISIBLE);
                binding.noLoadTip.setVisibility(View.INVISIBLE);
                binding.errorLayout.setVisibility(View.VISIBLE);
                binding.acSwitch.setEnabled(false);
                binding.motorSwitch.setEnabled(false);
                break;

            // In this group the error layout is shown, but both switches stay enabled.
            case 506:
            case 507:
            case 512:
            case 513:
                binding.overloadTip.setVisibility(View.INVISIBLE);
                binding.noLoadTip.setVisibility(View.INVISIBLE);
                binding.errorLayout.setVisibility(View.VISIBLE);
                binding.acSwitch.setEnabled(true);
                binding.motorSwitch.setEnabled(true);
                break;

            // Only this case uses GONE for the tips. Both switches follow the motor switch's
            // checked state: they stay usable while it is on and are locked while it is off.
            case 509:
                binding.overloadTip.setVisibility(View.GONE);
                binding.noLoadTip.setVisibility(View.GONE);
                binding.errorLayout.setVisibility(View.VISIBLE);
                if (binding.motorSwitch.isChecked()) {
                    binding.motorSwitch.setEnabled(true);
                    binding.acSwitch.setEnabled(true);
                } else {
                    binding.motorSwitch.setEnabled(false);
                    binding.acSwitch.setEnabled(false);
                }
                break;

            // Shows the overload tip and locks both switches.
            case 510:
                binding.overloadTip.setVisibility(View.VISIBLE);
                binding.noLoadTip.setVisibility(View.INVISIBLE);
                binding.errorLayout.setVisibility(View.VISIBLE);
                binding.acSwitch.setEnabled(false);
                binding.motorSwitch.setEnabled(false);
                break;

            // Shows the no-load tip and locks both switches.
            case 514:
                binding.overloadTip.setVisibility(View.INVISIBLE);
                binding.noLoadTip.setVisibility(View.VISIBLE);
                binding.errorLayout.setVisibility(View.VISIBLE);
                binding.acSwitch.setEnabled(false);
                binding.motorSwitch.setEnabled(false);
                break;

            default:
                break;
        }
    }


    /**
     * Splits a minute count into hour and minute strings. For example, 135 becomes "2" and "15",
     * and 45 becomes "0" and "45". Values below 60, including negative ones, go unchanged into the
     * minutes.
     */
    private void showMotorUseTime(int motorUseTime) {
        if (motorUseTime < 60) {
            hoursText.postValue("0");
            minutesText.postValue("" + motorUseTime);
        } else {
            int hours = motorUseTime / 60;
            int minutes = motorUseTime % 60;
            hoursText.postValue("" + hours);
            minutesText.postValue("" + minutes);
        }
    }

    /**
     * Reads everything from deviceCur.getStatus().getOil(), so callers must make sure both the
     * status and the oil section are non-null. The MQTT handlers set them just before calling
     * this. The binding writes need the main thread.
     */
    public final void updateFromStatus(DeviceCurBean deviceCur, ActDg100DetailBinding binding) {
        int motorState = deviceCur.getStatus().getOil().getMotor_state();
        motorOn.postValue(motorState == 1);

        int dc_state = deviceCur.getStatus().getOil().getDc_state();
        dcAndMotorOn.postValue(dc_state == 1 && motorState == 1);

        int acState = deviceCur.getStatus().getOil().getAc_state();
        acOn.postValue(acState == 1);

        int sysMode = deviceCur.getStatus().getOil().getSys_mode();
        sysModeOn.postValue(sysMode == 1);

        int totalPowerV = deviceCur.getStatus().getOil().getTotal_power();
        totalPower.postValue(String.valueOf(totalPowerV));
        int oilMaxOutPowerV = deviceCur.getStatus().getOil().getOil_max_out_power();
        oilMaxOutPower.postValue(oilMaxOutPowerV);

        int acPowerV = deviceCur.getStatus().getOil().getAc_power();
        acPower.postValue(acPowerV);
        int dcPowerV = deviceCur.getStatus().getOil().getDc_power();
        dcPower.postValue(dcPowerV);

        int soc = deviceCur.getStatus().getOil().getOil_val();
        int remainTime = deviceCur.getStatus().getOil().getRemain_time();
        BatteryBean batteryBean = new BatteryBean();
        batteryBean.setSoc(soc);
        batteryBean.setCharege(false);
        formatRemainTime(batteryBean, remainTime);
        // The offline flag comes from the session's online state, unlike the heartbeat path, which
        // always reports online.
        batteryBean.setOffline(!UserSession.getInstance().isOnline());
        batteryBean.setDisConnectText(AppContext.get().getString(R.string.device_detail_offline));
        batteryData.postValue(batteryBean);
        showMotorUseTime(deviceCur.getStatus().getOil().getMotor_use_time());
        if (motorState == 1) {
            binding.tvAcPower.setText("" + acPowerV);
            binding.powerView.setPower(acPowerV);
        }

        int errContent = deviceCur.getStatus().getOil().getError_code();
        errorCode.postValue(errContent);
        updateButtonsByErrorCode(errContent, binding);
        if (errContent == 0) binding.acSwitch.setEnabled(motorState == 1);

        // Uses the same minutes-to-seconds conversion and the same zero skip as the heartbeat
        // path.
        int totalMinutes = deviceCur.getStatus().getOil().getMotor_use_time();
        if (totalMinutes != 0) {
            recordUseTime(UserSession.getInstance().getSn(), totalMinutes * 60);
        }
    }

    /**
     * 处理 get_reply 主题的数据
     */
    public final void handleGetReply(String payload, ActDg100DetailBinding binding, IncomingMessage message,
                                     JSONObject object) {
        // On success, only a reply that carries all data and parses is applied. Online 1 merges it
        // and refreshes the UI, while any other online value only marks the device disconnected.
        // In both cases a CloudDataEvent follows. A failed reply is instead read as a command ack.
        LogUtils.d(TAG, "updateDeviceDataFromMqtt: " + payload);
        if (MqttJsonUtils.isSuccess(object)) {
            if (MqttJsonUtils.hasAllData(object)) {
                OilAllDataBean allData = oilRepository.parseAllData(object);
                if (allData != null) {
                    if (allData.getOnline() == 1) {
                        // The existing status is kept so that sections other than oil, such as
                        // those hasLoaderFault reads, survive. Only the oil part is replaced.
                        DeviceCurBean.Status status = deviceCur.getStatus();
                        if (status == null) {
                            status = new DeviceCurBean.Status();
                        }
                        status.setOil(allData.getQuotaMap());
                        deviceCur.setStatus(status);
                        deviceCur.setConnected(true);
                        // Model, sn and product type are copied from the session on every reply,
                        // because isHighModel reads model and product type from this bean.
                        deviceCur.setModel(UserSession.getInstance().getModel());
                        deviceCur.setSn(UserSession.getInstance().getSn());
                        deviceCur.setProductType(UserSession.getInstance().getProductType());
                        updateFromStatus(deviceCur, binding);
                    } else {
                        deviceCur.setConnected(false);
                    }
                    EventBus.getDefault().post(new CloudDataEvent(deviceCur));
                }
            }
        } else {
            // An ack code of "-1" leaves the device page. Owners then get ToastUtils.showShort with the
            // ack's message, and others get ToastUtils.showShort with device_unshare_toast. Other codes
            // are ignored.
            Object ack = MqttJsonUtils.parseAck(message);
            if (ack instanceof CommandAck) {
                CommandAck commandAck = (CommandAck) ack;
                if (commandAck.getCode().equals("-1")) {
                    DeviceNavigator.openMainPage("from");
                    if (UserSession.getInstance().isOwner()) {
                        ToastUtils.showShort(commandAck.getMessage());
                    } else {
                        ToastUtils.showShort(R.string.device_unshare_toast);
                    }
                }
            }
        }
    }

    /**
     * 处理设备属性上报
     */
    public final void handleProperty(ActDg100DetailBinding binding, JSONObject object) {
        // Parses the whole payload as the oil section and always marks the device connected.
        // Unlike handleGetReply, the CloudDataEvent is posted before the UI update, so listeners
        // see the new data first.
        OilBean oilBean = oilRepository.parseBean(object, OilBean.class);
        DeviceCurBean.Status status = deviceCur.getStatus();
        if (status == null) {
            status = new DeviceCurBean.Status();
        }
        status.setOil(oilBean);
        deviceCur.setStatus(status);
        deviceCur.setConnected(true);
        deviceCur.setModel(UserSession.getInstance().getModel());
        deviceCur.setSn(UserSession.getInstance().getSn());
        deviceCur.setProductType(UserSession.getInstance().getProductType());
        EventBus.getDefault().post(new CloudDataEvent(deviceCur));
        updateFromStatus(deviceCur, binding);
    }

    /**
     * 处理设备在线状态
     */
    public final void handleStatus(JSONObject object) {
        // Only the status string "0" means offline; any other value counts as online. connected is
        // posted even when the value is unchanged, unlike setDeviceCur.
        if (MqttJsonUtils.getStatus(object).equals("0")) {
            connected.postValue(false);
            deviceCur.setConnected(false);
        } else {
            connected.postValue(true);
            deviceCur.setConnected(true);
        }
        EventBus.getDefault().post(new CloudDataEvent(deviceCur));
    }

    public void updateDeviceDataFromMqtt(String topic, IncomingMessage message, ActDg100DetailBinding binding) {
        try {
            // Messages for other devices are dropped here. This is why the status branch below can
            // match on a prefix without the sn.
            if (!topic.contains(UserSession.getInstance().getSn())) {
                return;
            }
            String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
            // For example, user id 42 and sn "X1" match topics containing
            // "/app/42/X1/thing/property/get_reply".
            if (topic.contains(String.format("/app/%s/%s/thing/property/get_reply",
                    UserInfoStore.INSTANCE.getUserCode(), UserSession.getInstance().getSn()))) {
                MqttJsonUtils.parseJson(payload, object -> handleGetReply(payload, binding, message, object));
            } else if (topic.contains("/app/device/property/" + UserSession.getInstance().getSn())) {
                LogUtils.d(TAG, "updateDeviceDataFromMqtt property: " + payload);
                MqttJsonUtils.parseJson(payload, object -> handleProperty(binding, object));
            } else if (topic.contains("/app/device/status/")) {
                MqttJsonUtils.parseJson(payload, object -> handleStatus(object));
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "updateDeviceDataFromMqtt error: " + ThrowableUtils.getStackTrace(e));
        }
    }

    public final void recordUseTime(String sn, long newUseTime) {
        // Keeps a JSON array of OilLinkTimeBean entries, one per sn, under "oil_link_update_time".
        // The entry is keyed by deviceItem.getSn(), so deviceItem must be set before a reading
        // arrives.
        String oilUpdateTimeJson = SpUtils.getInstance().getString("oil_link_update_time");
        if (TextUtils.isEmpty(oilUpdateTimeJson)) {
            //第一次记录
            OilLinkTimeBean oilLinkTimeBean = new OilLinkTimeBean();
            oilLinkTimeBean.setSn(deviceItem.getSn());
            oilLinkTimeBean.setUpdateTime(System.currentTimeMillis());
            oilLinkTimeBean.setUseTime(newUseTime);
            oilLinkTimeBean.setNeedUpload(true);
            List<OilLinkTimeBean> newUpdateTime = new ArrayList<>();
            newUpdateTime.add(oilLinkTimeBean);
            SpUtils.getInstance().putString("oil_link_update_time", GsonUtils.toJson(newUpdateTime));
        } else {
            //之前已经记录过数据 找到这条数据赋上值
            // 将JSON字符串反序列化为List<OilLinkTimeBean>
            List<OilLinkTimeBean> list = GsonUtils.fromJson(oilUpdateTimeJson, new TypeToken<ArrayList<OilLinkTimeBean>>() {
            }.getType());
            if (list == null || list.isEmpty()) {
                // 这里直接组建数据覆盖掉添加
                OilLinkTimeBean oilLinkTimeBean = new OilLinkTimeBean();
                oilLinkTimeBean.setSn(deviceItem.getSn());
                oilLinkTimeBean.setUpdateTime(System.currentTimeMillis());
                oilLinkTimeBean.setUseTime(newUseTime);
                oilLinkTimeBean.setNeedUpload(true);
                List<OilLinkTimeBean> newUpdateTime = new ArrayList<>();
                newUpdateTime.add(oilLinkTimeBean);
                SpUtils.getInstance().putString("oil_link_update_time", GsonUtils.toJson(newUpdateTime));
            } else {
                // Only the first entry with the same non-empty sn counts. An unchanged time leaves
                // the entry untouched, including its needUpload flag. For example, a stored 7500
                // and a new 7500 change nothing, while a new 7560 updates the time and stamp and
                // flags it for upload.
                boolean found = false;
                for (OilLinkTimeBean linkTime : list) {
                    if (TextUtils.isEmpty(linkTime.getSn()) || !TextUtils.equals(linkTime.getSn(), deviceItem.getSn()))
                        continue;
                    found = true;
                    if (!Long.valueOf(linkTime.getUseTime()).equals(newUseTime)) {
                        //两次时间不一致才更新本地数据
                        linkTime.setUseTime(newUseTime);
                        linkTime.setUpdateTime(System.currentTimeMillis());
                        linkTime.setNeedUpload(true);
                    }
                    break;
                }
                if (!found) {
                    //没有这台设备的记录，新增一条
                    OilLinkTimeBean oilLinkTimeBean = new OilLinkTimeBean();
                    oilLinkTimeBean.setSn(deviceItem.getSn());
                    oilLinkTimeBean.setUpdateTime(System.currentTimeMillis());
                    oilLinkTimeBean.setUseTime(newUseTime);
                    oilLinkTimeBean.setNeedUpload(true);
                    list.add(oilLinkTimeBean);
                }
                // The list is written back even when nothing changed.
                SpUtils.getInstance().putString("oil_link_update_time", GsonUtils.toJson(list));
            }
        }
        // Only request type 4 uploads. For other types, flagged entries simply stay in storage.
        if (deviceItem != null && deviceItem.getRequestType() == 4) {
            uploadPendingLinkTimes();
        }
    }

    // 上传所有待上传的 OilLinkTimeBean 数据
    private void uploadPendingLinkTimes() {
        // Reads the stored list again rather than reusing the caller's copy. It then sends one
        // separate request for each entry still flagged, so several devices can upload in one
        // call.
        String oilUpdateTimeJson = SpUtils.getInstance().getString("oil_link_update_time");
        if (TextUtils.isEmpty(oilUpdateTimeJson)) {
            return; // 如果没有数据，直接返回
        }

        // 反序列化为 List<OilLinkTimeBean>
        List<OilLinkTimeBean> list = GsonUtils.fromJson(oilUpdateTimeJson, new TypeToken<ArrayList<OilLinkTimeBean>>() {
        }.getType());

        if (list == null || list.isEmpty()) {
            return; // 如果列表为空，直接返回
        }

        // 遍历并上传所有需要上传的数据
        for (OilLinkTimeBean linkTime : list) {
            if (linkTime.isNeedUpload()) {
                uploadLinkTime(linkTime); // 调用单个上传方法
            }
        }
    }

    /**
     * Sends sn, createTime from the entry's update stamp, and totalTime in seconds. An empty sn or
     * a zero use time returns before any request, so those entries keep their flag. An error also
     * leaves the flag set, so the next type 4 recordUseTime call retries it.
     */
    private void uploadLinkTime(OilLinkTimeBean linkTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", linkTime.getSn());
        params.put("createTime", linkTime.getUpdateTime());
        params.put("totalTime", linkTime.getUseTime());

        RequestBody body = RequestBody.create(
                MediaType.get("application/json"),
                GsonUtils.toJson(params).toString()
        );

        if (TextUtils.isEmpty(linkTime.getSn())) {
            return;
        }

        if (linkTime.getUseTime() == 0) {
            return;
        }
        ApiManager.getLinkTimeApi().uploadLinkTime(body)
                .compose(new RxTransformers.ResponseTransformer<>())
                .subscribe(new DisposableObserver<BaseResponse<Object>>() {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // The flag is cleared only after a successful response.
                        clearUploadFlag(linkTime);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Re-reads storage and clears needUpload on the first stored entry whose sn equals the
     * uploaded one, if its use time is still the uploaded one, then saves the whole list back.
     */
    private void clearUploadFlag(OilLinkTimeBean linkTime) {
        if (linkTime == null) return;

        // 获取本地数据
        String oilUpdateTimeJson = SpUtils.getInstance().getString("oil_link_update_time");
        if (TextUtils.isEmpty(oilUpdateTimeJson)) return;

        List<OilLinkTimeBean> list = GsonUtils.fromJson(oilUpdateTimeJson, new TypeToken<ArrayList<OilLinkTimeBean>>() {}.getType());
        if (list == null || list.isEmpty()) return;

        for (OilLinkTimeBean sg : list) {
            if (sg.getSn().equals(linkTime.getSn())) {
                if (Long.valueOf(sg.getUseTime()).equals(linkTime.getUseTime())) sg.setNeedUpload(false);
                break; // 更新后即可退出循环
            }
        }

        // 将新的本地数据存储到 SP 中
        String json = GsonUtils.toJson(list);
        SpUtils.getInstance().putString("oil_link_update_time", json);
    }
    /**
     * 格式化剩余电量时间
     */
    public void formatRemainTime(BatteryBean batteryBean, int remainTime) {
        // Formats remaining minutes as two number/unit pairs. For example, 6000 gives "99" h "00"
        // min; 3000 gives "02" days and "02" h, since 3000/1440 is 2 and 120/60 is 2; 125 gives
        // "02" h "05" min; and 45 gives "00" h "45" min.
        if (remainTime >= 99 * 60) {
            batteryBean.setFirstText(String.valueOf(99));
            batteryBean.setFirstUnit(StringUtils.getString(R.string.unit_hour));
            batteryBean.setSecondText("00");
            batteryBean.setSecondUnit(StringUtils.getString(R.string.unit_minute));
        } else if (remainTime > 24 * 60) {
            batteryBean.setFirstText(String.valueOf(remainTime / (24 * 60) >= 10 ? remainTime / (24 * 60) : "0" +
                    remainTime / (24 * 60)));
            batteryBean.setFirstUnit(StringUtils.getString(R.string.unit_day));
            batteryBean.setSecondText(String.valueOf((remainTime % (24 * 60)) / 60 >= 10 ? (remainTime % (24 * 60)) / 60 :
                    ("0" + (remainTime % (24 * 60)) / 60)));
            batteryBean.setSecondUnit(StringUtils.getString(R.string.unit_hour));
        } else if (remainTime >= 60) {
            // Single digits are zero-padded. String.valueOf receives either the int or the already
            // padded string.
            batteryBean.setFirstText(String.valueOf(remainTime / 60 >= 10 ? remainTime / 60 : "0" +
                    remainTime / 60));
            batteryBean.setFirstUnit(StringUtils.getString(R.string.unit_hour));
            batteryBean.setSecondText(String.valueOf(remainTime % 60 >= 10 ? remainTime % 60 :
                    ("0" + remainTime % 60)));
            batteryBean.setSecondUnit(StringUtils.getString(R.string.unit_minute));
        } else {
            batteryBean.setFirstText("00");
            batteryBean.setFirstUnit(StringUtils.getString(R.string.unit_hour));
            batteryBean.setSecondUnit(StringUtils.getString(R.string.unit_minute));
            batteryBean.setSecondText(String.valueOf(remainTime >= 10 ? remainTime :
                    ("0" + remainTime)));
        }
    }

    /**
     * Inverts the motor state: 1 becomes 0 and anything else becomes 1. Type 1 reads the heartbeat
     * pack, and type 4 reads deviceCur's oil status, which must already be filled in by an MQTT
     * reply.
     */
    public void toggleMotorState() {
        if (deviceItem.getRequestType() == 1) {
            int targetState = BitUtils.toInt(DeviceManager.getInstance().getOilHeartbeat().getMotorState()) == 1 ? 0 : 1;
            getOilController().setMotorState(targetState);
        }
        if (deviceItem.getRequestType() == 4) {
            int targetState = deviceCur.getStatus().getOil().getMotor_state() == 1 ? 0 : 1;
            oilRepository.setMotorState(targetState);
        }
    }

    /**
     * 检查是否存在 loader 错误
     */
    public boolean hasLoaderFault(CloudDataEvent event) {
        // Returns true as soon as any listed module reports isInLoader. A null status means false.
        // bms_1 and bms_2 count only on high models, and bms_s only on high models whose product
        // type DeviceModelChecker does not mark as special.
        DeviceCurDataStatusBean status = event.getDeviceCur().getStatus();
        if (status == null) {
            return false;
        }

        if (status.getPd() != null && status.getPd().isInLoader()) {
            return true;
        }
        if (status.getInv() != null && status.getInv().isInLoader()) {
            return true;
        }
        if (status.getMppt() != null && status.getMppt().isInLoader()) {
            return true;
        }
        if (status.getBms_s() != null && status.getBms_s().isInLoader()) {
            if (isHighModel(event)) {
                if (!DeviceModelChecker.isSlaveBmsIgnored(UserSession.getInstance().getSn())) {
                    return true;
                }
            }
        }
        if (status.getEms() != null && status.getEms().isInLoader()) {
            return true;
        }
        if (status.getBms_0() != null && status.getBms_0().isInLoader()) {
            return true;
        }
        if (status.getBms_m() != null && status.getBms_m().isInLoader()) {
            return true;
        }
        if (status.getBms_1() != null && status.getBms_1().isInLoader() && isHighModel(event)) {
            return true;
        }
        if (status.getBms_2() != null && status.getBms_2().isInLoader() && isHighModel(event)) {
            return true;
        }

        return false;
    }

    /**
     * Reads the bean's model as an expansion count. Product type 7 needs more than 3, and any
     * other type needs more than 1. For example, type 7 with model 3 gives false and model 4 gives
     * true, while type 5 with model 2 gives true.
     */
    public final boolean isHighModel(CloudDataEvent event) {
        int type = event.getDeviceCur().getProductType();
        int expansionNum = event.getDeviceCur().getModel();
        if (type == 7) {
            if (expansionNum > 3) {
                return true;
            }
        } else {
            if (expansionNum > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the certificate under the user id followed by "mqtt_login_certificate", for example
     * "42mqtt_login_certificate", before subscribing. On error nothing is stored and no
     * subscription is made.
     */
    public void fetchMqttCertificate() {
        long loginUserId = UserInfoStore.INSTANCE.getUserCode();
        oilRepository.getMqttCertificate(loginUserId)
                .subscribe(new DisposableObserver<String>() {
                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull String o) {
                        SpUtils.getInstance().putString(loginUserId + "mqtt_login_certificate", o);
                        MqttManager.getInstance().subscribe(UserInfoStore.INSTANCE.getUserCode());
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * postIdle runs after either outcome. The callbacks use setValue, which LiveData accepts only
     * on the main thread, so results must arrive there.
     */
    public void requestMaintainItems(String sn) {
        ApiManager.create(OilMaintainApi.class)
                .getMaintainItems(sn)
                .compose(new RxTransformers.ResponseTransformer<>())
                .doFinally(() -> postIdle())
                .subscribe(new ResponseObserver<OilMaintainItemListBean>() {
                    @Override
                    public void onSuccess(BaseResponse<OilMaintainItemListBean> value) {
                        super.onSuccess(value);
                        if (value.isSuccess()) {
                            List<OilMaintainItemBean> items = buildMaintainItems(value.getData());
                            maintainItems.setValue(items);
                        } else {
                            maintainItems.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        maintainItems.setValue(null);
                    }
                });
    }
    /**
     * 将服务器返回的数据转为列表
     *
     * @param data 服务器返回的数据
     */
    private List<OilMaintainItemBean> buildMaintainItems(OilMaintainItemListBean data) {
        // Builds a fixed sequence: a self-service header, then OIL, one filter-element item, BOWL,
        // PLUG and ARRESTER, then a dealer header, then SPEED, CLEARANCE, FILTER, PIPE and PISTPN,
        // with indexes 1 to 10. A null response is replaced by an empty bean, so every time reads
        // as 0 and nothing is marked due.
        if (data == null) {
            data = new OilMaintainItemListBean();
        }
        List<OilMaintainItemBean> result = new ArrayList<>();

        result.add(new OilMaintainItemBean(StringUtils.getString(R.string.device_sg_setting_maintenance_self)));
        OilMaintainItemBean oil = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_oil),
                R.drawable.icon_oil_engine_oil, "OIL");
        oil.setIndex(1);
        // A missing sub-record gives 0 for both its run time and its update stamp.
        oil.setTotal_time(data.getOil() != null ? data.getOil().getTotal_time() : 0);
        oil.setUpdate_time(data.getOil() != null ? data.getOil().getUpdate_time() : 0);
        oil.setDeviceUseTime(data.getTotal_time());
        oil.setItemChecked(isMaintenanceDue(oil, data.getTotal_time()));
        result.add(oil);

        // 获取当前时间
        long now = System.currentTimeMillis();
        // Update stamps are compared with currentTimeMillis, so they are in milliseconds, while
        // run times are in seconds. With no recorded device use, the element slot is always an
        // unchecked ELEMENT_CLEAN.
        if (data.getTotal_time() > 0) {
            if (data.getElement_replace() != null) {
                // Replacement is due at 90 days, counted as 3×30, or 180000 s of use since the
                // record. For example, a device total of 200000 s against a record of 10000 s
                // differs by 190000, which marks ELEMENT_REPLACE due.
                if ((now - data.getElement_replace().getUpdate_time() >= 3 * 30 * 24 * 3600 * 1000L || data.getTotal_time() - data.getElement_replace().getTotal_time() >= 50 * 60 * 60)) {
                    OilMaintainItemBean OilMaintainItemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_element),
                            R.drawable.icon_oil_air_filter, "ELEMENT_REPLACE");
                    OilMaintainItemBean.setIndex(2);
                    OilMaintainItemBean.setTotal_time(data.getElement_replace() != null ? data.getElement_replace().getTotal_time() : 0);
                    OilMaintainItemBean.setUpdate_time(data.getElement_replace() != null ? data.getElement_replace().getUpdate_time() : 0);
                    OilMaintainItemBean.setItemChecked(true);
                    OilMaintainItemBean.setDeviceUseTime(data.getTotal_time());
                    result.add(OilMaintainItemBean);
                } else if (data.getElement_clean() != null && (now - data.getElement_clean().getUpdate_time() >= 30 * 24 * 3600 * 1000L || data.getTotal_time() - data.getElement_clean().getTotal_time() >= 20 * 60 * 60)) {
                    OilMaintainItemBean OilMaintainItemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_element),
                            R.drawable.icon_oil_air_filter, "ELEMENT_CLEAN");
                    OilMaintainItemBean.setIndex(2);
                    OilMaintainItemBean.setTotal_time(data.getElement_clean() != null ? data.getElement_clean().getTotal_time() : 0);
                    OilMaintainItemBean.setUpdate_time(data.getElement_clean() != null ? data.getElement_clean().getUpdate_time() : 0);
                    OilMaintainItemBean.setItemChecked(true);
                    OilMaintainItemBean.setDeviceUseTime(data.getTotal_time());
                    result.add(OilMaintainItemBean);
                } else {
                    OilMaintainItemBean OilMaintainItemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_element),
                            R.drawable.icon_oil_air_filter, "ELEMENT_CLEAN");
                    OilMaintainItemBean.setIndex(2);
                    OilMaintainItemBean.setTotal_time(data.getElement_clean() != null ? data.getElement_clean().getTotal_time() : 0);
                    OilMaintainItemBean.setUpdate_time(data.getElement_clean() != null ? data.getElement_clean().getUpdate_time() : 0);
                    OilMaintainItemBean.setItemChecked(false);
                    OilMaintainItemBean.setDeviceUseTime(data.getTotal_time());
                    result.add(OilMaintainItemBean);
                }
            } else {
                // Without a replacement record, only the cleaning thresholds decide the element
                // slot.
                if (data.getElement_clean() != null && (now - data.getElement_clean().getUpdate_time() >= 30 * 24 * 3600 * 1000L || data.getTotal_time() - data.getElement_clean().getTotal_time() >= 20 * 60 * 60)) {
                    OilMaintainItemBean OilMaintainItemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_element),
                            R.drawable.icon_oil_air_filter, "ELEMENT_CLEAN");
                    OilMaintainItemBean.setIndex(2);
                    OilMaintainItemBean.setTotal_time(data.getElement_clean() != null ? data.getElement_clean().getTotal_time() : 0);
                    OilMaintainItemBean.setUpdate_time(data.getElement_clean() != null ? data.getElement_clean().getUpdate_time() : 0);
                    OilMaintainItemBean.setItemChecked(true);
                    OilMaintainItemBean.setDeviceUseTime(data.getTotal_time());
                    result.add(OilMaintainItemBean);
                } else {
                    OilMaintainItemBean OilMaintainItemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_element),
                            R.drawable.icon_oil_air_filter, "ELEMENT_CLEAN");
                    OilMaintainItemBean.setIndex(2);
                    OilMaintainItemBean.setTotal_time(data.getElement_clean() != null ? data.getElement_clean().getTotal_time() : 0);
                    OilMaintainItemBean.setUpdate_time(data.getElement_clean() != null ? data.getElement_clean().getUpdate_time() : 0);
                    OilMaintainItemBean.setItemChecked(false);
                    OilMaintainItemBean.setDeviceUseTime(data.getTotal_time());
                    result.add(OilMaintainItemBean);
                }
            }
        } else {
            OilMaintainItemBean OilMaintainItemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_element),
                    R.drawable.icon_oil_air_filter, "ELEMENT_CLEAN");
            OilMaintainItemBean.setIndex(2);
            OilMaintainItemBean.setTotal_time(data.getElement_clean() != null ? data.getElement_clean().getTotal_time() : 0);
            OilMaintainItemBean.setUpdate_time(data.getElement_clean() != null ? data.getElement_clean().getUpdate_time() : 0);
            OilMaintainItemBean.setItemChecked(false);
            OilMaintainItemBean.setDeviceUseTime(data.getTotal_time());
            result.add(OilMaintainItemBean);
        }

        // From here on, a single variable is reassigned for BOWL, PLUG and ARRESTER. Each one is
        // added to the list before the next reassignment.
        OilMaintainItemBean OilMaintainItemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_bowl),
                R.drawable.icon_oil_sediment_bowl, "BOWL");
        OilMaintainItemBean.setIndex(3);
        OilMaintainItemBean.setTotal_time(data.getBowl() != null ? data.getBowl().getTotal_time() : 0);
        OilMaintainItemBean.setUpdate_time(data.getBowl() != null ? data.getBowl().getUpdate_time() : 0);
        OilMaintainItemBean.setItemChecked(isMaintenanceDue(OilMaintainItemBean, data.getTotal_time()));
        OilMaintainItemBean.setDeviceUseTime(data.getTotal_time());
        result.add(OilMaintainItemBean);

        OilMaintainItemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_plug),
                R.drawable.icon_oil_spark_plug, "PLUG");
        OilMaintainItemBean.setIndex(4);
        OilMaintainItemBean.setTotal_time(data.getPlug() != null ? data.getPlug().getTotal_time() : 0);
        OilMaintainItemBean.setUpdate_time(data.getPlug() != null ? data.getPlug().getUpdate_time() : 0);
        OilMaintainItemBean.setItemChecked(isMaintenanceDue(OilMaintainItemBean, data.getTotal_time()));
        OilMaintainItemBean.setDeviceUseTime(data.getTotal_time());
        result.add(OilMaintainItemBean);

        OilMaintainItemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_arrester),
                R.drawable.icon_oil_spark_arrestor, "ARRESTER", true);
        OilMaintainItemBean.setIndex(5);
        OilMaintainItemBean.setTotal_time(data.getArrester() != null ? data.getArrester().getTotal_time() : 0);
        OilMaintainItemBean.setUpdate_time(data.getArrester() != null ? data.getArrester().getUpdate_time() : 0);
        OilMaintainItemBean.setItemChecked(isMaintenanceDue(OilMaintainItemBean, data.getTotal_time()));
        OilMaintainItemBean.setDeviceUseTime(data.getTotal_time());
        result.add(OilMaintainItemBean);

        // A second header divides the self-service items from the dealer items. The items that
        // follow use constructors without an icon.
        result.add(new OilMaintainItemBean(StringUtils.getString(R.string.device_sg_setting_maintenance_dealers)));
        OilMaintainItemBean speed = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_speed),
                "SPEED");
        speed.setIndex(6);
        speed.setTotal_time(data.getSpeed() != null ? data.getSpeed().getTotal_time() : 0);
        speed.setUpdate_time(data.getSpeed() != null ? data.getSpeed().getUpdate_time() : 0);
        speed.setItemChecked(isMaintenanceDue(speed, data.getTotal_time()));
        speed.setDeviceUseTime(data.getTotal_time());
        result.add(speed);

        OilMaintainItemBean clearance = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_clearance),
                "CLEARANCE");
        clearance.setIndex(7);
        clearance.setTotal_time(data.getClearance() != null ? data.getClearance().getTotal_time() : 0);
        clearance.setUpdate_time(data.getClearance() != null ? data.getClearance().getUpdate_time() : 0);
        clearance.setItemChecked(isMaintenanceDue(clearance, data.getTotal_time()));
        clearance.setDeviceUseTime(data.getTotal_time());
        result.add(clearance);

        OilMaintainItemBean filter = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_filter),
                "FILTER");
        filter.setIndex(8);
        filter.setTotal_time(data.getFilter() != null ? data.getFilter().getTotal_time() : 0);
        filter.setUpdate_time(data.getFilter() != null ? data.getFilter().getUpdate_time() : 0);
        filter.setItemChecked(isMaintenanceDue(filter, data.getTotal_time()));
        filter.setDeviceUseTime(data.getTotal_time());
        result.add(filter);

        OilMaintainItemBean pipe = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_pipe),
                "PIPE");
        pipe.setIndex(9);
        pipe.setTotal_time(data.getPipe() != null ? data.getPipe().getTotal_time() : 0);
        pipe.setUpdate_time(data.getPipe() != null ? data.getPipe().getUpdate_time() : 0);
        pipe.setItemChecked(isMaintenanceDue(pipe, data.getTotal_time()));
        pipe.setDeviceUseTime(data.getTotal_time());
        result.add(pipe);

        OilMaintainItemBean pistpn = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_pistpn),
                "PISTPN", true);
        pistpn.setIndex(10);
        pistpn.setTotal_time(data.getPistpn() != null ? data.getPistpn().getTotal_time() : 0);
        pistpn.setUpdate_time(data.getPistpn() != null ? data.getPistpn().getUpdate_time() : 0);
        pistpn.setItemChecked(isMaintenanceDue(pistpn, data.getTotal_time()));
        pistpn.setDeviceUseTime(data.getTotal_time());
        result.add(pistpn);

        return result;
    }
    /**
     * 是否需要维护
     *
     * @param OilMaintainItemBean 要判断的维护数据
     * @param device_use_time     设备使用时长（单位: s）
     */
    private boolean isMaintenanceDue(OilMaintainItemBean OilMaintainItemBean, long device_use_time) {
        // Every rule returns false when device use is not positive. Elapsed wall time is in
        // milliseconds, and the use difference is in seconds against the item's total_time. Flags
        // with no branch fall through to false.
        long now = System.currentTimeMillis();
        if (OilMaintainItemBean.getItemFlagContent().equals("OIL")) {
            if (device_use_time > 0) {
                // With no recorded oil service, the 30-day and 72000 s limits are always reached
                // before the 120-day and 252000 s ones, so those two decide. For example, a device
                // use of 80000 s is due.
                if (Long.valueOf(OilMaintainItemBean.getTotal_time()).equals(0L)) {
                    //使用时长大于等于4个月或者70小时、或者30天或者20小时，设置为需要保养
                    return (now - OilMaintainItemBean.getUpdate_time() >= 4 * 30 * 24 * 3600 * 1000L ||
                            device_use_time - OilMaintainItemBean.getTotal_time() >= 70 * 60 * 60 ||
                            now - OilMaintainItemBean.getUpdate_time() >= 30 * 24 * 3600 * 1000L
                            || device_use_time - OilMaintainItemBean.getTotal_time() >= 20 * 60 * 60);
                } else {
                    //使用时长大于等于3个月或者50小时，设置为需要保养
                    return (now - OilMaintainItemBean.getUpdate_time() >= 3 * 30 * 24 * 3600 * 1000L ||
                            device_use_time - OilMaintainItemBean.getTotal_time() >= 50 * 60 * 60);
                }
            } else {
                return false;
            }
        } else if (OilMaintainItemBean.getItemFlagContent().equals("element")) {
            // Here the 30-day and 72000 s limits likewise always trigger before the 90-day and
            // 180000 s limits.
            if (device_use_time > 0) {
                //使用时长大于等于30天或者20小时，设置为需要保养
                return (now - OilMaintainItemBean.getUpdate_time() >= 3 * 30 * 24 * 3600 * 1000L ||
                        device_use_time - OilMaintainItemBean.getTotal_time() >= 50 * 60 * 60 ||
                        now - OilMaintainItemBean.getUpdate_time() >= 30 * 24 * 3600 * 1000L
                        || device_use_time - OilMaintainItemBean.getTotal_time() >= 20 * 60 * 60);
            } else {
                return false;
            }
        } else if (OilMaintainItemBean.getItemFlagContent().equals("BOWL")) {
            // The limits are 365 days or 360000 s of use since the record.
            if (device_use_time > 0) {
                //使用时长大于等于365天或者100的小时，设置为需要保养
                return (now - OilMaintainItemBean.getUpdate_time() >= 365 * 24 * 3600 * 1000L ||
                        device_use_time - OilMaintainItemBean.getTotal_time() >= 100 * 60 * 60);
            } else {
                return false;
            }
        } else if (OilMaintainItemBean.getItemFlagContent().equals("PLUG")) {
            if (device_use_time > 0) {
                //使用时长大于等于365天或者100的小时，设置为需要保养
                return (now - OilMaintainItemBean.getUpdate_time() >= 365 * 24 * 3600 * 1000L ||
                        device_use_time - OilMaintainItemBean.getTotal_time() >= 100 * 60 * 60);
            } else {
                return false;
            }
        } else if (OilMaintainItemBean.getItemFlagContent().equals("ARRESTER")) {
            // The limits are 90 days or 180000 s of use, the same as an oil item that has been
            // serviced.
            if (device_use_time > 0) {
                //使用时长大于等于3个月或者50小时，设置为需要保养
                return (now - OilMaintainItemBean.getUpdate_time() >= 3 * 30 * 24 * 3600 * 1000L ||
                        device_use_time - OilMaintainItemBean.getTotal_time() >= 50 * 60 * 60);
            } else {
                return false;
            }
        } else if (OilMaintainItemBean.getItemFlagContent().equals("SPEED") || OilMaintainItemBean.getItemFlagContent().equals("CLEARANCE")
                || OilMaintainItemBean.getItemFlagContent().equals("FILTER")) {
            if (device_use_time > 0) {
                //使用时长大于等于365天或者100的小时，设置为需要保养
                return (now - OilMaintainItemBean.getUpdate_time() >= 365 * 24 * 3600 * 1000L ||
                        device_use_time - OilMaintainItemBean.getTotal_time() >= 100 * 60 * 60);
            } else {
                return false;
            }
        } else if (OilMaintainItemBean.getItemFlagContent().equals("PIPE")) {
            // Only the time since the last update counts. Device use merely has to be positive.
            if (device_use_time > 0) {
                //距上次保养大于等于732天，设置为需要保养
                return (now - OilMaintainItemBean.getUpdate_time() >= 6.32448E10F);
            } else {
                return false;
            }
        } else if (OilMaintainItemBean.getItemFlagContent().equals("PISTPN")) {
            // Only run time counts here, 450000 s since the record. The update stamp is ignored.
            if (device_use_time > 0) {
                //使用时长大于等于125小时，设置为需要保养
                return (device_use_time - OilMaintainItemBean.getTotal_time() >= 125 * 60 * 60);
            } else {
                return false;
            }
        }
        return false;
    }
}
