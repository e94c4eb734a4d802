/*
 * Maps a device's product code, variant code and serial number to a drawable for its picture, a
 * localised display name, and a data-parse type. The image and name lookups switch first on the
 * product code and then on the variant. Within those branches they compare fixed characters of the
 * serial as a prefix or colour mark. Unmatched codes fall back to a question-mark image or the
 * text "UNKNOWDEVICE". Every lookup is static and shares no state. The instance from getInstance
 * only holds the context it was built with.
 */
package com.galrador.mainappchs.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.galrador.mainappchs.R;
import com.galrador.mainappchs.appcation.BaseApplication;
import com.galrador.mainappchs.global.DeviceConstants;
import com.galrador.mainappchs.manager.EfActivityManager;

public class DeviceInfoUtils {
    /**
     * Stored by the constructor but not read by any method here.
     */
    private Context mContext;

    public DeviceInfoUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Volatile so that a thread outside the lock sees a fully built instance once the reference is
     * non-null.
     */
    private static volatile DeviceInfoUtils mInstance = null;
    /**
     * Double-checked locking builds the instance once. Every later call returns it and ignores its
     * own context argument, so the first caller's context is kept for the life of the process.
     */
    public static DeviceInfoUtils getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DeviceInfoUtils.class) {
                if (mInstance == null) {
                    mInstance = new DeviceInfoUtils(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns a drawable id and never throws for an odd serial. The serial's fourth character is
     * compared with the colour constant and its first two characters with "R7". For example,
     * serial "R7AZ0001" gives subSnMax "R7" and subSn "Z".
     */
    public static int getDeviceImage(int serVariant, int productName, String deviceSn) {
        int resId;
        String subSn = "";
        String subSnMax = "";
        // SN第4位为颜色标识，前两位为前缀
        try {
            // A serial shorter than four characters makes substring(3, 4) throw. The catch then
            // clears both parts, so only the non-serial branches can match.
            if (!TextUtils.isEmpty(deviceSn)) {
                subSn = deviceSn.substring(3, 4);
                subSnMax = deviceSn.substring(0, 2);
            }
        } catch (Exception e) {
            subSn = "";
            subSnMax = "";
        }
        // Products 0, 5 and 7 share one variant table. Any product code without a case gets the
        // question-mark image.
        switch (productName) {
            case 0:
            case 5:
            case 7:
                switch (serVariant) {
                    case 1:
                        // For variant 1 the "R7" prefix is tested before the colour, so an "R7"
                        // serial picks river_600 whatever its fourth character.
                        if (subSnMax.toUpperCase().equals("R7")) {
                            resId = R.drawable.river_600;
                        } else if (subSn.toUpperCase().equals(DeviceConstants.DEVICE_COLOR_H)) {
                            resId = R.drawable.r600_h;
                        } else {
                            resId = R.drawable.r600black;
                        }
                        break;
                    case 2:
                        // For variant 2, r600max_h is chosen only when the colour matches and the
                        // prefix is not "R7". Every other serial gets river600_max.
                        if (subSn.toUpperCase().equals(DeviceConstants.DEVICE_COLOR_H)) {
                            if (subSnMax.toUpperCase().equals("R7")) {
                                resId = R.drawable.river600_max;
                            } else {
                                resId = R.drawable.r600max_h;
                            }
                        } else {
                            resId = R.drawable.river600_max;
                        }
                        break;
                    case 3:
                        if (subSn.toUpperCase().equals(DeviceConstants.DEVICE_COLOR_H)) {
                            resId = R.drawable.r600pro_h;
                        } else {
                            resId = R.drawable.river600_pro;
                        }
                        break;
                    case 4:
                        if (subSn.toUpperCase().equals(DeviceConstants.DEVICE_COLOR_H)) {
                            resId = R.drawable.r600ef_h;
                        } else {
                            resId = R.drawable.ef1500;
                        }
                        break;
                    case 5:
                        if (subSn.toUpperCase().equals(DeviceConstants.DEVICE_COLOR_H)) {
                            resId = R.drawable.r600prokit_h;
                        } else {
                            resId = R.drawable.r600prokit_h;
                        }
                        break;
                    // Variant 0 and any unlisted variant show the question-mark image.
                    case 0: // 无
                    default:
                        resId = R.drawable.question_mark_devices;
                }
                break;
            // Product 12 has no unknown-image fallback. Variants other than 1 to 3 show
            // river600_pro.
            case 12:
                switch (serVariant) {
                    case 1:
                        if (subSn.toUpperCase().equals(DeviceConstants.DEVICE_COLOR_H)) {
                            resId = R.drawable.r600pro_h;
                        } else {
                            resId = R.drawable.river600_pro;
                        }
                        break;
                    case 2:
                        if (subSn.toUpperCase().equals(DeviceConstants.DEVICE_COLOR_H)) {
                            resId = R.drawable.river720;
                        } else {
                            resId = R.drawable.river720;
                        }
                        break;
                    case 3:
                        if (subSn.toUpperCase().equals(DeviceConstants.DEVICE_COLOR_H)) {
                            resId = R.drawable.r600_h;
                        } else {
                            resId = R.drawable.river_600;
                        }
                        break;
                    default:
                        resId = R.drawable.river600_pro;
                }
                break;
            // Product 13 shows deltamax only for variant 1. Every other variant shows deltapro.
            case 13:
                switch (serVariant) {
                    case 1:
                        resId = R.drawable.deltamax;
                        break;
                    default:
                        resId = R.drawable.deltapro;
                }
                break;
            case 14:
                resId = R.drawable.deltapro;
                break;
            case 15:
                resId = R.drawable.deltamini;
                break;
            case 17:
                resId = R.drawable.rivermini;
                break;
            // Product 18 knows variants 1 and 2. Anything else shows the question-mark image.
            case 18:
                switch (serVariant) {
                    case 1:
                        resId = R.drawable.river_plus;
                        break;
                    case 2:
                        resId = R.drawable.river_plus_max;
                        break;
                    case 0:
                    default:
                        resId = R.drawable.question_mark_devices;
                }
                break;
            default:
                resId = R.drawable.question_mark_devices;
                break;
        }

        return resId;
    }

    /**
     * True for product codes 13 to 16 inclusive. For example, 16 gives true and 17 gives false.
     */
    public static boolean IsDeltaSeries(int productName){
        return productName >= 13 && productName<17;
    }

    /**
     * Builds the display name from a string resource parsed as HTML. Any exception inside the try,
     * whether from the serial, the current activity or a resource lookup, turns the result into
     * "UNKNOWDEVICE".
     */
    public static Spanned getDeviceName(int productName, int serVariant, String deviceSn) {
        Spanned showName;
        String subSn = "";
        try {

            // Only the first two characters are used as a prefix here. A one-character serial such
            // as "A" makes substring(0, 2) throw, so the whole name becomes "UNKNOWDEVICE" rather
            // than a default for its product.
            if (!TextUtils.isEmpty(deviceSn)) {
                subSn = deviceSn.substring(0, 2);
            }
            // Strings are resolved through the activity EfActivityManager reports as current, so
            // the name follows that activity's locale. The one exception is the variant-1 branch
            // below, which reads through BaseApplication.
            Context context = EfActivityManager.getInstance().getCurrentActivity().getBaseContext();
            switch (productName) {
                case 0:
                case 5:
                case 7:
                    switch (serVariant) {
                        case 1:
                            if (subSn.toString().toUpperCase().equals(DeviceConstants.R600_TITLE)) {
                                showName = Html.fromHtml(BaseApplication.getInstance().getString(R.string.devicename_R600));
                            } else {
                                showName = Html.fromHtml(BaseApplication.getInstance().getString(R.string.devicename_RIVER));
                            }
                            break;
                        case 2:
                            // Variant 2 shows the RIVER MAX name for prefixes "M3" or "R7" and the
                            // R600 MAX name for any other prefix.
                            if (subSn.toUpperCase().equals("M3") || subSn.toUpperCase().equals("R7")) {
                                showName = Html.fromHtml(context.getString(R.string.devicename_RIVER_MAX));
                            } else {
                                showName = Html.fromHtml(context.getString(R.string.devicename_R600_MAX));
                            }

                            break;
                        case 3:
                            // Variant 3 uses the R600 PRO name only for prefix "P1".
                            if (subSn.toUpperCase().equals("P1")) {
                                showName = Html.fromHtml(context.getString(R.string.devicename_R600_PRO));
                            }else {
                                showName = Html.fromHtml(context.getString(R.string.devicename_RIVER_PRO));
                            }

                            break;
                        case 4:
                            showName = Html.fromHtml(context.getString(R.string.devicename_R600PRO_EF1500));

                            break;
                        case 5:
                            showName = Html.fromHtml(context.getString(R.string.devicename_R600PRO_KIT));

                            break;
                        case 0: // 无
                        default:
                            showName = Html.fromHtml("UNKNOWDEVICE");
                    }
                    break;
                case 12:
                    switch (serVariant) {
                        case 1:
                            showName = Html.fromHtml(context.getString(R.string.devicename_RIVER_PRO));
                            break;
                        case 2:
                            showName = Html.fromHtml(context.getString(R.string.devicename_R600PRO_EXTRA));
                            break;
                        default:
                            showName = Html.fromHtml(context.getString(R.string.devicename_RIVER_PRO));
                    }
                    break;
                // Product 13 splits only on variant 2. All other variants share the DELTA MAX
                // name.
                case 13:
                    if (serVariant == 2) {
                        showName = Html.fromHtml(context.getString(R.string.devicename_DELTAMAX_EXTRA));
                    } else {
                        showName = Html.fromHtml(context.getString(R.string.devicename_DELTA_MAX));
                    }
                    break;
                case 14:

                    // In either branch a serial starting with DELTA_MAX_EXTRA_TITLE overrides the
                    // name with the DELTAPRO EXTRA string. Variant 2 gets that string in both
                    // cases.
                    if (serVariant == 2) {
                        showName = Html.fromHtml(context.getString(R.string.devicename_DELTAPRO_EXTRA));
                        if (subSn.toUpperCase().equals(DeviceConstants.DELTA_MAX_EXTRA_TITLE)) {
                            showName = Html.fromHtml(context.getString(R.string.devicename_DELTAPRO_EXTRA));
                        }
                    } else {
                        showName = Html.fromHtml(context.getString(R.string.devicename_DELTA_PRO));
                        if (subSn.toUpperCase().equals(DeviceConstants.DELTA_MAX_EXTRA_TITLE)) {
                            showName = Html.fromHtml(context.getString(R.string.devicename_DELTAPRO_EXTRA));
                        }
                    }
                    break;
                case 15:
                    showName = Html.fromHtml(context.getString(R.string.devicename_DELTA_MINI));
                    break;
                case 17:
                    showName = Html.fromHtml(context.getString(R.string.devicename_RIVER_MINI));
                    break;
                case 18:
                    // Variant 2 gives the PLUS MAX name. Any other variant, 0 included, gives the
                    // PLUS name.
                    if (serVariant == 2) {
                        showName = Html.fromHtml(context.getString(R.string.devicename_RIVER_PLUS_MAX));
                    } else {
                        showName = Html.fromHtml(context.getString(R.string.devicename_RIVER_PLUS));
                    }
                    break;
                default:
                    showName = Html.fromHtml("UNKNOWDEVICE");
                    break;
            }
        } catch (Exception e) {
            showName = Html.fromHtml("UNKNOWDEVICE");
        }

        return showName;
    }

    /**
     * Groups product codes into parse types: the three Delta product constants share
     * PARSETYPE_DELTA and RIVER_MINI has its own type.
     */
    public static int switchParseType(int productName) {
        int type = 0;
        switch (productName) {
            case DeviceConstants.DEVICE_PRODUCTTYPE_DELTA_MAX:
            case DeviceConstants.DEVICE_PRODUCTTYPE_DELTA_PRO:
            case DeviceConstants.DEVICE_PRODUCTTYPE_DELTA_MINI:
                type = DeviceConstants.PARSETYPE_DELTA;
                break;
            case DeviceConstants.DEVICE_PRODUCTTYPE_RIVER_MINI:
                type = DeviceConstants.PARSETYPE_RIVERMINI;
                break;
            // Every other product code, including unknown ones, is parsed as the River type.
            default:
                type = DeviceConstants.PARSETYPE_RIVER;
                break;
        }
        return type;
    }
}
