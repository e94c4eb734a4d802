/*
 * Drives a device settings screen: it reads the latest device snapshot from DeviceDataRepository,
 * overlays locally cached setting values from CacheSettingUtils, and publishes the rows of the
 * list through settingItems and other LiveData fields that the view observes. User changes go to
 * one of two command channels, chosen by device type: 3 uses Mm100CommandSender and 4 uses
 * Mm100ControllerProxy. Feature gates compare the firmware versions of entries in the module state
 * list and, for type 4, the Wi-Fi module version. Network calls run on RxJava and report back
 * through LiveData. deviceItem, hasUpgrade, batteryInfoShown and spaceProperty all feed
 * refreshSettingItems, so they must be set before it is called. A time zone change briefly
 * suppresses syncDeviceSettings.
 */
package com.galrador.mm100.setting;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrador.base.AppContext;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.DateUtils2;
import com.galrador.base.utils.TimeUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.BaseDetailViewModel;
import com.galrador.common.bean.DeviceCleanParamBean;
import com.galrador.common.bean.SpaceProperties;
import com.galrador.common.bean.common.space.SpaceItem;
import com.galrador.common.bean.core.upgrade.UpgradeBean;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.helper.EFBleAuthHelper;
import com.galrador.common.service.DeviceInfoServiceImpl;
import com.galrador.common.service.ServiceLocator;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.common.utils.CacheSettingUtils;
import com.galrador.common.utils.DeviceSpaceHelper;
import com.galrador.common.utils.BatteryInfoCache;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.common.utils.RxTransformers.ResponseTransformer;
import com.galrador.corebiz.mqtt.MqttSubscribeUtil;
import com.galrador.efsafety.api.BatterySafetyService;
import com.galrador.efsettings.bean.EFSettingTimeZoneCallback;
import com.galrador.mm100.R;
import com.galrador.mm100.bean.BbcInDataBean;
import com.galrador.mm100.bean.BbcOutDataBean;
import com.galrador.mm100.bean.BmsDataBean;
import com.galrador.mm100.bean.BmsTotalDataBean;
import com.galrador.mm100.bean.IcHighDataBean;
import com.galrador.mm100.bean.InvDataBean;
import com.galrador.mm100.bean.LabFeatureItemBean;
import com.galrador.mm100.bean.ModuleStateBean;
import com.galrador.mm100.bean.RtcBean;
import com.galrador.mm100.bean.SccDataBean;
import com.galrador.mm100.bean.SettingItemBean;
import com.galrador.mm100.bean.TimeZoneRequest;
import com.galrador.mm100.bean.iot.IotWifiVersionBean;
import com.galrador.mm100.setting.adapter.SettingItemAdapter;

import session.UserSession;

import device.LengthUnitManager;
import device.DeviceModelChecker;
import device.DeviceNameUtils;

import repository.DeviceDataRepository;
import data.DeviceListManager;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import observer.ResponseObserver;
import http.RequestBodyHelper;

import protocol.Mm100CommandSender;
import protocol.Mm100ControllerProxy;
import protocol.FirmwareVersionChecker;
import protocol.CableLengthConverter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import androidx.annotation.NonNull;

import api.ApiManager;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Most setters branch on the deviceType field, but some read UserSession.getDeviceType() directly,
 * so setDeviceType changes only the former group.
 */
public class MM100SettingViewModel extends BaseDetailViewModel {

    /**
     * Holds the rows for the settings list. refreshSettingItems replaces the whole list, while
     * updateSecondItemText edits an entry of the current list in place.
     */
    public MutableLiveData<List<SettingItemBean>> settingItems = new MutableLiveData<>();
    /**
     * Starts at 0 and is handed to DeviceSpaceHelper as its state data when unbinding.
     */
    public MutableLiveData<Integer> tabIndex = new MutableLiveData<>(0);
    /**
     * Assigned in the static block; getTag exposes it to anonymous observers that log under the
     * same tag.
     */
    public static final String TAG;
    /**
     * A snapshot of the session device type taken in the constructor. 3 routes commands to
     * Mm100CommandSender and 4 to Mm100ControllerProxy; with any other value most setters send
     * nothing.
     */
    public int deviceType =0;
    /**
     * Supplies the name, space name and model checks to refreshSettingItems, and must be non-null
     * whenever the space name has to fall back to it.
     */
    public DeviceListItemBean deviceItem;
    /**
     * Receives the upgrade response, or null when the call is unsuccessful or fails. It is written
     * with setValue, so the callback must run on the main thread.
     */
    public MutableLiveData<UpgradeBean> upgradeInfo = new MutableLiveData<>();

    public MutableLiveData<String> spaceName = new MutableLiveData<>();
    /**
     * Passed to the firmware upgrade row when the list is rebuilt; only setFirmwareUpgradeFlag
     * changes it.
     */
    public boolean hasUpgrade = false;

    public SpaceItem spaceItem;

    /**
     * Decides whether refreshSettingItems adds the battery information row. It comes from the
     * server, or from the per-SN cache when the request errors.
     */
    public boolean batteryInfoShown = false;
    /**
     * Posts true only for a successful clear response, and false both for an unsuccessful response
     * and for a thrown error.
     */
    public MutableLiveData<Boolean> clearResult =new MutableLiveData<>();

    /**
     * Set by onTimeZoneChanged. While it is true, syncDeviceSettings sends no settings request.
     */
    public boolean timeZoneChanging=false;

    /**
     * Counts the sync calls skipped since the last time zone change. The third skip clears
     * timeZoneChanging, so a fourth call reaches the device again.
     */
    public int timeZoneRetryCount=0;

    public String spaceId;

    /**
     * Both values are filled by refreshOilChargeSoc, either from the pack totals or from the
     * per-pack data of the cached SN, and stay 0 until then.
     */
    public int oilStopSoc;
    public int oilStartSoc;

    /**
     * Holds the value of the space property last requested, or null on failure. A non-empty value
     * replaces the device RTC zone id on the time zone row.
     */
    public MutableLiveData<String> spaceProperty =new MutableLiveData<>();

    /**
     * Starts with a string resource and is replaced by the system name from loadSpaceInfo.
     */
    public MutableLiveData<String> deviceSystemName =new MutableLiveData<>(StringUtils.getString(R.string.space_powerkit_system_name));

    /**
     * Second fallback for the space row text, used after the stored preference and before
     * deviceItem's own space name.
     */
    public MutableLiveData<String> spaceManagerName =new MutableLiveData<>();

    /**
     * The first battery pack SN seen by refreshOilChargeSoc. Per-pack data from any other SN is
     * ignored afterwards.
     */
    public String cachedSn = "";

    static {
        TAG = "MM100SettingViewModel";
    }

    public MM100SettingViewModel(@NonNull Application application) {
        // The super call comes first; the device type is read once here, and setDeviceType can
        // overwrite it later.
        super(application);
        deviceType = UserSession.getInstance().getDeviceType();
    }

    /**
     * For type 4, every module with source address 2 must pass the AC check, the scan stops at the
     * first failure, and the Wi-Fi standby check must also pass. If no such module exists the flag
     * stays false. Other types read the inverter's system version array instead, which must have
     * at least two elements and present InvData.
     */
    private boolean canSetAcStandbyTime() {
        boolean acFlag = false;
        if (UserSession.getInstance().getDeviceType()==4) {
            List<ModuleStateBean> listModuleBean = DeviceDataRepository.getInstance().getCurrentData().getModuleStateList();
            if (listModuleBean == null || listModuleBean.isEmpty()) {
                return false;
            }
            for (ModuleStateBean moduleBean : listModuleBean) {
                if (moduleBean.getSrcAddr() == 2) {
                    acFlag =  FirmwareVersionChecker.getInstance().isAcStandbyTimeSupported(moduleBean.getAppDbgVer(),moduleBean.getAppTestVer());
                    if (!acFlag) {
                        break;
                    }
                }
            }
            LogUtils.debug(TAG, "canSetACStandbyTime acFlag: " + acFlag);
            return acFlag && isWifiStandbySupported();
        }else {
            String sn = UserSession.getInstance().getCurrentSn();
            // Element 1 is passed where the module path passes getAppDbgVer, and element 0 where
            // it passes getAppTestVer.
            int[] sysVer = DeviceDataRepository.getInstance().getData(sn).getInvData().getSysVer();
            acFlag =  FirmwareVersionChecker.getInstance().isAcStandbyTimeSupported(sysVer[1],sysVer[0]);
        }
        return acFlag;
    }

    /**
     * Every module with source address 3 must pass. It returns false as soon as one fails, and
     * also when none is present, because the flag starts false.
     */
    private boolean isModule3Ok() {
        boolean stateFlag = false;
        List<ModuleStateBean> listModuleBean = DeviceDataRepository.getInstance().getCurrentData().getModuleStateList();
        if (listModuleBean == null || listModuleBean.isEmpty()) {
            return false;
        }
        for (ModuleStateBean moduleBean : listModuleBean) {
            if (moduleBean.getSrcAddr() == 3) {
                stateFlag =  FirmwareVersionChecker.getInstance().isModule3Supported(moduleBean.getAppDbgVer(),moduleBean.getAppTestVer());
                if (!stateFlag) {
                    return stateFlag;
                }
            }
        }
        return stateFlag;
    }

    /**
     * On type 4 the Wi-Fi firmware must first allow AC custom settings; other types depend only on
     * the modules at address 3.
     */
    private boolean isSupportAcCustom() {
        if (UserSession.getInstance().getDeviceType() == 4) {
            if (isWifiAcCustomSupported()) {
                return isModule3Ok();
            }else {
                return false;
            }
        }else {
            return isModule3Ok();
        }
    }

