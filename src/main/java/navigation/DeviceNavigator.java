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
import com.galrador.common.config.AppUrlConfig;

import java.util.Collections;
import java.util.Map;

public final class DeviceNavigator {
    private static final String TAG = "DeviceNavigator";
    public static final String MAIN_PAGE = "/app/IotMainActivity";
    public static final String LOGIN_PAGE = "/UserModule/LoginActivity";
    public static final String PRO_LOGIN_PAGE = "/UserModule/ProLoginActivity";
    public static final String WORK_ORDER_PAGE = "/UserModule/WorkOrderActivity";
    public static final String KEY_TOKEN_EXPIRED = "token_expired";

    private DeviceNavigator() {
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
        ARouter.getInstance().build(SPACE_MANAGE_PAGE).withSerializable("data", device).withString("systemNo", systemNo)
                .withInt("type", type).navigation(activity, requestCode);
    }

    public static void toDeviceSharing(com.galrador.common.bean.device.DeviceListItemBean device) {
        ARouter.getInstance().build(DEVICE_SHARE_PAGE).withSerializable("data", device).navigation();
    }

    public static void toFirmwareUpgrade(com.galrador.common.bean.device.DeviceListItemBean device) {
        ARouter.getInstance().build(FIRMWARE_PAGE).withSerializable("data", device).navigation();
    }

    public static void toEnergyManageStyle(com.galrador.common.bean.device.DeviceListItemBean device) {
        ARouter.getInstance().build(HOMEPAGE_STYLE_PAGE).withSerializable("data", device).navigation();
    }

    public static void toSpecification() {
        ARouter.getInstance().build(SPECIFICATION_PAGE).navigation();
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

    /** Back to the home screen, as after a device was unbound. */
    public static void backToHome() {
        openMainPage("unbind");
    }
}
