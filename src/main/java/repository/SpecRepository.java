/*
 * The MM100's specification pages, from the app's resources: its figures (capacity, weight,
 * dimensions, temperatures), its inputs and its operating conditions, and with extra the figures
 * of an extra battery. Each row of the string array mm100_spec_rows is
 * "kind|icon|name|value" (DeviceInfoBean's kinds); mm100_spec_extra_rows adds the extra battery's.
 */
package repository;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.common.bean.device.common.DeviceInfoBean;
import com.galrador.mm100.R;

import java.util.ArrayList;
import java.util.List;

public class SpecRepository {
    public List<DeviceInfoBean> getSpecList(boolean extra) {
        List<DeviceInfoBean> list = new ArrayList<>();
        addRows(list, StringUtils.getStringArray(R.array.mm100_spec_rows));
        if (extra) {
            addRows(list, StringUtils.getStringArray(R.array.mm100_spec_extra_rows));
        }
        return list;
    }

    private static void addRows(List<DeviceInfoBean> list, String[] rows) {
        for (String row : rows) {
            String[] parts = row.split("\\|", -1);
            list.add(new DeviceInfoBean(Integer.parseInt(parts[0]), parts[1], parts[2], parts[3]));
        }
    }
}