    /**
     * Checks only for presence at address 3, without any version check, unlike isModule3Ok.
     */
    private boolean hasModuleSrcAddr3() {
        boolean moduleSrcAddr3 = false;
        List<ModuleStateBean> listModuleBean = DeviceDataRepository.getInstance().getCurrentData().getModuleStateList();
        if (listModuleBean == null || listModuleBean.isEmpty()) {
            return false;
        }
        for (ModuleStateBean moduleBean : listModuleBean) {
            if (moduleBean.getSrcAddr() == 3) {
                moduleSrcAddr3 = true;
                break;
            }
        }
        return moduleSrcAddr3;
    }

    /**
     * Only the first module at address 2 in list order is version checked; later duplicates are
     * never looked at.
     */
    private boolean module2VersionOk() {
        List<ModuleStateBean> listModuleBean = DeviceDataRepository.getInstance().getCurrentData().getModuleStateList();
        if (listModuleBean == null || listModuleBean.isEmpty()) {
            return false;
        }
        for (ModuleStateBean moduleBean : listModuleBean) {
            if (moduleBean.getSrcAddr() == 2) {
                return FirmwareVersionChecker.getInstance().isModule2Supported(moduleBean.getAppDbgVer(),moduleBean.getAppTestVer());
            }
        }
        return false;
    }

    /**
     * Mirrors canSetAcStandbyTime with source address 81 for type 4, and with the DC output
     * board's system version array for other types.
     */
    private boolean canSetDcStandbyTime() {
        boolean dcFlag = false;
        if (UserSession.getInstance().getDeviceType()==4) {
            List<ModuleStateBean> listModuleBean = DeviceDataRepository.getInstance().getCurrentData().getModuleStateList();
            if (listModuleBean == null || listModuleBean.isEmpty()) {
                return false;
            }
            for (ModuleStateBean moduleBean : listModuleBean) {
                if (moduleBean.getSrcAddr() == 81) {
                    dcFlag =  FirmwareVersionChecker.getInstance().isDcStandbyTimeSupported(moduleBean.getAppDbgVer(),moduleBean.getAppTestVer());
                    if (!dcFlag) {
                        break;
                    }
                }
            }
            LogUtils.debug(TAG, "canSetDCStandbyTime dcFlag: " + dcFlag);
            return dcFlag && isWifiStandbySupported();
        }else {
            String sn = UserSession.getInstance().getCurrentSn();
            // Same element order as the AC path: element 1 first, then element 0. BbcOutData for
            // the current SN must be present.
            int[] sysVer = DeviceDataRepository.getInstance().getData(sn).getBbcOutData().getSysVer();
            dcFlag =  FirmwareVersionChecker.getInstance().isDcStandbyTimeSupported(sysVer[1],sysVer[0]);
        }
        return dcFlag;
    }

    /**
     * Needs a passing module at both address 4 and address 2. Each match overwrites its flag, so
     * the last module for an address decides; for example [4 passes, 2 passes, 4 fails] gives
     * false.
     */
    private boolean isSupportDoubleModuleAndWifIntegration() {
        boolean stateFlag = false;
        List<ModuleStateBean> listModuleBean = DeviceDataRepository.getInstance().getCurrentData().getModuleStateList();
        if (listModuleBean == null || listModuleBean.isEmpty()) {
            return false;
        }
        boolean dcStateFlag = false;
        boolean acStateFlag = false;
        for (ModuleStateBean moduleBean : listModuleBean) {
            if (moduleBean.getSrcAddr() == 4) {
                dcStateFlag =  FirmwareVersionChecker.getInstance().isModule4DoubleSupported(moduleBean.getAppDbgVer(),moduleBean.getAppTestVer());
            }else if (moduleBean.getSrcAddr() == 2) {
                acStateFlag =  FirmwareVersionChecker.getInstance().isModule2DoubleSupported(moduleBean.getAppDbgVer(),moduleBean.getAppTestVer());
            }
        }
        if (dcStateFlag && acStateFlag) {
            stateFlag = true;
        }
        return stateFlag;
    }

    /**
     * Presence only; used together with hasModuleSrcAddr3 by hasModule8and3.
     */
    private boolean hasModuleSrcAddr8() {
        boolean hasModule = false;
        List<ModuleStateBean> listModuleBean = DeviceDataRepository.getInstance().getCurrentData().getModuleStateList();
        if (listModuleBean == null || listModuleBean.isEmpty()) {
            return false;
        }
        for (ModuleStateBean moduleBean : listModuleBean) {
            if (moduleBean.getSrcAddr() == 8) {
                hasModule = true;
                break;
            }
        }
        return hasModule;
    }

    /**
     * Presence only; it gates the relay row in refreshSettingItems.
     */
    private boolean hasModuleType55() {
        boolean moduleFlag = false;
        List<ModuleStateBean> listModuleBean = DeviceDataRepository.getInstance().getCurrentData().getModuleStateList();
        if (listModuleBean == null || listModuleBean.isEmpty()) {
            return false;
        }
        for (ModuleStateBean moduleBean : listModuleBean) {
            if (moduleBean.getSrcAddr() == 55) {
                moduleFlag = true;
                break;
            }
        }
        return moduleFlag;
    }

    /**
     * These Wi-Fi checks read the IoT Wi-Fi version from the current snapshot and return false
     * when that version has not been reported yet.
     */
    private boolean isWifiMainPowerSupported() {
        IotWifiVersionBean dashBoardData = DeviceDataRepository.getInstance().getCurrentData().getIotWifiVersion();
        if (dashBoardData != null) {
            return FirmwareVersionChecker.getInstance().isWifiMainPowerSupported(
                    dashBoardData.getWifiDbgVer(), dashBoardData.getWifiTestVer()
            );
        }
        return false;
    }

    private boolean isWifiStandbySupported() {
        IotWifiVersionBean dashBoardData = DeviceDataRepository.getInstance().getCurrentData().getIotWifiVersion();
        if (dashBoardData != null) {
            return FirmwareVersionChecker.getInstance().isWifiStandbySupported(
                    dashBoardData.getWifiDbgVer(), dashBoardData.getWifiTestVer()
            );
        }
        return false;
    }

    private boolean isWifiAcCustomSupported() {
        IotWifiVersionBean dashBoardData = DeviceDataRepository.getInstance().getCurrentData().getIotWifiVersion();
        if (dashBoardData != null) {
            return FirmwareVersionChecker.getInstance().isWifiAcCustomSupported(
                    dashBoardData.getWifiDbgVer(), dashBoardData.getWifiTestVer()
            );
        }
        return false;
    }

    private boolean isWifiDoubleModuleSupported() {
        IotWifiVersionBean dashBoardData = DeviceDataRepository.getInstance().getCurrentData().getIotWifiVersion();
        if (dashBoardData != null) {
            return FirmwareVersionChecker.getInstance().isWifiDoubleModuleSupported(
                    dashBoardData.getWifiDbgVer(), dashBoardData.getWifiTestVer()
            );
        }
        return false;
    }

    /**
     * Passed as the success and failure callbacks when BLE auth is cleared during unbinding. They
     * take no action and return null where Kotlin expects Unit.
     */
    public static Unit onBleAuthSuccess() {
        return null;
    }

