/*
 * Opens the app's destinations that several modules share: the home screen (by its route), web pages
 * (the cloud's h5 pages through AppUrlConfig, shown by the phone's browser, with parameters as query
 * items), links, and the Me tab's web-based pages (subscription, third-party devices, widget
 * settings).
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
