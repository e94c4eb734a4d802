/*
 * Turns one page of the panel's log from the cloud (a BaseResponse holding a BcLogMqBean) into its
 * records; a failed answer or one without records gives an empty list.
 */
package mapper;

import com.galrador.base.http.BaseResponse;
import com.galrador.common.bean.device.smartpanel.BcLogMqBean;
import com.galrador.jni.bean.LogModItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ResponseMapper {
    private final Gson gson = new Gson();

    public List<LogModItem> convert(BaseResponse response) {
        List<LogModItem> items = new ArrayList<>();
        if (response == null || !response.isSuccess() || !(response.getData() instanceof BcLogMqBean)) {
            return items;
        }
        List<Object> list = ((BcLogMqBean) response.getData()).getList();
        if (list != null) {
            for (Object record : list) {
                items.add(gson.fromJson(gson.toJsonTree(record), LogModItem.class));
            }
        }
        return items;
    }
}
