/*
 * The icons a distribution box's circuit can have: index i (what the device keeps as the circuit's
 * image id) is the i-th icon. An index out of range shows the first one.
 */
package device;

import com.galrador.mm100.R;

public class ChannelIconManager {
    private static final ChannelIconManager INSTANCE = new ChannelIconManager();
    private static final int[] ICONS = {
            R.drawable.mm100_ic_channel_0, R.drawable.mm100_ic_channel_1,
            R.drawable.mm100_ic_channel_2, R.drawable.mm100_ic_channel_3,
    };

    public static ChannelIconManager getInstance() {
        return INSTANCE;
    }

    public int getIconCount() {
        return ICONS.length;
    }

    /** The drawable of icon index. */
    public int getIconRes(int index) {
        return index >= 0 && index < ICONS.length ? ICONS[index] : ICONS[0];
    }
}
