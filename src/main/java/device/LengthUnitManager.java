/*
 * The length unit (0 metres, 1 feet) kept for a user or for a product type, and the one a product
 * type's device last reported (-1 when none), in the app's settings; the length, temperature and weight
 * units a product type's device shows.
 */
package device;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.mm100.R;

public class LengthUnitManager {
    private static final LengthUnitManager INSTANCE = new LengthUnitManager();

    public static LengthUnitManager getInstance() {
        return INSTANCE;
    }

    public int getLengthUnit(String userId) {
        return SpUtils.getInstance().getInt("length_unit_user_" + userId, 0);
    }

    public int getLengthUnit(int productType) {
        return SpUtils.getInstance().getInt("length_unit_product_" + productType, 0);
    }

    public void setLengthUnit(int productType, int unit) {
        SpUtils.getInstance().put("length_unit_product_" + productType, unit);
    }

    public int getStoredLengthUnit(int productType) {
        return SpUtils.getInstance().getInt("length_unit_stored_" + productType, -1);
    }

    public void setStoredLengthUnit(int productType, int unit) {
        SpUtils.getInstance().put("length_unit_stored_" + productType, unit);
    }

    /** setStoredLengthUnit under the name the MR521 settings screen uses (-1: none stored, after a reset). */
    public void updateUnit(int productType, int unit) {
        setStoredLengthUnit(productType, unit);
    }

    public String getLengthUnitText(String userId) {
        return getLengthUnit(userId) == 1 ? "ft" : "m";
    }

    public String getTempUnitText(String userId) {
        return SpUtils.getInstance().getInt("temp_unit_user_" + userId, 0) == 1 ? "°F" : "°C";
    }

    /** The length unit a product type's device shows (0 metres, 1 feet) as its text. */
    public String getDeviceLengthUnitString(int productType) {
        return getLengthUnit(productType) == 1 ? "ft" : "m";
    }

    /** The temperature unit a product type's device shows (0 Celsius, 1 Fahrenheit) as its text. */
    public String getDeviceTempUnitString(int productType) {
        return SpUtils.getInstance().getInt("temp_unit_product_" + productType, 0) == 1 ? "°F" : "°C";
    }

    /** The weight unit a product type's device shows (0 kilograms, 1 pounds) as its text. */
    public String getDeviceWeightUnitString(int productType) {
        return SpUtils.getInstance().getInt("weight_unit_product_" + productType, 0) == 1 ? "lb" : "kg";
    }

    /** Keeps the length unit a product type's device reported (-1: forget it). */
    public void update(int productType, int unit) {
        setStoredLengthUnit(productType, unit);
    }
}