    public static Unit onBleAuthFailure() {
        return null;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * On type 4 the Wi-Fi dual module check gates the module check; other types use only
     * isBothOkSmart.
     */
    public boolean isDualModuleReady() {
        if (UserSession.getInstance().getDeviceType() == 4) {
            if (isWifiDualModuleSupported()) {
                return isBothOkSmart();
            }else {
                return false;
            }
        }else {
            return isBothOkSmart();
        }
    }

    /**
     * Only the first module at address 80 is checked; without one the result is false.
     */
    public boolean isModule80Ok() {
        List<ModuleStateBean> listModuleBean = DeviceDataRepository.getInstance().getCurrentData().getModuleStateList();
        if (listModuleBean == null || listModuleBean.isEmpty()) {
            return false;
        }
        for (ModuleStateBean moduleBean : listModuleBean) {
            if (moduleBean.getSrcAddr() == 80) {
                return FirmwareVersionChecker.getInstance().isModule80Supported(moduleBean.getAppDbgVer(),moduleBean.getAppTestVer());
            }
        }
        return false;
    }

    /**
     * Text that is empty or fails DateUtils2.isNumeric is dropped silently, and nothing is cached
     * or reported back. The same pattern holds for the C, D and G variants below.
     */
    public void setIntConfigA(String valStr) {
        if (deviceType == 3) {
            if (!TextUtils.isEmpty(valStr)) {
                if (DateUtils2.isNumeric(valStr)) {
                    int val = Integer.parseInt(valStr);
                    Mm100CommandSender.getInstance().setIntConfigA(val);
                }
            }
        }else if(deviceType == 4){
            if (!TextUtils.isEmpty(valStr)) {
                if (DateUtils2.isNumeric(valStr)) {
                    int val = Integer.parseInt(valStr);
                    Mm100ControllerProxy.getInstance().setIntConfigA(val);
                }
            }
        }
    }

    /**
     * The pack totals win unless both oil SOC values are 0. In that case the per-pack data is
     * used, but only for the first SN cached. For example, totals of 0/0 and a pack SN "A" with an
     * empty cache store "A" and copy that pack's values; later data for pack "B" changes nothing.
     */
    public void refreshOilChargeSoc() {
        BmsTotalDataBean totalDataBean =DeviceDataRepository.getInstance().getCurrentData().getBmsTotalData();
        if(totalDataBean==null)return;
        int oilStartSoc = totalDataBean.getOilChgStartSoc();
        int oilStopSoc = totalDataBean.getOilChgStopSoc();

        if (oilStartSoc == 0 && oilStopSoc == 0) { //bmsData
            BmsDataBean bmsDataBean = DeviceDataRepository.getInstance().getCurrentData().getBmsData();
            if (bmsDataBean != null&&bmsDataBean.getSn()!=null) {
                if (TextUtils.isEmpty(cachedSn)) {
                    cachedSn = bmsDataBean.getSn();
                }
                String sn = bmsDataBean.getSn();
                if (sn.equals(cachedSn)) {
                    this.oilStopSoc = bmsDataBean.getOilStopSoc();
                    this.oilStartSoc = bmsDataBean.getOilStartSoc();
                    // Only the per-pack path rebuilds the list; the totals path just stores the
                    // numbers.
                    refreshSettingItems();
                }
            }
        } else {
            // The local fields shadow the stored ones here, so the this-qualified names are needed
            // to update the ViewModel's state.
            this.oilStopSoc = oilStopSoc;
            this.oilStartSoc = oilStartSoc;
        }
    }

    public void setIntConfigC(String valStr) {
        if (deviceType == 3) {
            if (!TextUtils.isEmpty(valStr)) {
                if (DateUtils2.isNumeric(valStr)) {
                    int val = Integer.parseInt(valStr);
                    Mm100CommandSender.getInstance().setIntConfigC(val);
                }
            }
        }else if (deviceType == 4) {
            if (!TextUtils.isEmpty(valStr)) {
                if (DateUtils2.isNumeric(valStr)) {
                    int val = Integer.parseInt(valStr);
                    Mm100ControllerProxy.getInstance().setIntConfigC(val);
                }
            }
        }
    }

    /**
     * Uses the Wi-Fi dual module gate on type 4, then the version of the first module at address
     * 81.
     */
    public boolean isSupportDcCustom() {
        if (UserSession.getInstance().getDeviceType() == 4) {
            if (isWifiDualModuleSupported()) {
                return canDcCustom();
            }else {
                return false;
            }
        }else {
            return canDcCustom();
        }
    }

    public void setIntConfigD(String valStr) {
        if (deviceType == 3) {
            if (!TextUtils.isEmpty(valStr)) {
                if (DateUtils2.isNumeric(valStr)) {
                    int val = Integer.parseInt(valStr);
                    Mm100CommandSender.getInstance().setIntConfigD(val);
                }
            }
        }else if (deviceType == 4) {
            if (!TextUtils.isEmpty(valStr)) {
                if (DateUtils2.isNumeric(valStr)) {
                    int val = Integer.parseInt(valStr);
                    Mm100ControllerProxy.getInstance().setIntConfigD(val);
                }
            }
        }
    }

    /**
     * Needs passing modules at both address 4 and address 2 under the dual checks. As with the
     * double checks, the last module for an address wins, and an empty or missing list gives
     * false.
     */
    public final boolean isBothOkSmart() {
        boolean flag = false;
        List<ModuleStateBean> listModuleBean = DeviceDataRepository.getInstance().getCurrentData().getModuleStateList();
        if (listModuleBean == null || listModuleBean.isEmpty()) {
            flag = false;
        }else {
            boolean hasModule4 = false;
            boolean hasModule2 = false;
            for (ModuleStateBean moduleBean : listModuleBean) {
                if (moduleBean.getSrcAddr() == 4) {
                    hasModule4 = FirmwareVersionChecker.getInstance().isModule4DualSupported(moduleBean.getAppDbgVer(),moduleBean.getAppTestVer());
                } else if (moduleBean.getSrcAddr() == 2) {
                    hasModule2 = FirmwareVersionChecker.getInstance().isModule2DualSupported(moduleBean.getAppDbgVer(),moduleBean.getAppTestVer());
                }
            }
            if (hasModule4 && hasModule2) {
                flag = true;
            }else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Index 1 is the device name row in the order refreshSettingItems builds, after the header at
     * index 0. The same list instance is edited and posted again, so observers get an unchanged
     * reference.
     */
    public void updateSecondItemText(String extendText) {
        List<SettingItemBean> settingItemBeans = settingItems.getValue();
        if (settingItemBeans != null && !settingItemBeans.isEmpty() && settingItemBeans.size() > 1) {
            SettingItemBean SecondItemBean = settingItemBeans.get(1);
            SecondItemBean.setItemExtendText(extendText);
            settingItems.postValue(settingItemBeans);
        }
    }

    public boolean isSupportDoubleModuleFuture() {
        if (UserSession.getInstance().getDeviceType() == 4) {
            if (isWifiDoubleModuleSupported()) {
                return isSupportDoubleModuleAndWifIntegration();
            }else {
                return false;
            }
        }else {
            return isSupportDoubleModuleAndWifIntegration();
        }
    }

    /**
     * Only the first module at address 81 decides; without one the result is false.
     */
    public final boolean canDcCustom() {
        List<ModuleStateBean> listModuleBean = DeviceDataRepository.getInstance().getCurrentData().getModuleStateList();
        if (listModuleBean == null || listModuleBean.isEmpty()) {
            return false;
        }
        for (ModuleStateBean moduleBean : listModuleBean) {
            if (moduleBean.getSrcAddr() == 81) {
                return FirmwareVersionChecker.getInstance().isModule81Supported(moduleBean.getAppDbgVer(),moduleBean.getAppTestVer());
            }
        }
        return false;
    }

    /**
     * Works on the adapter's own data rather than settingItems. Only the first len_unit row whose
     * text differs from the user's current unit text is updated and redrawn, and the method then
     * returns.
     */
    public void refreshLenUnitItem(SettingItemAdapter settingItemAdapter) {
        if (settingItemAdapter != null) {
            List<SettingItemBean> settingItemBeans = settingItemAdapter.getData();
            if (settingItemBeans.isEmpty())return;

            for (int i = 0; i < settingItemBeans.size(); i++) {
                SettingItemBean itemBean =settingItemBeans.get(i);
                if (TextUtils.isEmpty(itemBean.getItemTag())) {
                    continue;
                }
                if (itemBean.getItemTag().equals("len_unit")) {
                    String unitExtend = LengthUnitManager.getInstance().getLengthUnitText(UserSession.getInstance().getUserId());
                    if (!itemBean.getItemExtendText().equals(unitExtend)) {
                        itemBean.setItemExtendText(unitExtend);
                        settingItemAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * On type 4 the Wi-Fi main power gate must pass before the address 2 version check; other
     * types use the version check alone.
     */
    public boolean isSupportMainPower() {
        if (UserSession.getInstance().getDeviceType() == 4) {
            if (isWifiMainPowerSupported()) {
                return module2VersionOk();
            }else {
                return false;
            }
        }else {
            return module2VersionOk();
        }
    }

    public void setIntConfigG(String valStr) {
        if (deviceType == 3) {
            if (!TextUtils.isEmpty(valStr)) {
                if (DateUtils2.isNumeric(valStr)) {
                    int val = Integer.parseInt(valStr);
                    Mm100CommandSender.getInstance().setIntConfigG(val);
                }
            }
        }else if (deviceType == 4) {
            if (!TextUtils.isEmpty(valStr)) {
                if (DateUtils2.isNumeric(valStr)) {
                    int val = Integer.parseInt(valStr);
                    Mm100ControllerProxy.getInstance().setIntConfigG(val);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public void clearDashboard(String sn) {
        // Builds the request with the SN and the value 2 passed to DeviceCleanParamBean, and
        // serializes it with GsonUtils.toJson into the request body.
        DeviceCleanParamBean paramBean = new DeviceCleanParamBean(sn, 2);
        String data = GsonUtils.toJson(paramBean);
        // The request runs on Schedulers.io() and its results arrive on the main thread. Both
        // callbacks report only through clearResult.
        ApiManager.getDeviceApi().clearDeviceData(RequestBodyHelper.create(data)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> response) {
                        if (response.isSuccess()) {
                            LogUtils.debug(getTag(), "clearDashboard success");
                            clearResult.postValue(true);
                        } else {
                            LogUtils.debug(getTag(), "clearDashboard fail");
                            clearResult.postValue(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.debug(getTag(), "clearDashboard throw error: " + throwable.getMessage());
                        clearResult.postValue(false);
                    }
                });
    }

    /**
     * Checks only presence at both addresses, with no version checks.
     */
    public boolean hasModule8and3() {
        boolean hasModule8Type = hasModuleSrcAddr8();
        boolean hasModule3Type = hasModuleSrcAddr3();
        return hasModule8Type && hasModule3Type;
    }

    /**
     * Same single-row update as refreshLenUnitItem, but for the temp_unit row, using the user's
     * temperature unit text.
     */
    public void refreshTempUnitItem(SettingItemAdapter settingItemAdapter) {
        if (settingItemAdapter != null) {
            List<SettingItemBean> settingItemBeans = settingItemAdapter.getData();
            if (settingItemBeans.isEmpty())return;

            for (int i = 0; i < settingItemBeans.size(); i++) {
                SettingItemBean itemBean =settingItemBeans.get(i);
                if (TextUtils.isEmpty(itemBean.getItemTag())) {
                    continue;
                }
                if (itemBean.getItemTag().equals("temp_unit")) {
                    String unitExtend = LengthUnitManager.getInstance().getTempUnitText(UserSession.getInstance().getUserId());
                    if (!itemBean.getItemExtendText().equals(unitExtend)) {
                        itemBean.setItemExtendText(unitExtend);
                        settingItemAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Sends nothing when deviceType is neither 3 nor 4.
     */
    public void resetDeviceCache() {
        if (deviceType == 3) {
            Mm100CommandSender.getInstance().resetDeviceCache();
        }else if (deviceType == 4) {
            Mm100ControllerProxy.getInstance().resetDeviceCache();
        }
    }

    /**
     * getAcCurrentMax returns 0 when no configuration is reported, so an input of 0 then counts as
     * a match.
     */
    public boolean isAcCurMax(int current) {
        boolean flag = false;
        int currentDb = getAcCurrentMax();
        if (current == currentDb) {
            flag = true;
        }else {
            flag = false;
        }
        return flag;
    }

    /**
     * Same comparison against the pass-by maximum, and also 0 when no configuration is present.
     */
    public boolean isPassByCurMax(int current) {
        boolean flag = false;
        int currentDb = getPassByCurMax();
        if (current == currentDb) {
            flag = true;
        }else {
            flag = false;
        }
        return flag;
    }

    /**
     * True only when work mode 2 equals 1 and charging is not paused; false when no input board
     * data is present.
     */
    public boolean isAcChgEnabled() {
        boolean flag = false;
        BbcInDataBean bbcInDataBean = DeviceDataRepository.getInstance().getCurrentData().getBbcInData();
        if (bbcInDataBean!=null) {
            flag = (bbcInDataBean.getWorkMode2() == 1) && (bbcInDataBean.getChargePause() == 0);
        }
        return flag;
    }

    /**
     * getCableLength already converts to the user's unit, so the input must be in that unit too.
     */
    public boolean isCableLengthMatch(int position, int inputLength) {
        boolean flag = false;
        int currentDb = getCableLength(position);
        if (inputLength == currentDb) {
            flag = true;
        }else {
            flag = false;
        }
        return flag;
    }

    /**
     * getMaxChargeCurrent divides the device value by 1000, so this compares whole units.
     */
    public boolean isMaxChargeCurMatch(int current) {
        return current == getMaxChargeCurrent();
    }

    public final boolean isWifiDualModuleSupported() {
        IotWifiVersionBean dashBoardData = DeviceDataRepository.getInstance().getCurrentData().getIotWifiVersion();
        if (dashBoardData != null) {
            return FirmwareVersionChecker.getInstance().isWifiDualModuleSupported(
                    dashBoardData.getWifiDbgVer(), dashBoardData.getWifiTestVer()
            );
        }
        return false;
    }

    /**
     * Uses the same ac_standby_power key that setAcStandbyPower writes, so both read and write one
     * cached entry; returns 0 without inverter data.
     */
    public int getAcStandbyPower() {
        InvDataBean invDataBean = DeviceDataRepository.getInstance().getCurrentData().getInvData();
        if (invDataBean != null) {
            return CacheSettingUtils.INSTANCE.getRecentValue("ac_standby_power", invDataBean.getInvNoLoadPwr());
        }
        return 0;
    }

    /**
     * Merges the reported standby time under ac_time_out; 0 when the IC data is missing.
     */
    public int getAcTimeout() {
        int acTimeOut = 0;
        IcHighDataBean icHighDataBean = DeviceDataRepository.getInstance().getCurrentData().getIcHighData();
        if(icHighDataBean!=null) {
            int timeOut = icHighDataBean.getStandByTime();
            acTimeOut = CacheSettingUtils.INSTANCE.getRecentValue("ac_time_out", timeOut);
        }
        return acTimeOut;
    }

    /**
     * The configured maximum AC current is cast to int; 0 when the IC data or its configuration is
     * absent.
     */
    public int getAcCurrentMax() {
        int acCurSet = 0;
        IcHighDataBean icHighDateBean = DeviceDataRepository.getInstance().getCurrentData().getIcHighData();
        if (icHighDateBean != null && icHighDateBean.getAppToICCfg() != null) {
            acCurSet = icHighDateBean.getAppToICCfg().getAcCurrMaxSet();
        }
        return acCurSet;
    }

    public int getPassByCurMax() {
        int passByCurMax = 0;
        IcHighDataBean icHighDateBean = DeviceDataRepository.getInstance().getCurrentData().getIcHighData();
        if (icHighDateBean != null && icHighDateBean.getAppToICCfg() != null) {
            passByCurMax = icHighDateBean.getAppToICCfg().getPassByCurMax();
        }
        return passByCurMax;
    }

    /**
     * Merges the reported frequency byte under the ac_output_freq key; 0 without configuration.
     */
    public int getAcOutputFreq() {
        int acFreq = 0;
        IcHighDataBean icHighDateBean = DeviceDataRepository.getInstance().getCurrentData().getIcHighData();
        if (icHighDateBean != null && icHighDateBean.getAppToICCfg() != null) {
            byte acFrequencySet = icHighDateBean.getAppToICCfg().getAcFrequencySet();
            acFreq = CacheSettingUtils.INSTANCE.getRecentValue("ac_output_freq", acFrequencySet);
        }
        return acFreq;
    }

    /**
     * Same lookup as getAcOutputFreq with the frequency unit appended, so missing data shows the
     * text 0 followed by the unit.
     */
    public String getAcOutputFreqText() {
        int acFreq = 0;
        IcHighDataBean icHighDateBean = DeviceDataRepository.getInstance().getCurrentData().getIcHighData();
        if (icHighDateBean != null && icHighDateBean.getAppToICCfg() != null) {
            byte acFrequencySet = icHighDateBean.getAppToICCfg().getAcFrequencySet();
            acFreq = CacheSettingUtils.INSTANCE.getRecentValue("ac_output_freq", acFrequencySet);
        }
        return acFreq + StringUtils.getString(R.string.unit_freq);
    }

    /**
     * Unit-returning wrappers around postLoading and postIdle, so they can be passed as method
     * references to DeviceSpaceHelper's start and complete hooks.
     */
    public final Unit showLoadingState() {
        postLoading();
        return null;
    }

    public final Unit hideLoadingState() {
        postIdle();
        return null;
    }

    /**
     * True only when the merged value for ac_output_switch equals 1; missing configuration gives
     * false.
     */
    public boolean isPowerOutput() {
        IcHighDataBean icHighDateBean = DeviceDataRepository.getInstance().getCurrentData().getIcHighData();
        boolean powerFlag = false;
        if (icHighDateBean != null && icHighDateBean.getAppToICCfg() != null) {
            byte acEState = icHighDateBean.getAppToICCfg().getPowerOn();
            int cacheState = CacheSettingUtils.INSTANCE.getRecentValue("ac_output_switch",(int)  acEState);
            if (cacheState == 1) {
                powerFlag = true;
            }
        }
        return powerFlag;
    }

    /**
     * DeviceSpaceHelper's result callback; the scene flag is cleared only on a true result.
     */
    public final Unit onSceneConfirm(Boolean aBoolean) {
        if (aBoolean) {
            clearSceneFlag();
        }
        return null;
    }

    /**
     * A stored key state of 2 or 4 always gives false. Otherwise the result is true only when the
     * charge type is below 2; for example, a missing preference (-1) and charge type 1 give true.
     */
    public boolean isChargeTypeSafe() {
        String key = "m10_key_cfg_sta" + UserSession.getInstance().getCurrentSn();
        // The key is per SN, and -1 is the default when nothing has been stored for this device.
        int chgStaSp = SpUtils.getInstance().getInt(key, -1).intValue();
        boolean flag = false;
        if (chgStaSp != 2 && chgStaSp != 4) {
            BbcInDataBean bbcInDataBean = DeviceDataRepository.getInstance().getCurrentData().getBbcInData();
            if (bbcInDataBean == null) {
                return false;
            }
            if (bbcInDataBean.getChargeType() < 2) {
                flag = true;
            }
        }
        return flag;
    }

    public void refreshSettingItems() {
        // A new list is built on every call, so every row reflects the current fields and
        // snapshot. setValue requires callers to be on the main thread.
        List<SettingItemBean> settingItemList = new ArrayList<>();
        SettingItemBean allItemBean;
        settingItemList.add(new SettingItemBean(0,
                AppContext.getApp().getResources().getString(R.string.device_setting_general)));
        // The name is taken from deviceItem first, then from the per-SN preference, and finally
        // from the model's default name plus the last four SN characters; for example, SN
        // ABCD123456 gives the default name followed by -3456.
        String deviceName;
        if (deviceItem != null) {
            deviceName = deviceItem.getDeviceName();
        }else {
            deviceName = "";
        }
        String sn = UserSession.getInstance().getCurrentSn();
        if (TextUtils.isEmpty(deviceName)) {
            String modTagFlag = sn+"mm100_device_name_flag";
            deviceName = SpUtils.getInstance().getString(modTagFlag);
            if (TextUtils.isEmpty(deviceName) && deviceItem != null) {
                // substring needs an SN of at least four characters.
                deviceName = DeviceNameUtils.getDefaultName(deviceItem.getProductType(), deviceItem.getModel()).toString()
                        + "-" + sn.substring(sn.length() - 4);
            }
        }
        // The resolved name is pushed to the session for every type, but to the BLE name only for
        // type 3.
        UserSession.getInstance().setDeviceName(deviceName);
        if (deviceType == 3) {
            UserSession.getInstance().setBleDeviceName(deviceName);
        }
        allItemBean = new SettingItemBean(3,1,
                AppContext.getApp().getResources().getString(R.string.device_setting_general_modify_devicename_title),
                "modifyName",UserSession.getInstance().isOnline(),false,true, deviceName);
        settingItemList.add(allItemBean);

        // The stored value comes first, then spaceManagerName, then deviceItem's space name, which
        // requires deviceItem to be set by then.
        String tempSpaceName =SpUtils.getInstance().getString(sn+"mm100_space_name_flag");
        if (TextUtils.isEmpty(tempSpaceName)) {
            tempSpaceName = spaceManagerName.getValue();
            if (TextUtils.isEmpty(tempSpaceName)) {
                tempSpaceName = deviceItem.getSpaceName();
            }
        }
        LogUtils.debug(TAG,"spaceManagerName: "+tempSpaceName);
        allItemBean = new SettingItemBean(3,2,
                AppContext.getApp().getResources().getString(R.string.device_space_setting_title),
                "spaceManager",true,false,true,tempSpaceName);
        settingItemList.add(allItemBean);

        // Sharing is offered only to the owner of a type 4 device.
        if (UserSession.getInstance().isOwner() && UserSession.getInstance().getDeviceType()==4) {
            allItemBean = new SettingItemBean(3,2,
                    AppContext.getApp().getResources().getString(R.string.device_share),"shareDevice", UserSession.getInstance().isOnline());
            settingItemList.add(allItemBean);
        }

        boolean isMM305 = DeviceModelChecker.isMm305(deviceItem);
        boolean hideNextFlag = true;
        if (isMM305) {
            allItemBean = new SettingItemBean(2,2,
                    AppContext.getApp().getResources().getString(R.string.device_mm305_setting_item_beep),"beep", UserSession.getInstance().isOnline());
            // The beep switch shows the merged value for setting_key_beep_enable, the key
            // setBeepEnabled writes, and BbcOutData for the current SN must exist.
            BbcOutDataBean bbcOutDataBean = DeviceDataRepository.getInstance().getData(sn).getBbcOutData();
            int beepEn = bbcOutDataBean.getBeepEn();
            int beepStatus = CacheSettingUtils.INSTANCE.getRecentValue("setting_key_beep_enable", beepEn);
            allItemBean.setSwitchChecked(beepStatus==1);
            settingItemList.add(allItemBean);
        }

        String tempTag = "m10_key_cfg_sta"+ UserSession.getInstance().getCurrentSn();
        int tempChargeSta = SpUtils.getInstance().getInt(tempTag, -1).intValue();
        // An empty space property falls back to the device RTC zone id from getTimezoneId, which
        // is itself empty when no RTC data exists.
        String timeZoneText = spaceProperty.getValue();
        // the next arrow is hidden only for a space time zone while the key config state is 2 or 4
        if (TextUtils.isEmpty(timeZoneText)) {
            timeZoneText=getTimezoneId();
            hideNextFlag = false;
        }else if (tempChargeSta != 2 && tempChargeSta != 4) {
            hideNextFlag = false;
        }
        if (DeviceModelChecker.isMm305(deviceItem)) {
            allItemBean = new SettingItemBean(3, 2,
                    AppContext.getApp().getResources().getString(R.string.device_mm305_setting_item_timezone),
                    "tag_time_zone", UserSession.getInstance().isOnline(),false,true,timeZoneText);
            allItemBean.setHideNextIcon(hideNextFlag);
            settingItemList.add(allItemBean);
        }

        // The text comes from the battery pack standby time, in minutes, through
        // formatTimeoutText.
        String unitTimeOutExtend = formatTimeoutText("unit_timeout");
        allItemBean = new SettingItemBean(3,2,
                AppContext.getApp().getResources().getString(R.string.device_mm305_setting_item_standbytime),
                "auto_time", UserSession.getInstance().isOnline(),false,true,unitTimeOutExtend);
        settingItemList.add(allItemBean);

        // The AC and DC standby rows carry no extend text.
        allItemBean = new SettingItemBean(3,2,
                AppContext.getApp().getResources().getString(R.string.device_mm305_setting_item_AC_standby),
                "ac_standby_auto_time", UserSession.getInstance().isOnline());
        settingItemList.add(allItemBean);

        allItemBean = new SettingItemBean(3,2,
                AppContext.getApp().getResources().getString(R.string.device_mm305_setting_item_DC_standby),
                "dc_standby_auto_time", UserSession.getInstance().isOnline());
        settingItemList.add(allItemBean);

        allItemBean = new SettingItemBean(3,2,
                AppContext.getApp().getResources().getString(R.string.device_mm305_setting_advanced_item_relay),"tag_relay_setting");
        if (hasModuleType55()) { //含有55模块，才作显示
            settingItemList.add(allItemBean);
        }

        allItemBean = new SettingItemBean(3,2,
                AppContext.getApp().getResources().getString(R.string.device_mm305_setting_item_unit),"tag_unit_setting");
        settingItemList.add(allItemBean);

        allItemBean = new SettingItemBean(3,3,
                AppContext.getApp().getResources().getString(R.string.device_set_user_manual),"tag_device_user_guide");
        settingItemList.add(allItemBean);

        String sectionTitle = AppContext.getApp().getResources().getString(R.string.device_mm305_setting_sectiontitle_other);
        allItemBean = new SettingItemBean(0,sectionTitle);
        settingItemList.add(allItemBean);

        // hasUpgrade is passed to the row, so setFirmwareUpgradeFlag must rebuild the list for the
        // change to show.
        allItemBean = new SettingItemBean(3,1,
                AppContext.getApp().getResources().getString(R.string.setting_firmware_upgrade), "upgrade_firmware",
                UserSession.getInstance().isOnline(),hasUpgrade);
        settingItemList.add(allItemBean);

        allItemBean = new SettingItemBean(3,2,
                AppContext.getApp().getResources().getString(R.string.device_setting_battery_information),"tag_battery_info",
                UserSession.getInstance().isOnline(),false);
        // The row is built every time but added only after loadBatteryInfoVisibility has set the
        // flag.
        if (batteryInfoShown) {
            settingItemList.add(allItemBean);
        }

        allItemBean = new SettingItemBean(3,2,
                AppContext.getApp().getResources().getString(R.string.device_setting_header_about),
                "specification",true,false);
        settingItemList.add(allItemBean);

        allItemBean = new SettingItemBean(3,2,
                AppContext.getApp().getResources().getString(R.string.profile_help_and_feedback),
                "help_center",true,false);
        settingItemList.add(allItemBean);

        // The clear usage data row is added only for the model that DeviceModelChecker.isMm305
        // accepts.
        if (DeviceModelChecker.isMm305(deviceItem)) {
            allItemBean = new SettingItemBean(3,3,
                    AppContext.getApp().getResources().getString(R.string.cbb_settings_item_clear_date),
                    "tag_clear_usage_data");
            settingItemList.add(allItemBean);
        }

        String power_off = AppContext.getApp().getResources().getString(R.string.device_mm305_button_power_off);
        allItemBean = new SettingItemBean(5,4,
                power_off,"system_on", UserSession.getInstance().isOnline());
        settingItemList.add(allItemBean);

        String unBind = AppContext.getApp().getResources().getString(R.string.device_setting_unbind_title);
        allItemBean = new SettingItemBean(5,4,
                unBind,"tag_unlink_reset_ff3d00",true);
        settingItemList.add(allItemBean);

        // setValue replaces the list at once. Observers see only the complete list, never a partly
        // built one.
        settingItems.setValue(settingItemList);
    }

    public int getDeviceMode() {
        return DeviceDataRepository.getInstance().getCurrentData().getDeviceMode();
    }

    public void trackEvent(String eventId) {
        TrackingManager.getInstance().track(eventId);
    }

    /**
     * Merges the pack total under the bp_standby_time key. It also serves as formatTimeoutText's
     * default value and returns 0 without totals.
     */
    public int getBpStandbyTime() {
        int bpStandByTimeMin = 0;
        BmsTotalDataBean totalDataBean =DeviceDataRepository.getInstance().getCurrentData().getBmsTotalData();
        if (totalDataBean!=null) {
            int totalData = totalDataBean.getBpStandByTime();
            bpStandByTimeMin = CacheSettingUtils.INSTANCE.getRecentValue("bp_standby_time", totalData);
        }
        return bpStandByTimeMin;
    }

    /**
     * The text is computed before the scan. Only the first row with a matching flag and different
     * text is updated and redrawn, and rows with an empty flag are skipped.
     */
    public void refreshLabFeatureItem(BaseQuickAdapter mAdapter, String tag) {
        String showText = formatTimeoutText(tag);
        if (mAdapter != null) {
            List<LabFeatureItemBean> itemList = mAdapter.getData();
            if (itemList.isEmpty()) return;
            for (int i = 0; i < itemList.size(); i++) {
                LabFeatureItemBean item = itemList.get(i);
                if (TextUtils.isEmpty(item.getItemFlag())) {
                    continue;
                }
                if (item.getItemFlag().equals(tag) && !item.getItemValueTxt().equals(showText)) {
                    item.setItemValueTxt(showText);
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Index 1 reads the alternator cable, and 2 and 3 read the two PV inputs. Any other index
     * keeps the defaults: unit flag 0 and length 6.
     */
    public int getCableLength(int index) {
        byte lengthUnit = 0;
        int cableLength = 6;
        if (index == 1) {
            BbcInDataBean bbcInDataBean = DeviceDataRepository.getInstance().getCurrentData().getBbcInData();
            if (bbcInDataBean != null) {
                lengthUnit = bbcInDataBean.getLengthUnitFlag();
                cableLength = bbcInDataBean.getAltCableLength();
            }
            // A reported length of 0 is treated as unset and replaced by 6.
            if (cableLength == 0) {
                cableLength = 6;
            }
        }else if (index == 2) {//pv1 single
            SccDataBean sccData = DeviceDataRepository.getInstance().getCurrentData().getSccData();
            if (sccData != null) {
                lengthUnit = sccData.getPv1LenUnitFlag();
                cableLength = sccData.getPv1CableLength();
            }
            if (cableLength == 0) {
                cableLength = 6;
            }
        }else if (index == 3) {//pv2 single
            SccDataBean sccData = DeviceDataRepository.getInstance().getCurrentData().getSccData();
            if (sccData != null) {
                lengthUnit = sccData.getPv2LenUnitFlag();
                cableLength = sccData.getPv2CableLength();
            }
            if (cableLength == 0) {
                cableLength = 6;
            }
        }
        // Example: for index 2, a PV1 flag of 0, a length of 0 (so 6) and a user unit of 0 give
        // convertFromMetric(6); the same data with a user unit of 1 returns 6 unchanged.
        int userLengthUnit = LengthUnitManager.getInstance().getLengthUnit(UserSession.getInstance().getUserId());
        // convert only when the device unit and the user's unit flag match
        if (lengthUnit == 0) {
            if (userLengthUnit == 0) {
                cableLength = CableLengthConverter.getInstance().convertFromMetric(cableLength);
            }
        }else if (lengthUnit == 1) {
            if (userLengthUnit == 1) {
                cableLength = CableLengthConverter.getInstance().convertFromImperial(cableLength);
            }
        }

        return cableLength;
    }

    public final void clearSceneFlag() {
        // The key combines the user prefix with the current SN, so each user and device pair has
        // its own flag.
        String modelTimePrefix = UserInfoStore.INSTANCE.getKeyPrefix() + UserSession.getInstance().getCurrentSn() +
                "_scene_flag";
        SpUtils.getInstance().put(modelTimePrefix, Boolean.FALSE);
    }

    /**
     * The cached value (1 or 0) is written before the command, so it is stored even when
     * deviceType picks no channel.
     */
    public void setDsgLowPowerEnabled(boolean enable) {
        CacheSettingUtils.INSTANCE.putValue("setting_key_dsg_low_pwr_set_sta", enable ? 1:0);
        if (deviceType == 3) {
            Mm100CommandSender.getInstance().setDsgLowPowerEnabled(enable);
        }else if (deviceType == 4) {
            Mm100ControllerProxy.getInstance().setDsgLowPowerEnabled(enable);
        }
    }

    /**
     * Falls back to the per-pack charge setting only when both totals are 0. With a charge total
     * of 0 and a discharge total of 10 it returns 0. The totals, and in the fallback the pack
     * data, must be present.
     */
    public int getChargeStopSoc() {
        BmsTotalDataBean totalDataBean =DeviceDataRepository.getInstance().getCurrentData().getBmsTotalData();
        int dsgDbSoc =totalDataBean.getBmsDsgStopSoc();
        int chgDbSoc =totalDataBean.getBmsChgStopSoc();
        if (chgDbSoc == 0 && dsgDbSoc == 0) {
            BmsDataBean bmsDataBean = DeviceDataRepository.getInstance().getCurrentData().getBmsData();
            return bmsDataBean.getChgSetSoc();
        }else {
            return chgDbSoc;
        }
    }

    /**
     * Writes the cache first, then picks the channel from the session type rather than the
     * deviceType field.
     */
    public void setAcStandbyPower(int power) {
        CacheSettingUtils.INSTANCE.putValue("ac_standby_power", power);
        if (UserSession.getInstance().getDeviceType()==3) {
            Mm100CommandSender.getInstance().setAcStandbyPower(power);
        }else if (UserSession.getInstance().getDeviceType() == 4) {
            Mm100ControllerProxy.getInstance().setAcStandbyPower(power);
        }
    }

    /**
     * Needs the pack totals to be present; only state 2 counts as true.
     */
    public boolean isChargeDischarge() {
        BmsTotalDataBean bmsTotalDataBean = DeviceDataRepository.getInstance().getCurrentData().getBmsTotalData();
        int chgDsgState = bmsTotalDataBean.getTotalChgDsgState();
        return chgDsgState == 2;
    }

    public void setPairParamB(int ch, int xilie) {
        if (deviceType == 3) {
            Mm100CommandSender.getInstance().setPairParam(ch, xilie);
        }else if (deviceType == 4) {
            Mm100ControllerProxy.getInstance().setPairParam(ch, xilie);
        }
    }

    /**
     * Reads the same dc_standby_power key that setDcStandbyPower writes; returns 0 without output
     * board data.
     */
    public int getDcStandbyPower() {
        BbcOutDataBean bbcOutDataBean = DeviceDataRepository.getInstance().getCurrentData().getBbcOutData();
        if (bbcOutDataBean != null) {
            return CacheSettingUtils.INSTANCE.getRecentValue("dc_standby_power", bbcOutDataBean.getNoLoadPwr());
        }
        return 0;
    }

    /**
     * Resends the device's current AC voltage setting together with the new power. Nothing is sent
     * when configuration is missing or the voltage setting is 0.
     */
    public void setAcVoltage(int outPower) {
        short acVoltSet = 0;
        IcHighDataBean icHighDateBean = DeviceDataRepository.getInstance().getCurrentData().getIcHighData();
        if (icHighDateBean != null && icHighDateBean.getAppToICCfg() != null) {
            acVoltSet = icHighDateBean.getAppToICCfg().getAcVoltageSet();
        }
        if (acVoltSet == 0) return;

        if (deviceType == 3) {
            Mm100CommandSender.getInstance().setAcVoltage(acVoltSet, outPower);
        } else if (deviceType == 4) {
            Mm100ControllerProxy.getInstance().setAcVoltage(acVoltSet, outPower);
        }
    }

    /**
     * Merges the output board's standby time under dc_time_out; 0 without data.
     */
    public int getDcTimeout() {
        int cachedTimeOut = 0;
        BbcOutDataBean bbcOutDataBean = DeviceDataRepository.getInstance().getCurrentData().getBbcOutData();
        if(bbcOutDataBean!=null) {
            int dcTimeOut = bbcOutDataBean.getStandbyTime();
            cachedTimeOut = CacheSettingUtils.INSTANCE.getRecentValue("dc_time_out", dcTimeOut);
        }
        return cachedTimeOut;
    }

    /**
     * The value is scaled by 1000 before sending. For example, 30 is sent as 30000, and
     * getMaxChargeCurrent reads it back as 30.
     */
    public void setMaxChargeCurrent(int maxCurrent) {
        if (deviceType == 3) {
            Mm100CommandSender.getInstance().setMaxChargeCurrent(maxCurrent * 1000);
        }else if (deviceType == 4) {
            Mm100ControllerProxy.getInstance().setMaxChargeCurrent(maxCurrent * 1000);
        }
    }

    public int getMaxChargeCurrent() {
        int maxChgCurConfig = 0;
        BbcInDataBean bbcInDataBean = DeviceDataRepository.getInstance().getCurrentData().getBbcInData();
        if (bbcInDataBean != null) {
            // Integer division drops the remainder, so a device value of 30500 reads as 30.
            maxChgCurConfig = bbcInDataBean.getMaxConfigChargeCur()/1000;
        }
        return maxChgCurConfig ;
    }

    /**
     * Sends the opposite of the user's stored length unit, 0 becoming 1 and 1 becoming 0, and
     * passes any other value through unchanged.
     */
    public void toggleLenUnit(int position) {
        int lenUnit = LengthUnitManager.getInstance().getLengthUnit(UserSession.getInstance().getUserId());
        int flag = lenUnit;
        if (lenUnit == 0) {
            flag = 1;
        }else if (lenUnit == 1) {
            flag = 0;
        }

        if (UserSession.getInstance().getDeviceType() == 3) {
            Mm100CommandSender.getInstance().setLengthUnit(position, flag);
        }else if (UserSession.getInstance().getDeviceType() == 4) {
            Mm100ControllerProxy.getInstance().setLengthUnit(position, flag);
        }
    }

    public int getDcOutputVoltageCode() {
        int dcOutputVol= 0;
        BbcOutDataBean bbcOutDataBean = DeviceDataRepository.getInstance().getCurrentData().getBbcOutData();
        if (bbcOutDataBean!=null) {
            byte dcOutPutData = bbcOutDataBean.getDcOutputVolTag();
            dcOutputVol = CacheSettingUtils.INSTANCE.getRecentValue("dc_output_vol", dcOutPutData);
        }
        return dcOutputVol;
    }

    public void setDcOutputVoltageLevel(int level) {
        if (deviceType == 3) {
            Mm100CommandSender.getInstance().setDcOutputVoltageLevel(level);
        }else if (deviceType == 4) {
            Mm100ControllerProxy.getInstance().setDcOutputVoltageLevel(level);
        }
    }

    /**
     * Code 0 shows 12 and code 1 shows 24, each with the volt unit. Any other code, or missing
     * data, gives an empty string.
     */
    public String getDcOutputVoltageText() {
        BbcOutDataBean bbcOutDataBean = DeviceDataRepository.getInstance().getCurrentData().getBbcOutData();
        if (bbcOutDataBean!=null) {
            byte dcOutPutData = bbcOutDataBean.getDcOutputVolTag();
            int configVol = CacheSettingUtils.INSTANCE.getRecentValue("dc_output_vol", dcOutPutData);
            if (configVol == 0) {
                return "12"+ StringUtils.getString(R.string.unit_volt);
            }else if (configVol == 1) {
                return "24"+ StringUtils.getString(R.string.unit_volt);
            }
        }
        return "";
    }

    /**
     * Caches 1 or 0 under the key the beep row in refreshSettingItems reads, then picks the
     * channel from the session type.
     */
    public void setBeepEnabled(boolean enable) {
        CacheSettingUtils.INSTANCE.putValue("setting_key_beep_enable", enable ? 1:0  );
        if (UserSession.getInstance().getDeviceType() == 3) {
            Mm100CommandSender.getInstance().setBeepEnabled(enable);
        } else if (UserSession.getInstance().getDeviceType() == 4) {
            Mm100ControllerProxy.getInstance().setBeepEnabled(enable);
        }
    }

    /**
     * Returns an empty string when no RTC data exists; refreshSettingItems and uploadTimeZone both
     * rely on this.
     */
    public String getTimezoneId() {
        RtcBean rtcBean = DeviceDataRepository.getInstance().getCurrentData().getRtcData();
        if(rtcBean!=null){
            return rtcBean.getTimeZoneId();
        }
        return "";
    }

    /**
     * False when no input board data is present; only a value of 1 counts as disabled.
     */
    public boolean isShakeDisabled() {
        BbcInDataBean bbcInDataBean = DeviceDataRepository.getInstance().getCurrentData().getBbcInData();
        if (bbcInDataBean == null) {
            return false;
        }
        return bbcInDataBean.getCfgShakeDisable() == 1;
    }

    public void setLcdStandbyConfig(int position) {
        if (deviceType == 3) {
            Mm100CommandSender.getInstance().setLcdStandbyConfig(position);
        }else if (deviceType == 4) {
            Mm100ControllerProxy.getInstance().setLcdStandbyConfig(position);
        }
    }

    /**
     * Example: after onTimeZoneChanged the first two calls raise the count to 1 and 2 and return,
     * and the third reaches 3, clears the flag and still returns. Only a fourth call sends a
     * request.
     */
    public void syncDeviceSettings() {
        if (timeZoneChanging) {
            timeZoneRetryCount+=1;
            if (timeZoneRetryCount > 2) {
                timeZoneChanging =false;
            }
            return;
        }
        // Unlike the setters, any type other than 3 uses the controller proxy here.
        if (deviceType == 3) {
            Mm100CommandSender.getInstance().requestSettings();
        }else {
            Mm100ControllerProxy.getInstance().requestSettings();
        }
    }

    /**
     * Caches under dc_standby_power before sending, using the session type to pick the channel.
     */
    public void setDcStandbyPower(int power) {
        CacheSettingUtils.INSTANCE.putValue("dc_standby_power", power);
        if (UserSession.getInstance().getDeviceType() == 3) {
            Mm100CommandSender.getInstance().setDcStandbyPower(power);
        } else if (UserSession.getInstance().getDeviceType() == 4) {
            Mm100ControllerProxy.getInstance().setDcStandbyPower(power);
        }
    }

    /**
     * Mirror of getChargeStopSoc. The per-pack discharge setting is used only when both totals are
     * 0, and the totals must be present.
     */
    public int getDischargeStopSoc() {
        BmsTotalDataBean totalDataBean =DeviceDataRepository.getInstance().getCurrentData().getBmsTotalData();
        int dsgDbSoc =totalDataBean.getBmsDsgStopSoc();
        int chgDbSoc =totalDataBean.getBmsChgStopSoc();
        if (dsgDbSoc == 0 && chgDbSoc == 0) {
            BmsDataBean bmsDataBean = DeviceDataRepository.getInstance().getCurrentData().getBmsData();
            return bmsDataBean.getDsgSetSoc();
        }else {
            return dsgDbSoc;
        }
    }

    public void setDsgCurrentLimit(int current) {
        if (deviceType == 3) {
            Mm100CommandSender.getInstance().setDsgCurrentLimit(current);
        }else if (deviceType == 4) {
            Mm100ControllerProxy.getInstance().setDsgCurrentLimit(current);
        }
    }

    /**
     * Caches 1 or 0 under alt_idle_charge before sending.
     */
    public void setAltIdleCharge(boolean flag) {
        CacheSettingUtils.INSTANCE.putValue("alt_idle_charge", flag ? 1:0  );
        if (deviceType == 3) {
            Mm100CommandSender.getInstance().setAltIdleCharge(flag);
        }else if (deviceType == 4) {
            Mm100ControllerProxy.getInstance().setAltIdleCharge(flag);
        }
    }

    /**
     * On success the server flag is cached per SN and the list is rebuilt on the main thread. An
     * unsuccessful response changes nothing, and an error falls back to the cached state and still
     * rebuilds.
     */
    public void loadBatteryInfoVisibility(String sn) {
        ApiManager.create(BatterySafetyService.class)
                .getBatteryIsShow(sn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<Boolean>(){
                    @Override
                    public void onResult(BaseResponse<Boolean> t) {
                        super.onResult(t);
                        if(t.isSuccess()){
                            batteryInfoShown =t.getData();
                            BatteryInfoCache.INSTANCE.saveShowState(sn,batteryInfoShown);
                            refreshSettingItems();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        batteryInfoShown=BatteryInfoCache.INSTANCE.getShowState(sn);
                        refreshSettingItems();
                    }
                });
    }

    public void setUnitTimeout(int value) {
        if (deviceType == 3) {
            Mm100CommandSender.getInstance().setUnitTimeout(value);
        }else if (deviceType == 4) {
            Mm100ControllerProxy.getInstance().setUnitTimeout(value);
        }
    }

    public boolean isLowPower() {
        InvDataBean invDataBean = DeviceDataRepository.getInstance().getCurrentData().getInvData();
        if (invDataBean == null) {
            return false;
        }
        return invDataBean.getLowPowerFlag() == 1;
    }

    /**
     * Always sends true; there is no matching off call here.
     */
    public void setSwitchOn() {
        if (deviceType == 3) {
            Mm100CommandSender.getInstance().setSwitchOn(true);
        }else if (deviceType == 4) {
            Mm100ControllerProxy.getInstance().setSwitchOn(true);
        }
    }

    /**
     * Holds the value last stored by refreshOilChargeSoc, and 0 before it has run.
     */
    public int getOilStartSoc() {
        return oilStartSoc;
    }

    public void setDeviceItem(DeviceListItemBean deviceItem) {
        this.deviceItem = deviceItem;
    }

    public int getDeviceMin() {
        return DeviceDataRepository.getInstance().getCurrentData().getDeviceMin();
    }

    /**
     * Unlike the other switches, the cache stores 1 for enabled and 2 for disabled.
     */
    public void setMainPowerPriority(boolean enable) {
        CacheSettingUtils.INSTANCE.putValue("setting_key_main_power_priority", enable ? 1 : 2);
        if (deviceType == 3) {
            Mm100CommandSender.getInstance().setMainPowerPriority(enable);
        } else if (deviceType == 4) {
            Mm100ControllerProxy.getInstance().setMainPowerPriority(enable);
        }
    }

    public int getDeviceMax() {
        return DeviceDataRepository.getInstance().getCurrentData().getDeviceMax();
    }

    /**
     * The level is converted from one-based to zero-based before sending, so level 1 goes out as
     * 0.
     */
    public void setPowerOutputLevel(int ch, int level) {
        if (deviceType == 3) {
            Mm100CommandSender.getInstance().setPowerOutputLevel(ch, level - 1);
        }else if (deviceType == 4) {
            Mm100ControllerProxy.getInstance().setPowerOutputLevel(ch, level - 1);
        }
    }

    public int getOilStopSoc() {
        return oilStopSoc;
    }

    public void setLowPowerThreshold(int threshold) {
        if (deviceType == 3) {
            Mm100CommandSender.getInstance().setLowPowerThreshold(threshold);
        }else if (deviceType == 4) {
            Mm100ControllerProxy.getInstance().setLowPowerThreshold(threshold);
        }
    }

    /**
     * When the totals exist and both stop SOCs are 0, the pack's LCD standby value is used, or 0
     * without pack data. Otherwise the totals' LCD off value is used, which requires the totals to
     * be non-null.
     */
    public int getLcdStandbyMin() {
        BmsTotalDataBean bmsTotalDataBean = DeviceDataRepository.getInstance().getCurrentData().getBmsTotalData();
        long configTimeMin;
        if (bmsTotalDataBean != null && bmsTotalDataBean.getBmsChgStopSoc() == 0 && bmsTotalDataBean.getBmsDsgStopSoc() == 0) {
            BmsDataBean bmsDataBean = DeviceDataRepository.getInstance().getCurrentData().getBmsData();
            if (bmsDataBean == null) {
                return 0;
            }
            configTimeMin = bmsDataBean.getLcdStandbyMin();
        }else {
            configTimeMin = bmsTotalDataBean.getLcdOffConfirmS();
        }
        return (int) configTimeMin;
    }

    public void setLcdOffConfirm(int minutes) {
        if (deviceType == 3) {
            Mm100CommandSender.getInstance().setLcdOffConfirm(minutes);
        }else if (deviceType == 4) {
            Mm100ControllerProxy.getInstance().setLcdOffConfirm(minutes);
        }
    }

    /**
     * A null SN is logged and ignored. Success with data stores spaceItem and spaceId and posts
     * the names, success without data posts "-", and an unsuccessful response or an error changes
     * nothing.
     */
    public void loadSpaceInfo(String sn) {
        if(sn==null){
            LogUtils.error(TAG,"getSpaceInfo sn null！！！");
            return;
        }
        ((DeviceInfoServiceImpl) ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG)).getGroupSpaceInfo(sn, 0)
                .subscribe(new ResponseObserver<SpaceItem>() {
                    @Override
                    public void onResult(BaseResponse<SpaceItem> data) {
                        super.onResult(data);
                        if (data.isSuccess()) {
                            if (data.getData() != null) {
                                spaceItem=data.getData();
                                String name = data.getData().getSpaceName();
                                String productName=data.getData().getDeviceSystemName();
                                spaceId=data.getData().getSpaceId();
                                LogUtils.debug(TAG,"getSpaceInfo: "+name);
                                spaceName.postValue(name);
                                deviceSystemName.postValue(productName);
                            }else {
                                LogUtils.debug(TAG,"getSpaceInfo: null");
                                spaceName.postValue("-");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.error(TAG,"getSpaceInfo error: "+e.getMessage());
                    }
                });

    }

    /**
     * The third argument is the user's length unit flag flipped, 0 becoming 1 and 1 becoming 0,
     * with other values unchanged, exactly as in toggleLenUnit.
     */
    public void setAcStandbyTimeout(int hours, int mins) {
        int transformUnit = LengthUnitManager.getInstance().getLengthUnit(UserSession.getInstance().getUserId());
        int temp = transformUnit;
        if (transformUnit == 0) {
            temp = 1;
        }else if (transformUnit == 1) {
            temp = 0;
        }
        if (UserSession.getInstance().getDeviceType() == 3) {
            Mm100CommandSender.getInstance().setAcStandbyTimeout(hours, mins, temp);
        }else if (UserSession.getInstance().getDeviceType() == 4) {
            Mm100ControllerProxy.getInstance().setAcStandbyTimeout(hours, mins, temp);
        }
    }

    public SpaceItem getSpaceItem() {
        return spaceItem;
    }

    /**
     * 设置时区
     *
     * @param timezone 时区对象
     */
    public void onTimeZoneChanged(EFSettingTimeZoneCallback timezone) {

        // Raising the flag and resetting the counter makes the next three syncDeviceSettings calls
        // send nothing.
        timeZoneChanging=true;
        timeZoneRetryCount=0;

        // The offset goes only to the device command; it is not written into the RTC bean.
        int offsetTime = timezone.getTimeZone();
        // The snapshot's RTC data is updated in place, or replaced with a new bean, storing 1 for
        // automatic and 2 for manual. uploadTimeZone reads the id through getTimezoneId, so this
        // store must happen before the upload.
        RtcBean tempRtcBean=DeviceDataRepository.getInstance().getCurrentData().getRtcData();
        if(tempRtcBean==null) tempRtcBean=new RtcBean();
        tempRtcBean.setTimeZoneAuto((byte)(timezone.getAuto()?1:2));
        tempRtcBean.setTimeZoneId(timezone.getTimezoneId());
        DeviceDataRepository.getInstance().getCurrentData().setRtcData(tempRtcBean);

        if(deviceType == 3) {
            Mm100CommandSender.getInstance().setTimeZone(timezone.getAuto(),timezone.getTimezoneId(),offsetTime);
        }else {
            Mm100ControllerProxy.getInstance().setTimeZone(timezone.getAuto(),timezone.getTimezoneId(),offsetTime);
        }
        uploadTimeZone();
    }

    /**
     * Requests a single key. The value of every entry matching that key is posted, and null is
     * posted on an unsuccessful or empty response or on an error; postValue lets the callback run
     * off the main thread.
     */
    public void loadSpaceProperties(String id,String key) {
        ApiManager.getSpaceApi().getSpaceProperties(id,new ArrayList<>(Collections.singleton(key)))
                .compose(new ResponseTransformer<>())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<List<SpaceProperties>>() {
                    @Override
                    public void onResult(BaseResponse<List<SpaceProperties>> listBaseResponse) {
                        super.onResult(listBaseResponse);
                        LogUtils.debug(getTag(),"getSpaceProperties: "+listBaseResponse.getData());
                        if (listBaseResponse.isSuccess()&&listBaseResponse.getData()!=null&&!listBaseResponse.getData().isEmpty()) {
                            for (int i = 0; i < listBaseResponse.getData().size(); i++) {
                                if (listBaseResponse.getData().get(i).getKey().equals(key)) {
                                    spaceProperty.postValue(listBaseResponse.getData().get(i).getValue());
                                }
                            }
                        }else {
                            spaceProperty.postValue(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.error(getTag(),"getSpaceProperties: error "+e.getMessage());
                        spaceProperty.postValue(null);
                    }
                });
    }

    /**
     * Affects only the methods that branch on the field; those that read UserSession keep using
     * the session type.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The current SN always comes first. Non-empty module SNs from the listed source addresses
     * follow in list order, each added once; for example, modules at 3 and 55 sharing one SN add
     * it only once.
     */
    public List<String> getAllSn() {
        List<String> allSnList = new ArrayList<>();
        allSnList.add(UserSession.getInstance().getCurrentSn());
        List<ModuleStateBean> listModuleBean = DeviceDataRepository.getInstance().getCurrentData().getModuleStateList();
        if (listModuleBean == null || listModuleBean.isEmpty()) {
            return allSnList;
        }
        for (ModuleStateBean moduleBean : listModuleBean) {
            if (moduleBean.getSrcAddr() == 55
                    || moduleBean.getSrcAddr() == 18
                    || moduleBean.getSrcAddr() == 3
                    || moduleBean.getSrcAddr() == 83
                    || moduleBean.getSrcAddr() == 84) {
                String moduleSn = moduleBean.getSn();
                if (!TextUtils.isEmpty(moduleSn) && !allSnList.contains(moduleSn)) {
                    allSnList.add(moduleSn);
                }
            }
        }
        return allSnList;
    }

    /**
     * Picks the channel from the session type, not the field.
     */
    public void setWorkMode(byte modeTypeStatus) {
        if (UserSession.getInstance().getDeviceType() == 3) {
            Mm100CommandSender.getInstance().setWorkMode(modeTypeStatus);
        }else if (UserSession.getInstance().getDeviceType() == 4) {
            Mm100ControllerProxy.getInstance().setWorkMode(modeTypeStatus);
        }
    }

    /**
     * Values are treated as minutes, except screen_timeout, which is in seconds. Below 60 the raw
     * number is shown with the small unit; otherwise it is divided by 60 and shown with the larger
     * unit. For example, 90 gives 1 hour, and 120 seconds gives 2 minutes.
     */
    public String formatTimeoutText(String timeKey){

        // Any unknown key keeps this battery pack standby value as its result.
        int timeout = getBpStandbyTime();

        if (timeKey.equals("unit_timeout")) {
            timeout = getBpStandbyTime();
        }else if (timeKey.equals("ac_timeout")) {
            timeout = getAcTimeout();
        }else if (timeKey.equals("dc_timeout")) {
            timeout = getDcTimeout();
        }else if (timeKey.equals("screen_timeout")) {
            timeout = CacheSettingUtils.INSTANCE.getRecentValue("bp_screen_time", getLcdStandbyMin());
        }

        String minStr = "";
        if (timeout > 0) {
            if (timeout < 60) {
                String minute = AppContext.getApp().getResources().getString(R.string.device_mm_standby_mins);
                if (timeKey.equals("screen_timeout")) {
                    minute = AppContext.getApp().getResources().getString(R.string.unit_second);
                }
                minStr = timeout+" "+minute;
            }else {
                String hour = AppContext.getApp().getResources().getString(R.string.device_mm_standby_hours);
                if (timeKey.equals("screen_timeout")) {
                    hour = AppContext.getApp().getResources().getString(R.string.device_mm_standby_mins);
                }
                minStr = (timeout/60)+" "+hour;
            }
        }else {
            // Zero or negative values show the never text instead of a number.
            minStr = AppContext.getApp().getResources().getString(R.string.device_mm_standby_system_never);
        }

        return minStr;
    }

    public void setSpaceItem(SpaceItem spaceItem) {
        this.spaceItem = spaceItem;
    }

    /**
     * The device's stored offset is trusted only when the zone id is non-empty and contains "/";
     * otherwise the phone's local offset from TimeUtils is returned.
     */
    public int getTimeZoneOffset() {
        RtcBean rtcBean = DeviceDataRepository.getInstance().getCurrentData().getRtcData();
        if(rtcBean!=null&&!TextUtils.isEmpty(rtcBean.getTimeZoneId())&&rtcBean.getTimeZoneId().contains("/")){
            return rtcBean.getTimeZone();
        }
        return TimeUtils.getLocalTimeZone();
    }

    /**
     * Sends nothing when the type is neither 3 nor 4.
     */
    public void refreshData() {
        if (deviceType == 4) {
            Mm100ControllerProxy.getInstance().refreshData();
        }else if (deviceType == 3) {
            Mm100CommandSender.getInstance().refreshData();
        }
    }

    /**
     * An unsuccessful response and a failure both set null, so observers must treat null as no
     * upgrade information.
     */
    public void loadUpgradeInfo(){
        ((DeviceInfoServiceImpl) ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG)).getUpdateInfo()
                .subscribe(new ResponseObserver<UpgradeBean>() {
                    @Override
                    public void onResult(BaseResponse<UpgradeBean> t) {
                        super.onResult(t);
                        if (t.isSuccess()) {
                            LogUtils.log("Upgrade:getUpdateInfo");
                            upgradeInfo.setValue(t.getData());
                        } else {
                            upgradeInfo.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        upgradeInfo.setValue(null);
                    }

                });
    }

    public void uploadTimeZone() {

        // The body pairs the current SN with the zone id now held in the RTC snapshot, serialized
        // by GsonUtils.toJson as JSON.
        TimeZoneRequest request =new TimeZoneRequest(UserSession.getInstance().getCurrentSn(),getTimezoneId());

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(request));

        ApiManager.getDeviceApi().updateTimeZone(body)
                .compose(new ResponseTransformer<>())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<Object>(){
                    // The response is ignored; only the failure path calls its super method.
                    @Override
                    public void onResult(BaseResponse<Object> data) {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }

    public void notifyDeviceChanged() {
        // The condition holds only for type 3, so other types send nothing.
        if (deviceType != 4 && deviceType == 3) {
            Mm100CommandSender.getInstance().notifyDeviceChanged();
        }
    }

    /**
     * The flag is stored and the list rebuilt only when the adapter exists and already has rows;
     * otherwise the call has no effect at all.
     */
    public void setFirmwareUpgradeFlag(SettingItemAdapter settingItemAdapter,boolean hasUpgrade) {
        if (settingItemAdapter != null) {
            List<SettingItemBean> settingItemBeans = settingItemAdapter.getData();
            if (settingItemBeans.isEmpty())return;
            this.hasUpgrade = hasUpgrade;
            refreshSettingItems();
        }
    }

    public void unBindDevice() {
        String sn = UserSession.getInstance().getCurrentSn();
        if(sn==null){
            LogUtils.error(TAG,"unBindDevice sm null");
            return;
        }
        // The MQTT subscription for the SN is dropped before any other unbind step.
        MqttSubscribeUtil.INSTANCE.unsubscribeDevice(sn);
        if (UserSession.getInstance().getDeviceType() == 3) {
            DeviceListItemBean deviceListItemBean = DeviceListManager.getInstance().getCurrentDevice();
            if(deviceListItemBean!=null){
                // BLE auth is cleared only for type 3 devices that are not shared, and a reset
                // notice is sent only when the model supports it.
                if (deviceListItemBean.getIsShareDevice() == 0){
                    EFBleAuthHelper.INSTANCE.clearAuth(deviceListItemBean, deviceListItemBean.getSn(),
                            ()-> onBleAuthSuccess(),
                            ()-> onBleAuthFailure()
                    );
                    if (DeviceModelChecker.supportsReset(deviceListItemBean)){
                        notifyDeviceChanged();
                    }
                }
            }
        }
        // DeviceSpaceHelper runs the unbind flow, showing loading through the Unit wrappers and
        // clearing the scene flag when its result is true. Nothing happens until start is called.
        DeviceSpaceHelper deviceSpaceHelper =new DeviceSpaceHelper.Builder()
                .setSn(sn)
                .setViewModel(this)
                .setOnStart(this::showLoadingState)
                .setOnComplete(this::hideLoadingState)
                .setStateData(tabIndex)
                .setEnabled(true)
                .setOnResult((flag)->{
                    return onSceneConfirm(flag);
                })
                .build();
        deviceSpaceHelper.start();
    }
}
