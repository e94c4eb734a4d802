/*
 * Opens the app's destinations that several modules share: the home screen (by its route), web pages
 * (the cloud's h5 pages through AppUrlConfig, shown by the phone's browser, with parameters as query
 * items), links, and the Me tab's web-based pages (subscription, third-party devices, widget
 * settings); the sign-in screen (by its route, after logout or an expired session), customer
 * service and the work-order list.
 */
package navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galrador.base.AppContext;
import com.galrador.base.utils.LogUtils;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.config.AppUrlConfig;
import com.galrador.utils.DeviceRouteHelper;

import org.greenrobot.eventbus.EventBus;

import event.ExitCurPageEvent;

import java.util.Collections;
import java.util.Map;

public final class DeviceNavigator {
    private static final String TAG = "DeviceNavigator";
    public static final String MAIN_PAGE = "/app/IotMainActivity";
    public static final String LOGIN_PAGE = "/UserModule/LoginActivity";
    public static final String PRO_LOGIN_PAGE = "/UserModule/ProLoginActivity";
    public static final String WORK_ORDER_PAGE = "/UserModule/WorkOrderActivity";
    public static final String KEY_TOKEN_EXPIRED = "token_expired";
    public static final String WIFI_CONNECT_PAGE = "com.galrador.synchronous.ui.activity.WifiConnectActivity";
    public static final String ADD_DEVICE_PAGE = "/AddDeviceModule/AddDeviceActivity";
    public static final String WIFI_CONFIG_PAGE = "/SynchronousModule/MultipleSynchronousActivity";

    private DeviceNavigator() {
    }

    /** The place picker, for a result under requestCode (the place comes back as "current_select_place"). */
    public static void goSelectPlace(android.app.Activity activity, int requestCode) {
        ARouter.getInstance().build("/common/GoogleSelectPlacesActivity").navigation(activity, requestCode);
    }

    /** The generation forecast of the group (sn: the device, deviceInitTimestamp: when it was set up). */
    public static void goForecastShow(int groupId, String sn, String deviceInitTimestamp) {
        ARouter.getInstance().build("/wn100module/WnForecastShowActivity").withInt("groupId", groupId)
                .withString("sn", sn).withString("deviceInitTimestamp", deviceInitTimestamp).navigation();
    }

    /** The forecast's calibration for the group (deviceInitTimestamp: when its device was set up). */
    public static void goCalibration(int groupId, String deviceInitTimestamp) {
        ARouter.getInstance().build("/wn100module/WnForecastCalibrationActivity").withInt("groupId", groupId)
                .withString("deviceInitTimestamp", deviceInitTimestamp).navigation();
    }

    /** The home screen; from says who asked (e.g. "login"). */
    public static void openMainPage(String from) {
        ARouter.getInstance().build(MAIN_PAGE).withString("from", from).navigation();
    }

    public static void openWebPage(String url, String title) {
        openWebPage(url, false, title, false, Collections.<String, String>emptyMap());
    }

    public static void openWebPage(String url, boolean withToken, String title, boolean showTitle) {
        openWebPage(url, withToken, title, showTitle, Collections.<String, String>emptyMap());
    }

    public static void openWebPage(String url, String title, boolean showTitle) {
        openWebPage(url, false, title, showTitle, Collections.<String, String>emptyMap());
    }

    /** Opens url with params added as query items. */
    public static void openWebPage(String url, boolean withToken, String title, boolean showTitle, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            LogUtils.w(TAG, "openWebPage: empty url, title " + title);
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        openLink(builder.build().toString());
    }

    public static void openWebUrl(String url, int source) {
        openWebPage(url, false, "", false, Collections.singletonMap("source", String.valueOf(source)));
    }

    /** A web link opens in the browser; a route path through ARouter. */
    public static void openLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (link.startsWith("/")) {
            ARouter.getInstance().build(link).navigation();
            return;
        }
        Context context = AppContext.getApp();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openWidgetSetting(int from) {
        openWebUrl(AppUrlConfig.getInstance().getFullUrl("widget-settings"), from);
    }

    public static void openThirdPartyDeviceList() {
        openWebPage(AppUrlConfig.getInstance().getFullUrl("third-party/devices"), "");
    }

    public static void openThirdPartyBind() {
        openWebPage(AppUrlConfig.getInstance().getFullUrl("third-party/bind"), "");
    }

    public static void openMySubscription() {
        openWebPage(AppUrlConfig.getInstance().getFullUrl("my-subscription"), "");
    }

