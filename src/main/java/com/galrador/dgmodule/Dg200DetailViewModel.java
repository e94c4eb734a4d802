/*
 * Holds the screen state for one generator device: it turns the device's reported status into
 * LiveData values, sends switch, motor and AC commands through one shared DgDeviceController, and
 * builds the maintenance checklist from the maintenance API. The shared state is the controller's
 * current device. onDeviceUpdated stores it, and refreshOilStatus, hasLoaderComponent and
 * isExtendedModel read it back, so a device must be set before those run. Engine run time also
 * goes into a list with one entry per serial number, kept as JSON in SpUtils under
 * "oil_link_update_time". recordUseTime updates that list, syncPendingLinkTimes uploads the
 * entries flagged for upload, and each successful upload clears its flag through
 * markLinkTimeUploaded.
 */
package com.galrador.dgmodule;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.AppContext;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.AsyncRunner;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.BaseDetailViewModel;
import com.galrador.common.bean.device.common.BatteryBean;
import com.galrador.common.bean.device.common.DeviceCurBean;
import com.galrador.common.bean.device.common.DeviceCurDataStatusBean;
import com.galrador.common.bean.device.oil.OilBean;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.common.utils.RxTransformers;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.corebiz.mqtt.MqttClient;
import com.galrador.dgmodule.bean.OilLinkTimeBean;
import com.galrador.dgmodule.bean.OilMaintainItemBean;
import com.galrador.dgmodule.bean.OilMaintainItemListBean;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;

import api.ApiManager;

import device.DeviceModelChecker;

import dgapi.OilMaintainApi;

import dgcore.DgDeviceController;
import dgcore.ToastHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.rxjava3.core.Observable;

import observer.ResponseObserver;

import session.UserSession;

/**
 * Views observe the public LiveData fields. Most are filled with postValue, so the status methods
 * may run on any thread.
 */
public class Dg200DetailViewModel extends BaseDetailViewModel {
    public static final String TAG = "Dg200DetailViewModel";

    /**
     * The single controller instance behind every command and status read in this class. Its
     * current device is the bean that all status getters below refer to.
     */
    public final DgDeviceController deviceController = new DgDeviceController();

    /**
     * Has no initial value, so observers see nothing until refreshOilStatus first posts a reading.
     * dcPower, by contrast, starts at 0.
     */
    public MutableLiveData<Integer> acPower = new MutableLiveData<>();
    public MutableLiveData<Integer> dcPower = new MutableLiveData<>(0);
    public MutableLiveData<BatteryBean> batteryData = new MutableLiveData<>();
    /**
     * Total power is kept as text and starts at "0", so the label has a value before the first
     * refresh.
     */
    public MutableLiveData<String> totalPower = new MutableLiveData<>("0");

    public MutableLiveData<Integer> oilMaxOutPower = new MutableLiveData<>(0);
    public MutableLiveData<Boolean> motorOn = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> acOn = new MutableLiveData<>(false);
    /**
     * hoursText and minutesText are filled only by setRunTimeText, from the engine's run time in
     * minutes.
     */
    public MutableLiveData<String> hoursText = new MutableLiveData<>("0");
    public MutableLiveData<String> minutesText = new MutableLiveData<>("0");
    public MutableLiveData<Boolean> connected = new MutableLiveData<>(false);
    /**
     * The raw error code from the oil section. It has no initial value, so nothing is observed
     * until the first refresh.
     */
    public MutableLiveData<Integer> errorCode = new MutableLiveData<>();
    public MutableLiveData<Boolean> startOn = new MutableLiveData<>(false);//start
    public MutableLiveData<List<OilMaintainItemBean>> maintainItems = new MutableLiveData<>();
    /**
     * Posted as true only when AC is also on; see refreshOilStatus.
     */
    public MutableLiveData<Boolean> dcOn = new MutableLiveData<>(false);//dc
    /**
     * Starts at 1 and changes only when updateOilConnectFlag finds both a status and an oil
     * section. getPdOilConnectFlag also hands out this same instance.
     */
    public final MutableLiveData<Integer> pdOilConnectFlag = new MutableLiveData<>(1);

    public Dg200DetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Used by parseLinkTimes to turn the stored JSON text into a list. It runs on the
     * Schedulers.io() scheduler, not on the caller's thread.
     */
    public interface Transformer<T, R> {
        R invoke(T value);
    }

    /**
     * Receives the result of parseLinkTimes on the AndroidSchedulers.mainThread() scheduler.
     */
    public interface ResultCallback<R> {
        void invoke(R value);
    }

