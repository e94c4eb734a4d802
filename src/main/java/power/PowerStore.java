/*
 * The session's MM100's power figures: the total input power (W) and energy (Wh) it reports, and
 * the heartbeat of its 48 V input (null when none is connected).
 */
package power;

import com.galrador.mm100.bean.PLHeartbeat;

import repository.DeviceDataRepository;

public class PowerStore {
    public int getTotalInputPower() {
        return DeviceDataRepository.getInstance().getMm100Data().getTotalInputPower();
    }

    public int getTotalInputEnergy() {
        return DeviceDataRepository.getInstance().getMm100Data().getTotalInputEnergy();
    }

    public PLHeartbeat getConnect48VPL() {
        return DeviceDataRepository.getInstance().getMm100Data().getPlHeartbeat();
    }
}
