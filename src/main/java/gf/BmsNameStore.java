/*
 * Keeps the names of an MM100's battery packs, as the packs report them: under
 * "<device SN>_<pack SN>" the pack's ChannelInfo (its SN and name) in JSON, where the system page
 * reads them back.
 */
package gf;

import com.blankj.utilcode.util.GsonUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.mm100.bean.ChannelInfo;

import java.nio.charset.StandardCharsets;

public class BmsNameStore {
    private static final BmsNameStore INSTANCE = new BmsNameStore();

    public static BmsNameStore getInstance() {
        return INSTANCE;
    }

    /** The pack's name as the pack sent it (UTF-8, ending at the first zero byte). */
    public void saveBmsName(byte[] name, String deviceSn, String bmsSn) {
        int length = 0;
        while (length < name.length && name[length] != 0) {
            length++;
        }
        ChannelInfo info = new ChannelInfo();
        info.setLdSn(bmsSn);
        info.setChName(new String(name, 0, length, StandardCharsets.UTF_8));
        SpUtils.getInstance().put(deviceSn + "_" + bmsSn, GsonUtils.toJson(info));
    }
}