    /** The sign-in screen; clearTask closes the screens behind it. */
    public static void toLogin(boolean clearTask) {
        open(LOGIN_PAGE, clearTask);
    }

    public static void toProLogin(boolean clearTask) {
        open(PRO_LOGIN_PAGE, clearTask);
    }

    private static void open(String path, boolean clearTask) {
        com.alibaba.android.arouter.facade.Postcard postcard = ARouter.getInstance().build(path);
        if (clearTask) {
            postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        postcard.navigation();
    }

    /** A named destination: "login" is the sign-in screen, "main" the home screen. */
    public static void navigateTo(String page) {
        if ("login".equals(page)) {
            toLogin(true);
        } else {
            openMainPage(page);
        }
    }

    /** Records that the session token expired; the next start asks the user to sign in again. */
    public static void setTokenExpired(boolean expired) {
        com.galrador.base.utils.SpUtils.getInstance().put(KEY_TOKEN_EXPIRED, expired);
    }

    /** Forgets the signed-in user's device list (the device store is made anew for the next user). */
    public static void resetDevices(boolean clear) {
        if (clear) {
            com.galrador.common.service.ServiceLocator.getInstance().removeService("DeviceItemService");
        }
    }

    /** The customer-service chat (LiveChatActivity) for a device (sn) and its product, or in general. */
    public static void openCustomerService(String sn, String production) {
        Context context = AppContext.getApp();
        context.startActivity(new Intent().setClassName(context, "com.galrador.livechat.LiveChatActivity")
                .putExtra("source", sn).putExtra("production", production).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openWorkOrder() {
        ARouter.getInstance().build(WORK_ORDER_PAGE).navigation();
    }

    /** The app's start page (after sign-in), telling who opened it. */
    public static void openStartPage(String from) {
        openMainPage(from);
    }

    /** The points rules page. */
    public static void navigate() {
        openWebPage(AppUrlConfig.getInstance().getFullUrl("points-rules"), "");
    }

    /** The screen that joins the phone to a device's hotspot, for a product. */
    /** Opens the page of a route with the given extras (none when null). */
    public static void navigate(String path, android.os.Bundle extras) {
        ARouter.getInstance().build(path).with(extras).navigation();
    }

    public static void navigateToConnect(int productType, int model, Object from) {
        DeviceListItemBean device = new DeviceListItemBean();
        device.setProductType(productType);
        device.setModel(model);
        Context context = AppContext.getApp();
        Intent intent = new Intent().setClassName(context, WIFI_CONNECT_PAGE)
                .putExtra("deviceListItemBean", device)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Adds a device of the product: its connect page (source says where from; sn and withToken unused there). */
    public static void navigate(int source, String sn, boolean withToken, int productType, int model) {
        navigateToConnect(productType, model, source);
    }

    public static void openPairingGuide(int productType, int model, Object from) {
        navigateToConnect(productType, model, from);
    }

    /** The help page of a product (source says where from, sn the device if known). */
    public static void startHelp(int source, String sn, boolean withToken, int productType, int model) {
        Map<String, String> params = new java.util.HashMap<>();
        params.put("source", String.valueOf(source));
        params.put("sn", sn == null ? "" : sn);
        params.put("productType", String.valueOf(productType));
        params.put("model", String.valueOf(model));
        openWebPage(AppUrlConfig.getInstance().getFullUrl("help-center"), withToken, "", false, params);
    }

    public static void openHelpPage(int productType, int model, Object from) {
        startHelp(0, "", false, productType, model);
    }

    /** Goes on adding this device (its serial number read from it). */
    public static void startDeviceAdd(DeviceListItemBean device) {
        ARouter.getInstance().build(ADD_DEVICE_PAGE).withParcelable("deviceListItemBean", device).navigation();
    }

    /** The Wi-Fi configuration of the chosen devices, with the network picked for them. */
    public static void toWifiConfig(DeviceListItemBean[] devices, String ssid, String password, String bssid,
                                    int routerChannel, int deviceCount, int rssi, int authType, boolean needGuide) {
        ARouter.getInstance().build(WIFI_CONFIG_PAGE)
                .withParcelableArray("data", devices)
                .withString("ssid", ssid)
                .withString("password", password)
                .withString("bssid", bssid)
                .withInt("routerChannel", routerChannel)
                .withInt("deviceCount", deviceCount)
                .withInt("rssi", rssi)
                .withInt("authType", authType)
                .withBoolean("isNeedGuide", needGuide)
                .navigation();
    }

    /** The device's own page. */
    public static void openDevicePage(DeviceListItemBean device, int productType, int model) {
        ARouter.getInstance().build(DeviceRouteHelper.DEVICE_PAGE)
                .withParcelable("deviceListItemBean", device)
                .withInt("productType", productType)
                .withInt("model", model)
                .navigation();
    }

    /** Opens the device's own page, as its card does; refresh: whether the page reloads the device first. */
    public static void startDevicePage(DeviceListItemBean device, boolean refresh) {
        ARouter.getInstance().build(DeviceRouteHelper.DEVICE_PAGE)
                .withParcelable("deviceListItemBean", device)
                .withInt("productType", device.getProductType())
                .withInt("model", device.getModel())
                .withBoolean("refresh", refresh)
                .navigation();
    }

    /** Closes the pages of the add-device flow. */
    public static void closeAddDevicePages() {
        EventBus.getDefault().post(new ExitCurPageEvent());
    }

    public static void finishPages(String from) {
        closeAddDevicePages();
    }

    /** Back to the home screen (as after a device was set up or unbound), closing the add-device pages. */
    public static void backToHome() {
        closeAddDevicePages();
        openMainPage("unbind");
    }

    public static void backToHome(boolean animate) {
        backToHome();
    }

    public static void navigateBack(boolean animate) {
        backToHome();
    }

    public static void onNetworkRestored() {
        backToHome();
    }

    // The storage devices' settings screens (energyStorageModule) open these pages of other modules
    // by their routes, handing on the device.
    public static final String SPACE_MANAGE_PAGE = "/SpaceModule/SpaceManageActivity";
    public static final String DEVICE_SHARE_PAGE = "/ShareModule/DeviceShareActivity";
    public static final String FIRMWARE_PAGE = "/UpgradeModule/FirmwareUpgradeActivity";
    public static final String SPECIFICATION_PAGE = "/EnergyStorageModule/SpecificationActivity";
    public static final String HOMEPAGE_STYLE_PAGE = "/EnergyStorageModule/HomepageStyleActivity";

    /** The space (room) choice for a device; the chosen space comes back as spaceId and spaceName. */
    public static void toSpaceManagement(android.app.Activity activity, com.galrador.common.bean.device.DeviceListItemBean device,
                                         String systemNo, int type, int requestCode) {
        ARouter.getInstance().build(SPACE_MANAGE_PAGE).withParcelable("data", device).withString("systemNo", systemNo)
                .withInt("type", type).navigation(activity, requestCode);
    }

    public static void toDeviceSharing(com.galrador.common.bean.device.DeviceListItemBean device) {
        ARouter.getInstance().build(DEVICE_SHARE_PAGE).withParcelable("data", device).navigation();
    }

    public static void toFirmwareUpgrade(com.galrador.common.bean.device.DeviceListItemBean device) {
        ARouter.getInstance().build(FIRMWARE_PAGE).withParcelable("data", device).navigation();
    }

    public static void toEnergyManageStyle(com.galrador.common.bean.device.DeviceListItemBean device) {
        ARouter.getInstance().build(HOMEPAGE_STYLE_PAGE).withParcelable("data", device).navigation();
    }

    /**
     * A device's time-zone setting: its offset (hundredths of an hour), the zone's id, whether it
     * follows the phone, and whether the user may change it (not a shared device's guest).
     */
    public static final String TIME_ZONE_PAGE = "/EnergyStorageModule/TimeZoneSetActivity";

    public static void startTimeZoneSetting(com.galrador.common.bean.device.DeviceListItemBean device, int timezone,
                                            String timezoneId, boolean auto, boolean editable) {
        ARouter.getInstance().build(TIME_ZONE_PAGE).withParcelable("data", device).withInt("timezone", timezone)
                .withString("timezoneId", timezoneId).withBoolean("auto", auto).withBoolean("editable", editable)
                .navigation();
    }

    public static void toSpecification() {
        ARouter.getInstance().build(SPECIFICATION_PAGE).navigation();
    }

    /** The specification page, given by its address or by the devices' serial numbers (a JSON list). */
    public static void toSpecification(String spec) {
        ARouter.getInstance().build(SPECIFICATION_PAGE).withString("spec", spec).navigation();
    }

    public static final String HOTSPOT_PAGE = "/SynchronousModule/HotspotSettingActivity";

    /** A BLE-linked device's hotspot (Wi-Fi) setting, with where it was opened from. */
    public static void toHotspotSetting(com.galrador.common.bean.device.DeviceListItemBean device, int from, boolean fromAdd) {
        ARouter.getInstance().build(HOTSPOT_PAGE).withParcelable("data", device).withInt("from", from)
                .withBoolean("fromAdd", fromAdd).navigation();
    }

    // The S1 settings screen's names for the pages above.

    public static void toMainPage() {
        backToHome();
    }

    public static void toSpaceSetting(android.app.Activity activity, com.galrador.common.bean.device.DeviceListItemBean device,
                                      String systemNo, int type, int requestCode) {
        toSpaceManagement(activity, device, systemNo, type, requestCode);
    }

    public static void toDeviceShare(com.galrador.common.bean.device.DeviceListItemBean device, boolean proModel) {
        toDeviceSharing(device);
    }

    public static final String WIFI_SETUP_PAGE = "/SynchronousModule/MultipleWifiSetUpActivity";

    /**
     * The device's network setup, opened from its settings: the Wi-Fi choice for the device (which hands
     * it and the chosen Wi-Fi on to WIFI_CONFIG_PAGE); from 1 leaves the settings' BLE link open after it.
     */
    public static void toNetworkSetting(com.galrador.common.bean.device.DeviceListItemBean device, boolean fromAdd,
                                        boolean clearTop, int source, int step, int type) {
        ARouter.getInstance().build(WIFI_SETUP_PAGE).withParcelableArray("data", new DeviceListItemBean[]{device})
                .withInt("from", 1).navigation();
    }

    public static final String GENERAL_EDIT_PAGE = "/JtModule/DcGeneralEditActivity";

    /** A DC303's general setting page (type: 1 its MPPT setting, 2 its time zone). */
    public static void toGeneralEdit(int type, com.galrador.common.bean.device.DeviceListItemBean device) {
        ARouter.getInstance().build(GENERAL_EDIT_PAGE).withParcelable("data", device).withInt("type", type).navigation();
    }

    /** The help center, a page of the cloud's site. */
    public static void toHelpCenter() {
        openWebPage(AppUrlConfig.getInstance().getFullUrl("help-center"), "");
    }

    /** A user manual document (nothing without its address). */
    public static void toUserManual(String fileUrl) {
        if (!TextUtils.isEmpty(fileUrl)) {
            openWebPage(fileUrl, "");
        }
    }

    // The MR521 settings screen's names for the pages above.

    public static void toBleDeviceWifi(com.galrador.common.bean.device.DeviceListItemBean device) {
        toHotspotSetting(device, 0, false);
    }

    public static void afterUnbind() {
        backToHome();
    }

    public static void openFileUrl(String fileUrl) {
        toUserManual(fileUrl);
    }

    public static void toShareDevice(com.galrador.common.bean.device.DeviceListItemBean device) {
        toDeviceSharing(device);
    }

    /** The sharing page without a device: the list of the user's shared devices. */
    public static void toDeviceShareList() {
        ARouter.getInstance().build(DEVICE_SHARE_PAGE).navigation();
    }

    public static void toDeviceDetail(String spec) {
        toSpecification(spec);
    }

    public static void toSpaceSelect(android.app.Activity activity, com.galrador.common.bean.device.DeviceListItemBean device,
                                     String systemNo, int type, int requestCode) {
        toSpaceManagement(activity, device, systemNo, type, requestCode);
    }

    // The Matter pages of the add-device flow and the Wi-Fi guide, opened by their routes (the scan
    // screen's "enter the Matter code" link and its scanned Matter codes).
    public static final String MATTER_CODE_PAGE = "/MatterModule/MatterCodeInputActivity";
    public static final String MATTER_CODE_LEGACY_PAGE = "/MatterModule/MatterCodeInputLegacyActivity";
    public static final String MATTER_PAIRING_PAGE = "/MatterModule/MatterPairingActivity";
    public static final String WIFI_GUIDE_PAGE = "/MatterModule/WifiGuideActivity";

    public static void openMatterCodePage() {
        ARouter.getInstance().build(MATTER_CODE_PAGE).navigation();
    }

    public static void openMatterCodeLegacyPage() {
        ARouter.getInstance().build(MATTER_CODE_LEGACY_PAGE).navigation();
    }

    /** Pairs the Matter device whose setup code (MT:...) was scanned. */
    public static void openMatterPairing(String payload) {
        ARouter.getInstance().build(MATTER_PAIRING_PAGE).withString("payload", payload).navigation();
    }

    public static void openWifiGuidePage() {
        ARouter.getInstance().build(WIFI_GUIDE_PAGE).navigation();
    }
}