    /**
     * Parses stored link-time JSON without blocking the caller. The parser runs inside
     * Observable.create on Schedulers.io(), and its result is delivered through the callback on the
     * main-thread scheduler. The three storage paths (record, mark, sync) all go through here, so
     * their storage writes happen in that callback.
     */
    public final void parseLinkTimes(String json, Transformer<String, List<OilLinkTimeBean>> parser,
                                     ResultCallback<List<OilLinkTimeBean>> callback) {
        Observable.<List<OilLinkTimeBean>>create(emitter -> {
                    List<OilLinkTimeBean> oilLinkTimeBeanList = parser.invoke(json);
                    emitter.onNext(oilLinkTimeBeanList);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new DisposableObserver<List<OilLinkTimeBean>>() {
                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull List<OilLinkTimeBean> oilLinkTimeBeans) {
                        callback.invoke(oilLinkTimeBeans);
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        // An exception from the parser reaches the callback as a new empty list.
                        // Callers therefore treat unreadable storage the same as having no stored
                        // entries.
                        callback.invoke(new ArrayList<>());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public DeviceCurBean getDeviceBean() {
        return deviceController.getCurrentDevice();
    }

    /**
     * switchOn sends status 1 and switchOff sends status 0, both through sendSwitchCommand.
     */
    public void switchOn(String deviceSn) {
        sendSwitchCommand(deviceSn, 1);
    }

    public void switchOff(String deviceSn) {
        sendSwitchCommand(deviceSn, 0);
    }

    public void toggleMotor(String deviceSN) {
        // The new state is the inverse of the last value in motorOn. A null or false value yields
        // 1 and a true value yields 0. motorOn only changes when refreshOilStatus posts the
        // controller's motor state.
        int newStatus = Boolean.TRUE.equals(motorOn.getValue()) ? 0 : 1;
        deviceController.setMotorState(deviceSN, newStatus);
    }

    public void toggleAcOutput(String deviceSN) {
        // Same inversion as toggleMotor, based on acOn, which refreshOilStatus fills from the
        // controller's AC state.
        int newStatus = Boolean.TRUE.equals(acOn.getValue()) ? 0 : 1;
        deviceController.setAcState(deviceSN, newStatus);
    }

    public  void onDeviceUpdated(DeviceCurBean bean) {
        // The bean is stored in the controller first, so later reads through the controller see
        // it. connected is posted straight from the bean and the oil connect flag is updated here;
        // every other status field waits for refreshOilStatus.
        deviceController.setCurrentDevice(bean);
        connected.postValue(bean.isConnected());
        updateOilConnectFlag(bean);
    }

    public final void sendSwitchCommand(String deviceSN, int status) {
        deviceController.setSwitchState(deviceSN, status);
    }

    public void trackEvent(String event) {
        TrackingManager.getInstance().track(event);
    }

    public void refreshOilStatus() {
        postIdle();
        // Reads the bean stored by onDeviceUpdated. This method expects the bean's status and oil
        // sections to be non-null, since none of the getStatus().getOil() chains below are
        // checked.
        DeviceCurBean deviceBean = deviceController.getCurrentDevice();
        // update Switch ---# acOn
        int acStatus = deviceController.getAcState();
        acOn.postValue(acStatus == 1);
        //update dc status
        int dcStatus = deviceBean.getStatus().getOil().getDc_state();
        // DC shows as on only when the AC state and the oil DC state are both 1. For example,
        // acStatus 0 with dc_state 1 posts false.
        dcOn.postValue(acStatus == 1 && dcStatus == 1);
        // update Switch ---# motorOn
        int motorStatus = deviceController.getMotorState();
        motorOn.postValue(motorStatus == 1);
        //update start status
        int start_state = deviceController.getStartState();
        startOn.postValue(start_state == 1);
        //update totalPower
        int Total_power = deviceBean.getStatus().getOil().getTotal_power();
        totalPower.postValue(String.valueOf(Total_power));
        //update oilMaxOutPower
        int max_out_power = deviceBean.getStatus().getOil().getOil_max_out_power();
        oilMaxOutPower.postValue(max_out_power);
        //Update AC Power
        int ac_power = deviceBean.getStatus().getOil().getAc_power();
        acPower.postValue(ac_power);
        // Update DC Power
        int dc_power = deviceBean.getStatus().getOil().getDc_power();
        dcPower.postValue(dc_power);
        //Update Battery SOC
        int oil_val = deviceBean.getStatus().getOil().getOil_val();
        int remain_time = deviceBean.getStatus().getOil().getRemain_time();
        // A new BatteryBean is built on every refresh, so the posted object is not shared with
        // earlier posts.
        BatteryBean batteryBean = new BatteryBean();
        batteryBean.setSoc(oil_val);
        // When cell_id is 3, the SoC field carries remain_time instead of oil_val. The cell id is
        // copied into the bean either way.
        if (deviceBean.getStatus().getOil().getCell_id() == 3) {
            //使用RemainTime显示
            batteryBean.setSoc(deviceBean.getStatus().getOil().getRemain_time());
        }
        batteryBean.setCell_id(deviceBean.getStatus().getOil().getCell_id());
        batteryBean.setCharege(false);
        // formatRemainTime treats remain_time as a count of minutes.
        formatRemainTime(batteryBean, remain_time);
        //update offline
        batteryBean.setOffline(!deviceBean.isConnected());
        // The offline text is set every time. Whether the device counts as offline depends only on
        // the flag set just above.
        String offlineText = AppContext.getContext()
                .getString(R.string.device_detail_offline);
        batteryBean.setDisConnectText(offlineText);
        batteryData.postValue(batteryBean);
        //update run time
        int motor_use_time = deviceBean.getStatus().getOil().getMotor_use_time();
        // motor_use_time is passed as minutes to setRunTimeText, and as seconds (times 60) to
        // recordUseTime below.
        setRunTimeText(deviceBean.getStatus().getOil().getMotor_use_time());
        // Update error code
        int error_code = deviceBean.getStatus().getOil().getError_code();
        errorCode.postValue(error_code);

        // A run time of zero is never recorded from here. recordUseTime is called only at this
        // point, so stored entries never receive 0 seconds through this path.
        if (motor_use_time != 0) {
            //记录用油时间
            recordUseTime(motor_use_time * 60);
        }
    }

    public final void updateOilConnectFlag(DeviceCurBean bean) {
        // Unlike refreshOilStatus, this checks each level. A missing status or oil section is
        // logged and the previous flag value stays.
        DeviceCurDataStatusBean curBeanStatus = bean.getStatus();
        if (curBeanStatus == null) {
            LogUtils.log(TAG, "updateOilConnectFlag curBeanStatus null");
            return;
        }

        OilBean oilBean = curBeanStatus.getOil();
        if (oilBean == null) {
            LogUtils.log(TAG, "updateOilConnectFlag oilBean null");
            return;
        }

        pdOilConnectFlag.postValue(oilBean.getPd_oil_connect_flag());
    }

    public MutableLiveData<Integer> getPdOilConnectFlag() {
        return pdOilConnectFlag;
    }

    /**
     * Fills the battery's two display slots from a minute count, padding single digits with a
     * leading zero. Examples: 6000 gives "99" h "00" min. 3000 gives 3000/1440 = 2 days and (3000
     * % 1440)/60 = 120/60 = 2 hours, shown as "02" d "02" h. 135 gives "02" h "15" min. 45 gives
     * "00" h "45" min.
     */
    public void formatRemainTime(BatteryBean batteryBean, int remain_time) {
        if (remain_time >= 99 * 60) {
            //表示超过99小时  固定显示99小时 单位小时
            batteryBean.setFirstText(String.valueOf(99));
            batteryBean.setFirstUnit(StringUtils.getString(R.string.unit_hour));
            //分钟显示00
            batteryBean.setSecondText("00");
            batteryBean.setSecondUnit(StringUtils.getString(R.string.unit_minute));
        } else if (remain_time > 1440) {
            //1440 = 60 * 24  表示是天 实际显示为天
            int day = remain_time / 1440;
            // Covers 1441 to 5939 minutes. It shows whole days and hours, and leftover minutes are
            // dropped.
            if (day < 10) {
                String day_text = "0" + day;
                batteryBean.setFirstText(day_text);
            } else {
                batteryBean.setFirstText(String.valueOf(day));
            }

            batteryBean.setFirstUnit(StringUtils.getString(R.string.unit_day));

            int hour = ((remain_time % 1440)) / 60;
            if (hour < 10) {
                String hour_text = "0" + hour;
                batteryBean.setSecondText(hour_text);
            } else {
                batteryBean.setSecondText(String.valueOf(hour));
            }
            batteryBean.setSecondUnit(StringUtils.getString(R.string.unit_hour));
        } else if (remain_time >= 60) {
            //小时 分钟
            int hour = remain_time / 60;
            // Covers 60 to 1440 minutes, shown as hours and minutes.
            if (hour < 10) {
                String hour_text = "0" + hour;
                batteryBean.setFirstText(hour_text);
            } else {
                batteryBean.setFirstText(String.valueOf(hour));
            }
            batteryBean.setFirstUnit(StringUtils.getString(R.string.unit_hour));
            int minute = remain_time % 60;
            if (minute < 10) {
                String minute_text = "0" + minute;
                batteryBean.setSecondText(minute_text);
            } else {
                batteryBean.setSecondText(String.valueOf(minute));
            }
            batteryBean.setSecondUnit(StringUtils.getString(R.string.unit_minute));
        } else {
            //小于一小时
            batteryBean.setFirstText("00");
            batteryBean.setFirstUnit(StringUtils.getString(R.string.unit_hour));
            batteryBean.setSecondUnit(StringUtils.getString(R.string.unit_minute));
            if (remain_time < 10) {
                String minute_text = "0" + remain_time;
                batteryBean.setSecondText(minute_text);
            } else {
                batteryBean.setSecondText(String.valueOf(remain_time));
            }
        }
    }

    /**
     * Splits minutes into whole hours and leftover minutes without padding. For example, 135 posts
     * "2" and "15", and 45 posts "0" and "45".
     */
    public final void setRunTimeText(int minutes) {
        if (minutes < 60) {
            hoursText.postValue("0");
            minutesText.postValue("" + minutes);
        } else {
            int hours = minutes / 60;
            int remainingMinutes = minutes % 60;
            hoursText.postValue("" + hours);
            minutesText.postValue("" + remainingMinutes);
        }
    }

    /**
     * Requests the maintenance records for sn and publishes the built checklist. A non-success
     * response or a failure publishes null. The built list is never null or empty because it
     * always holds its two header entries, so null is how observers tell that no data arrived.
     */
    public void fetchMaintainItems(String sn) {
        ApiManager.create(OilMaintainApi.class)
                .getMaintainItems(sn)
                .compose(new RxTransformers.ResponseTransformer<>())
                .subscribe(new ResponseObserver<OilMaintainItemListBean>() {
                    @Override
                    public void onResult(BaseResponse<OilMaintainItemListBean> data) {
                        super.onResult(data);
                        if (data.isSuccess()) {
                            OilMaintainItemListBean oilMaintainItemListBean = data.getData();
                            List<OilMaintainItemBean> items = buildMaintainItemList(oilMaintainItemListBean);
                            // This uses setValue, not postValue, so it relies on the response
                            // callback arriving on the main thread.
                            maintainItems.setValue(items);
                        } else {
                            maintainItems.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        maintainItems.setValue(null);
                    }
                });
    }

    // 时间差阈值以毫秒计, 使用时长阈值以秒计
    public final List<OilMaintainItemBean> buildMaintainItemList(OilMaintainItemListBean oilMaintainItemListBean) {
        // A null response is replaced by an empty bean, so every getter below falls back to its
        // default. Each part's total_time and update_time become 0 when that part's record is
        // absent. The order is fixed: a header, OIL, one air-filter entry, BOWL, PLUG, ARRESTER, a
        // dealers header, the optional PROPANE entry, then SPEED, CLEARANCE, FILTER, PIPE and
        // PISTPN. setIndex runs 1 to 10, with 11 for PROPANE even though it sits before SPEED.
        if (oilMaintainItemListBean == null) {
            oilMaintainItemListBean = new OilMaintainItemListBean();
        }

        List<OilMaintainItemBean> items = new ArrayList<>();
        items.add(new OilMaintainItemBean(StringUtils.getString(R.string.device_sg_setting_maintenance_self)));
        OilMaintainItemBean oilMaintainItemBean1 = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_oil), R.drawable.icon_oil_engine_oil, "OIL");
        oilMaintainItemBean1.setIndex(1);
        oilMaintainItemBean1.setTotal_time(oilMaintainItemListBean.getOil() != null ? oilMaintainItemListBean.getOil().getTotal_time() : 0);
        oilMaintainItemBean1.setUpdate_time(oilMaintainItemListBean.getOil() != null ? oilMaintainItemListBean.getOil().getUpdate_time() : 0);
        // Every item's deviceUseTime is the device's overall total_time. isMaintenanceDue compares
        // this with the part's own total_time, in seconds.
        oilMaintainItemBean1.setDeviceUseTime(oilMaintainItemListBean.getTotal_time());
        oilMaintainItemBean1.setItemChecked(isMaintenanceDue(oilMaintainItemBean1, oilMaintainItemListBean.getTotal_time()));
        items.add(oilMaintainItemBean1);
        // One timestamp is used for both air-filter checks, so both compare against the same
        // moment.
        long currTime = System.currentTimeMillis();

        // The air-filter slot always holds exactly one entry. With use time recorded, a
        // replacement counts as due at 90 days (7776000000 ms) or 50 hours (180000 s) since the
        // last replacement, and this is checked first. Otherwise a clean counts as due at 30 days
        // or 20 hours. Example: total_time 200000 s against a replacement logged at 10000 s gives
        // 190000 ≥ 180000, so ELEMENT_REPLACE is shown checked. A null replacement record skips
        // straight to the clean check.
        if (oilMaintainItemListBean.getTotal_time() > 0) {
            if (oilMaintainItemListBean.getElement_replace() != null && ((currTime - (oilMaintainItemListBean.getElement_replace()).getUpdate_time() >= 7776000000L) || (oilMaintainItemListBean.getTotal_time() - (oilMaintainItemListBean.getElement_replace()).getTotal_time() >= 180000L))) {
                OilMaintainItemBean oilMaintainItemBean2 = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_element), R.drawable.icon_oil_air_filter, "ELEMENT_REPLACE");
                oilMaintainItemBean2.setIndex(2);
                oilMaintainItemBean2.setTotal_time(oilMaintainItemListBean.getElement_replace() != null ? (oilMaintainItemListBean.getElement_replace()).getTotal_time() : 0);
                oilMaintainItemBean2.setUpdate_time(oilMaintainItemListBean.getElement_replace() != null ? (oilMaintainItemListBean.getElement_replace()).getUpdate_time() : 0);
                oilMaintainItemBean2.setItemChecked(true);
                oilMaintainItemBean2.setDeviceUseTime(oilMaintainItemListBean.getTotal_time());
                items.add(oilMaintainItemBean2);

            } else if (oilMaintainItemListBean.getElement_clean() != null && ((currTime - (oilMaintainItemListBean.getElement_clean()).getUpdate_time() >= 2592000000L) || (oilMaintainItemListBean.getTotal_time() - (oilMaintainItemListBean.getElement_clean()).getTotal_time() >= 72000L))) {
                OilMaintainItemBean oilMaintainItemBean2 = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_element), R.drawable.icon_oil_air_filter, "ELEMENT_CLEAN");
                oilMaintainItemBean2.setIndex(2);
                oilMaintainItemBean2.setTotal_time(oilMaintainItemListBean.getElement_clean() != null ? (oilMaintainItemListBean.getElement_clean()).getTotal_time() : 0);
                oilMaintainItemBean2.setUpdate_time(oilMaintainItemListBean.getElement_clean() != null ? (oilMaintainItemListBean.getElement_clean()).getUpdate_time() : 0);
                oilMaintainItemBean2.setItemChecked(true);
                oilMaintainItemBean2.setDeviceUseTime(oilMaintainItemListBean.getTotal_time());
                items.add(oilMaintainItemBean2);
            } else {
                // Neither check is due, so the slot shows ELEMENT_CLEAN unchecked, carrying the
                // clean record's times.
                OilMaintainItemBean oilMaintainItemBean2 = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_element), R.drawable.icon_oil_air_filter, "ELEMENT_CLEAN");
                oilMaintainItemBean2.setIndex(2);
                oilMaintainItemBean2.setTotal_time(oilMaintainItemListBean.getElement_clean() != null ? (oilMaintainItemListBean.getElement_clean()).getTotal_time() : 0);
                oilMaintainItemBean2.setUpdate_time(oilMaintainItemListBean.getElement_clean() != null ? (oilMaintainItemListBean.getElement_clean()).getUpdate_time() : 0);
                oilMaintainItemBean2.setItemChecked(false);
                oilMaintainItemBean2.setDeviceUseTime(oilMaintainItemListBean.getTotal_time());
                items.add(oilMaintainItemBean2);
            }
        } else {
            // With no device use time, the slot is always ELEMENT_CLEAN unchecked. This agrees
            // with isMaintenanceDue, which reports nothing due at zero use.
            OilMaintainItemBean oilMaintainItemBean2 = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_element), R.drawable.icon_oil_air_filter, "ELEMENT_CLEAN");
            oilMaintainItemBean2.setIndex(2);
            oilMaintainItemBean2.setTotal_time(oilMaintainItemListBean.getElement_clean() != null ? (oilMaintainItemListBean.getElement_clean()).getTotal_time() : 0);
            oilMaintainItemBean2.setUpdate_time(oilMaintainItemListBean.getElement_clean() != null ? (oilMaintainItemListBean.getElement_clean()).getUpdate_time() : 0);
            oilMaintainItemBean2.setItemChecked(false);
            oilMaintainItemBean2.setDeviceUseTime(oilMaintainItemListBean.getTotal_time());
            items.add(oilMaintainItemBean2);
        }

        OilMaintainItemBean oilMaintainItemBean2 = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_bowl), R.drawable.icon_oil_sediment_bowl, "BOWL");
        oilMaintainItemBean2.setIndex(3);
        oilMaintainItemBean2.setTotal_time(oilMaintainItemListBean.getBowl() != null ? (oilMaintainItemListBean.getBowl()).getTotal_time() : 0);
        oilMaintainItemBean2.setUpdate_time(oilMaintainItemListBean.getBowl() != null ? (oilMaintainItemListBean.getBowl()).getUpdate_time() : 0);
        oilMaintainItemBean2.setItemChecked(isMaintenanceDue(oilMaintainItemBean2, oilMaintainItemListBean.getTotal_time()));
        oilMaintainItemBean2.setDeviceUseTime(oilMaintainItemListBean.getTotal_time());
        items.add(oilMaintainItemBean2);

        OilMaintainItemBean oilMaintainItemBean3 = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_plug), R.drawable.icon_oil_spark_plug, "PLUG");
        oilMaintainItemBean3.setIndex(4);
        oilMaintainItemBean3.setTotal_time(oilMaintainItemListBean.getPlug() != null ? (oilMaintainItemListBean.getPlug()).getTotal_time() : 0);
        oilMaintainItemBean3.setUpdate_time(oilMaintainItemListBean.getPlug() != null ? (oilMaintainItemListBean.getPlug()).getUpdate_time() : 0);
        oilMaintainItemBean3.setItemChecked(isMaintenanceDue(oilMaintainItemBean3, oilMaintainItemListBean.getTotal_time()));
        oilMaintainItemBean3.setDeviceUseTime(oilMaintainItemListBean.getTotal_time());
        items.add(oilMaintainItemBean3);

        OilMaintainItemBean oilMaintainItemBean4 = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_arrester), R.drawable.icon_oil_spark_arrestor, "ARRESTER", true);
        oilMaintainItemBean4.setIndex(5);
        oilMaintainItemBean4.setTotal_time(oilMaintainItemListBean.getArrester() != null ? (oilMaintainItemListBean.getArrester()).getTotal_time() : 0);
        oilMaintainItemBean4.setUpdate_time(oilMaintainItemListBean.getArrester() != null ? (oilMaintainItemListBean.getArrester()).getUpdate_time() : 0);
        oilMaintainItemBean4.setItemChecked(isMaintenanceDue(oilMaintainItemBean4, oilMaintainItemListBean.getTotal_time()));
        oilMaintainItemBean4.setDeviceUseTime(oilMaintainItemListBean.getTotal_time());
        items.add(oilMaintainItemBean4);

        items.add(new OilMaintainItemBean(StringUtils.getString(R.string.device_sg_setting_maintenance_dealers)));

        // The propane entry appears only when DeviceModelChecker accepts the session's device
        // serial. It is the only entry whose presence depends on the model.
        if (DeviceModelChecker.isPropaneSupported(UserSession.getInstance().getDeviceSn())) {
            OilMaintainItemBean oilMaintainItemBean5 = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_propane_hose), R.drawable.ic_lpg, "PROPANE");
            oilMaintainItemBean5.setIndex(11);
            oilMaintainItemBean5.setTotal_time(oilMaintainItemListBean.getSpeed() != null ? (oilMaintainItemListBean.getSpeed()).getTotal_time() : 0);
            oilMaintainItemBean5.setUpdate_time(oilMaintainItemListBean.getSpeed() != null ? (oilMaintainItemListBean.getSpeed()).getUpdate_time() : 0);
            oilMaintainItemBean5.setItemChecked(isMaintenanceDue(oilMaintainItemBean5, oilMaintainItemListBean.getTotal_time()));
            oilMaintainItemBean5.setDeviceUseTime(oilMaintainItemListBean.getTotal_time());
            items.add(oilMaintainItemBean5);
        }

        // SPEED, CLEARANCE, FILTER, PIPE and PISTPN are built with the constructor that takes no
        // drawable.
        OilMaintainItemBean oilMaintainItemBean5 = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_speed), "SPEED");
        oilMaintainItemBean5.setIndex(6);
        oilMaintainItemBean5.setTotal_time(oilMaintainItemListBean.getSpeed() != null ? (oilMaintainItemListBean.getSpeed()).getTotal_time() : 0);
        oilMaintainItemBean5.setUpdate_time(oilMaintainItemListBean.getSpeed() != null ? (oilMaintainItemListBean.getSpeed()).getUpdate_time() : 0);
        oilMaintainItemBean5.setItemChecked(isMaintenanceDue(oilMaintainItemBean5, oilMaintainItemListBean.getTotal_time()));
        oilMaintainItemBean5.setDeviceUseTime(oilMaintainItemListBean.getTotal_time());
        items.add(oilMaintainItemBean5);

        OilMaintainItemBean oilMaintainItemBean7 = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_clearance), "CLEARANCE");
        oilMaintainItemBean7.setIndex(7);
        oilMaintainItemBean7.setTotal_time(oilMaintainItemListBean.getClearance() != null ? (oilMaintainItemListBean.getClearance()).getTotal_time() : 0);
        oilMaintainItemBean7.setUpdate_time(oilMaintainItemListBean.getClearance() != null ? (oilMaintainItemListBean.getClearance()).getUpdate_time() : 0);
        oilMaintainItemBean7.setItemChecked(isMaintenanceDue(oilMaintainItemBean7, oilMaintainItemListBean.getTotal_time()));
        oilMaintainItemBean7.setDeviceUseTime(oilMaintainItemListBean.getTotal_time());
        items.add(oilMaintainItemBean7);

        OilMaintainItemBean oilMaintainItemBea8 = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_filter), "FILTER");
        oilMaintainItemBea8.setIndex(8);
        oilMaintainItemBea8.setTotal_time(oilMaintainItemListBean.getFilter() != null ? (oilMaintainItemListBean.getFilter()).getTotal_time() : 0);
        oilMaintainItemBea8.setUpdate_time(oilMaintainItemListBean.getFilter() != null ? (oilMaintainItemListBean.getFilter()).getUpdate_time() : 0);
        oilMaintainItemBea8.setItemChecked(isMaintenanceDue(oilMaintainItemBea8, oilMaintainItemListBean.getTotal_time()));
        oilMaintainItemBea8.setDeviceUseTime(oilMaintainItemListBean.getTotal_time());
        items.add(oilMaintainItemBea8);

        OilMaintainItemBean oilMaintainItemBea9 = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_pipe), "PIPE");
        oilMaintainItemBea9.setIndex(9);
        oilMaintainItemBea9.setTotal_time(oilMaintainItemListBean.getPipe() != null ? (oilMaintainItemListBean.getPipe()).getTotal_time() : 0);
        oilMaintainItemBea9.setUpdate_time(oilMaintainItemListBean.getPipe() != null ? (oilMaintainItemListBean.getPipe()).getUpdate_time() : 0);
        oilMaintainItemBea9.setItemChecked(isMaintenanceDue(oilMaintainItemBea9, oilMaintainItemListBean.getTotal_time()));
        oilMaintainItemBea9.setDeviceUseTime(oilMaintainItemListBean.getTotal_time());
        items.add(oilMaintainItemBea9);

        OilMaintainItemBean oilMaintainItemBea10 = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_pistpn), "PISTPN", true);
        oilMaintainItemBea10.setIndex(10);
        oilMaintainItemBea10.setTotal_time(oilMaintainItemListBean.getPistpn() != null ? (oilMaintainItemListBean.getPistpn()).getTotal_time() : 0);
        oilMaintainItemBea10.setUpdate_time(oilMaintainItemListBean.getPistpn() != null ? (oilMaintainItemListBean.getPistpn()).getUpdate_time() : 0);
        oilMaintainItemBea10.setItemChecked(isMaintenanceDue(oilMaintainItemBea10, oilMaintainItemListBean.getTotal_time()));
        oilMaintainItemBea10.setDeviceUseTime(oilMaintainItemListBean.getTotal_time());
        items.add(oilMaintainItemBea10);

        return items;
    }

    /**
     * Uploads one entry's serial, update time and use time as a JSON body. Entries with an empty
     * serial or zero use time are dropped before any request is sent. A success clears the entry's
     * upload flag in storage. Errors are ignored, so the flag stays set and the next
     * syncPendingLinkTimes sends the entry again.
     */
    public final void uploadLinkTime(OilLinkTimeBean timeBean) {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("sn", timeBean.getSn());
        jsonMap.put("createTime", timeBean.getUpdateTime());
        jsonMap.put("totalTime", timeBean.getUseTime());
        String timeParams = GsonUtils.toJson(jsonMap);
        if (TextUtils.isEmpty(timeBean.getSn())) {
            return;
        }

        if (timeBean.getUseTime() == 0) {
            return;
        }
        RequestBody timesRequestBody = RequestBody.create(MediaType.get("application/json"), timeParams);

        ApiManager.getLinkTimeApi().uploadLinkTime(timesRequestBody)
                .compose(new RxTransformers.ResponseTransformer<>())
                .subscribe(new DisposableObserver<BaseResponse<Object>>() {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // The stored entry is matched by serial and use time, so a newer reading
                        // stays flagged.
                        markLinkTimeUploaded(timeBean);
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
     * Records the current device's engine use in seconds. When nothing is stored, it writes a
     * one-entry list flagged for upload and syncs at once. Otherwise it parses the stored list
     * through parseLinkTimes and lets updateLinkTimeList merge the value and sync. On that path,
     * storage changes only later, inside the main-thread callback.
     */
    public final void recordUseTime(long second) {
        String jsonStr = SpUtils.getInstance().getString("oil_link_update_time");
        if (TextUtils.isEmpty(jsonStr)) {
            OilLinkTimeBean oilLinkTimeBean = new OilLinkTimeBean();
            oilLinkTimeBean.setSn(UserSession.getInstance().getCurrentSn());
            oilLinkTimeBean.setUpdateTime(System.currentTimeMillis());
            oilLinkTimeBean.setUseTime(second);
            oilLinkTimeBean.setNeedUpload(true);
            List<OilLinkTimeBean> oilLinkTimeBeanList = new ArrayList<>();
            oilLinkTimeBeanList.add(oilLinkTimeBean);
            SpUtils.getInstance().put("oil_link_update_time", GsonUtils.toJson(oilLinkTimeBeanList));
            syncPendingLinkTimes();
        } else {
            // The parser's text argument is not used; parseLinkTimesForLoad parses the captured
            // jsonStr.
            parseLinkTimes(jsonStr, text -> parseLinkTimesForLoad(jsonStr, text), list -> updateLinkTimeList(second, list));
        }
    }

    public void showToast(String msg) {
        ToastHelper.show(msg, 0);
    }

    //是否在维护范围
    public final boolean isMaintenanceDue(OilMaintainItemBean oilMaintainItemBean, long deviceUseTime) {
        // Every branch returns false when deviceUseTime is 0 or less, and any flag with no branch
        // here also returns false. An item with update_time 0 measures elapsed time from the
        // epoch, so every time-based limit reports it as due.
        long currTime = System.currentTimeMillis();
        if (oilMaintainItemBean.getItemFlagContent().equals("OIL")) {

            // If OIL has no recorded service hours (total_time 0), it is due at 120 days or 70 h,
            // or at 30 days or 20 h. The smaller limits decide: for example, deviceUseTime 80000 s
            // gives 80000 ≥ 72000, so it is due. Once hours are recorded, the limits become 90
            // days or 50 h.
            if (deviceUseTime > 0) {
                if (Long.valueOf(oilMaintainItemBean.getTotal_time()).equals(0L)) {
                    return (currTime - oilMaintainItemBean.getUpdate_time() >= 10368000000L)
                            || (deviceUseTime - oilMaintainItemBean.getTotal_time() >= 252000L)
                            || ((currTime - oilMaintainItemBean.getUpdate_time()) >= 2592000000L)
                            || (deviceUseTime - oilMaintainItemBean.getTotal_time() >= 72000L);
                } else {
                    return (currTime - oilMaintainItemBean.getUpdate_time() >= 7776000000L) || (deviceUseTime - oilMaintainItemBean.getTotal_time() >= 180000L);
                }
            } else {
                return false;
            }

        } else if (oilMaintainItemBean.getItemFlagContent().equals("element")) {
            // Uses the same four limits as OIL without recorded hours, so in effect 30 days or 20
            // h decide.
            if (deviceUseTime > 0) {
                return (currTime - oilMaintainItemBean.getUpdate_time() >= 7776000000L)
                        || (deviceUseTime - oilMaintainItemBean.getTotal_time() >= 180000L)
                        || (currTime - oilMaintainItemBean.getUpdate_time() >= 2592000000L)
                        || (deviceUseTime - oilMaintainItemBean.getTotal_time() >= 72000L);
            } else {
                return false;
            }
        } else if (oilMaintainItemBean.getItemFlagContent().equals("BOWL")) {
            // BOWL and PLUG, like SPEED, CLEARANCE and FILTER further down, are due at 365 days
            // (31536000000 ms) or 100 h (360000 s).
            if (deviceUseTime > 0) {
                return (currTime - oilMaintainItemBean.getUpdate_time() >= 31536000000L)
                        || (deviceUseTime - oilMaintainItemBean.getTotal_time() >= 360000L);
            } else {
                return false;
            }
        } else if (oilMaintainItemBean.getItemFlagContent().equals("PLUG")) {
            if (deviceUseTime > 0) {
                return (currTime - oilMaintainItemBean.getUpdate_time() >= 31536000000L)
                        || (deviceUseTime - oilMaintainItemBean.getTotal_time() >= 360000L);
            } else {
                return false;
            }
        } else if (oilMaintainItemBean.getItemFlagContent().equals("ARRESTER")) {
            if (deviceUseTime > 0) {
                // ARRESTER is due at 90 days or 50 h (180000 s) of use since its own total_time.
                return (currTime - oilMaintainItemBean.getUpdate_time() >= 7776000000L)
                        || (deviceUseTime - oilMaintainItemBean.getTotal_time() >= 180000L);
            } else {
                return false;
            }

        } else if (oilMaintainItemBean.getItemFlagContent().equals("SPEED")
                || oilMaintainItemBean.getItemFlagContent().equals("CLEARANCE")
                || oilMaintainItemBean.getItemFlagContent().equals("FILTER")
        ) {
            if (deviceUseTime > 0) {
                return (currTime - oilMaintainItemBean.getUpdate_time() >= 31536000000L)
                        || (deviceUseTime - oilMaintainItemBean.getTotal_time() >= 360000L);
            } else {
                return false;
            }
        } else if (oilMaintainItemBean.getItemFlagContent().equals("PIPE")) {
            if (deviceUseTime > 0) {
                // PIPE checks time only. 6.32448E10 ms is 732 days, and the comparison is done in
                // float.
                return (currTime - oilMaintainItemBean.getUpdate_time() >= 6.32448E10F);
            } else {
                return false;
            }
        } else if (oilMaintainItemBean.getItemFlagContent().equals("PISTPN")) {
            if (deviceUseTime > 0) {
                // PISTPN checks hours only: 450000 s is 125 h of device use beyond the part's
                // total_time.
                return (deviceUseTime - oilMaintainItemBean.getTotal_time() >= 450000L);
            } else {
                return false;
            }
        } else if (oilMaintainItemBean.getItemFlagContent().equals("PROPANE")) {
            if (deviceUseTime > 0) {
                // PROPANE uses the same time-only limit of 732 days as PIPE.
                return (currTime - oilMaintainItemBean.getUpdate_time() >= 6.32448E10F);
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns true if any module section of the current device reports isInLoader. pd, inv, mppt,
     * ems, bms_0 and bms_m count on any model. bms_1 and bms_2 count only when isExtendedModel is
     * true. bms_s additionally needs DeviceModelChecker not to ignore the slave BMS for the
     * session serial. A null status gives false.
     */
    public boolean hasLoaderComponent() {
        DeviceCurBean bean = getDeviceBean();
        DeviceCurDataStatusBean status = bean.getStatus();
        if (status != null) {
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
                if (isExtendedModel() && !DeviceModelChecker.isSlaveBmsIgnored(UserSession.getInstance().getDeviceSn())) {
                    return true;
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
            if (status.getBms_1() != null && status.getBms_1().isInLoader()) {
                if (isExtendedModel()) {
                    return true;
                }
            }
            if (status.getBms_2() != null && status.getBms_2().isInLoader()) {
                if (isExtendedModel()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The model threshold depends on the product type. Type 7 counts as extended from model 4 up,
     * and any other type from model 2 up. For example, type 7 with model 3 gives false, while type
     * 5 with model 3 gives true.
     */
    public final boolean isExtendedModel() {
        DeviceCurBean bean = getDeviceBean();
        int productType = bean.getProductType();
        if (productType == 7) {
            return bean.getModel() > 3;
        } else {
            return bean.getModel() > 1;
        }
    }

    /**
     * Fetches the MQTT login certificate for the stored user id, saves it under the id followed by
     * "mqtt_login_certificate", and only then connects the MQTT client. Errors are ignored, so a
     * failed request leads to no connection attempt from here.
     */
    public void fetchMqttCertificate() {
        // load mqtt login certificate
        long userId = UserInfoStore.INSTANCE.getUserCode();
        deviceController.requestCertificate(userId)
                .subscribe(new DisposableObserver<String>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        SpUtils.getInstance().put(userId + "mqtt_login_certificate", s);
                        MqttClient.getInstance().connect(UserInfoStore.INSTANCE.getUserCode());
                    }
                });


    }

    /**
     * Used on the load path. It ignores text, parses jsonStr as an ArrayList of OilLinkTimeBean,
     * and returns a new empty ArrayList if parsing throws. The result must stay mutable, because
     * updateLinkTimeList may append to it.
     */
    public final List parseLinkTimesForLoad(String jsonStr, String text) {
        try {
            Type type = new TypeToken<ArrayList<OilLinkTimeBean>>() {
            }.getType();
            return (List) GsonUtils.fromJson(jsonStr, type);
        } catch (Exception e) {
            return new ArrayList<OilLinkTimeBean>();
        }
    }

    /**
     * Same parsing as parseLinkTimesForLoad, used by markLinkTimeUploaded before it clears a flag.
     */
    public final List parseLinkTimesForMark(String jsonStr, String text) {
        try {
            Type type = new TypeToken<ArrayList<OilLinkTimeBean>>() {
            }.getType();
            return (List) GsonUtils.fromJson(jsonStr, type);
        } catch (Exception e) {
            return new ArrayList<OilLinkTimeBean>();
        }
    }

    /**
     * Same parsing as parseLinkTimesForLoad, used by syncPendingLinkTimes before uploading.
     */
    public final List parseLinkTimesForSync(String jsonStr, String text) {
        try {
            Type type = new TypeToken<ArrayList<OilLinkTimeBean>>() {
            }.getType();
            return (List) GsonUtils.fromJson(jsonStr, type);
        } catch (Exception e) {
            return new ArrayList<OilLinkTimeBean>();
        }
    }

    /**
     * Merges a new use time into the stored list for the session's current serial. A null or empty
     * list is replaced by a one-entry list. Otherwise the first entry with a matching serial is
     * updated, and entries with an empty serial are skipped. If no entry matches, a new flagged
     * entry is appended. The list is always written back, then syncPendingLinkTimes uploads the
     * flagged entries.
     */
    public final void updateLinkTimeList(long second, List list) {
        if (list == null || list.isEmpty()) {
            OilLinkTimeBean oilLinkTimeBean = new OilLinkTimeBean();
            oilLinkTimeBean.setSn(UserSession.getInstance().getCurrentSn());
            oilLinkTimeBean.setUpdateTime(System.currentTimeMillis());
            oilLinkTimeBean.setUseTime(second);
            oilLinkTimeBean.setNeedUpload(true);
            List<OilLinkTimeBean> oilLinkTimeBeanList = new ArrayList<>();
            oilLinkTimeBeanList.add(oilLinkTimeBean);
            SpUtils.getInstance().put("oil_link_update_time", GsonUtils.toJson(oilLinkTimeBeanList));
        } else {
            boolean hasSn = false;
            for (Object object : list) {
                OilLinkTimeBean oilLinkTimeBean = (OilLinkTimeBean) object;
                String sn = oilLinkTimeBean.getSn();
                if (TextUtils.isEmpty(sn)) {
                    continue;
                }
                if (sn.equals(UserSession.getInstance().getCurrentSn())) {
                    hasSn = true;
                    long oldSecond = oilLinkTimeBean.getUseTime();
                    // An unchanged value leaves the entry as it is, including an already cleared
                    // needUpload, so repeated refreshes with the same run time cause no new
                    // upload.
                    if (!Long.valueOf(oldSecond).equals(second)) {
                        oilLinkTimeBean.setUseTime(second);
                        oilLinkTimeBean.setUpdateTime(System.currentTimeMillis());
                        oilLinkTimeBean.setNeedUpload(true);
                    }
                    break;
                }
            }
            if (!hasSn) {
                OilLinkTimeBean oilLinkTimeBean = new OilLinkTimeBean();
                oilLinkTimeBean.setSn(UserSession.getInstance().getCurrentSn());
                oilLinkTimeBean.setUpdateTime(System.currentTimeMillis());
                oilLinkTimeBean.setUseTime(second);
                oilLinkTimeBean.setNeedUpload(true);
                list.add(oilLinkTimeBean);
            }
            SpUtils.getInstance().put("oil_link_update_time", GsonUtils.toJson(list));
        }
        syncPendingLinkTimes();
    }

    /**
     * Sends one request per entry whose needUpload is set; entries without the flag are skipped.
     */
    public final void uploadPendingLinkTimes(List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Object object : list) {
            OilLinkTimeBean oilLinkTimeBean = (OilLinkTimeBean) object;
            if (oilLinkTimeBean.isNeedUpload()) {
                uploadLinkTime(oilLinkTimeBean);
            }
        }
    }

    /**
     * Re-reads storage rather than using an in-memory list, so the flag is cleared on the latest
     * stored copy. The parse runs through parseLinkTimes, and the write happens in its main-thread
     * callback.
     */
    public final void markLinkTimeUploaded(OilLinkTimeBean oilLinkTimeBean) {
        if (oilLinkTimeBean == null) {
            return;
        }
        String jsonStr = SpUtils.getInstance().getString("oil_link_update_time");
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        parseLinkTimes(jsonStr, text -> parseLinkTimesForMark(jsonStr, text), list -> markEntryUploaded(oilLinkTimeBean, list));
    }

    /**
     * Clears needUpload on the first entry with the same serial, if its use time is still the
     * uploaded one, then writes the whole list back. If no serial matches, the list is rewritten
     * unchanged.
     */
    public static void markEntryUploaded(OilLinkTimeBean oilLinkTimeBean, List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Object object : list) {
            OilLinkTimeBean item = (OilLinkTimeBean) object;
            if (TextUtils.equals(item.getSn(), oilLinkTimeBean.getSn())) {
                if (item.getUseTime() == oilLinkTimeBean.getUseTime()) item.setNeedUpload(false);
                break;
            }
        }
        SpUtils.getInstance().put("oil_link_update_time", GsonUtils.toJson(list));
    }

    /**
     * Hands the upload loop to AsyncRunner, so the parseLinkTimes callback returns without issuing
     * the requests itself.
     */
    public final void uploadPendingLinkTimesAsync(List list) {
        AsyncRunner.execute(() -> uploadPendingLinkTimes(list));
    }

    /**
     * Entry point of the upload path: read storage, parse it, then upload the flagged entries
     * through AsyncRunner. When nothing is stored, nothing is sent.
     */
    public final void syncPendingLinkTimes() {
        String jsonStr = SpUtils.getInstance().getString("oil_link_update_time");
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        parseLinkTimes(jsonStr, text -> parseLinkTimesForSync(jsonStr, text), list -> uploadPendingLinkTimesAsync(list));
    }

    /**
     * A static forwarder that takes the view model explicitly and returns its
     * buildMaintainItemList result.
     */
    public static List accessBuildMaintainItemList(Dg200DetailViewModel viewModel, OilMaintainItemListBean bean) {
        return viewModel.buildMaintainItemList(bean);
    }

    /**
     * A static forwarder to markLinkTimeUploaded on the given view model.
     */
    public static void accessMarkLinkTimeUploaded(Dg200DetailViewModel viewModel, OilLinkTimeBean bean) {
        viewModel.markLinkTimeUploaded(bean);
    }

}
