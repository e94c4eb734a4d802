/*
 * The fixed lists the smart panel's screens show: the 28 icons a panel channel can take (numbers
 * 0-12 rooms, 13-26 appliances, 27 other), and an empty list to start an adapter with.
 */
package session;

import com.galrador.common.R;
import com.galrador.common.bean.device.smartpanel.ChannelIconBean;

import java.util.ArrayList;
import java.util.List;

public final class ListFactory {
    private ListFactory() {
    }

    public static List<ChannelIconBean> createChannelIcons() {
        List<ChannelIconBean> icons = new ArrayList<>();
        for (int i = 0; i <= 27; i++) {
            if (i < 13) {
                icons.add(new ChannelIconBean(i, R.drawable.bc_ic_channel_room, 0));
            } else if (i < 27) {
                icons.add(new ChannelIconBean(i, R.drawable.bc_ic_channel_appliance, 1));
            } else {
                icons.add(new ChannelIconBean(i, R.drawable.bc_ic_channel_other, 2));
            }
        }
        return icons;
    }

    public static <T> List<T> emptyList() {
        return new ArrayList<>();
    }
}
