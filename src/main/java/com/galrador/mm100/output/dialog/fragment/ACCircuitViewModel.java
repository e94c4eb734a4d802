/*
 * Keeps the AC circuit rows for the fragment in a LiveData and keeps them in line with the device
 * repository. updateAcConnection follows the distribution box's AC flag and builds, empties or
 * nulls the list when it changes. refreshChannelNames copies names and images from the
 * repository's channel list into the rows. saveChannel writes an edited channel back.
 */
package com.galrador.mm100.output.dialog.fragment;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.BaseLifeViewModel;
import com.galrador.mm100.R;
import com.galrador.mm100.bean.ChannelInfo;
import com.galrador.mm100.bean.InputOutputItemBean;
import com.galrador.mm100.bean.InvDataBean;

import session.UserSession;

import repository.DeviceDataRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import device.ChannelIconManager;
import protocol.Mm100CommandSender;
import protocol.Mm100ControllerProxy;

public class ACCircuitViewModel extends BaseLifeViewModel {

    /**
     * Last AC state seen by updateAcConnection; comparing against it is how a change is detected.
     */
    public boolean acConnected;
    public String channelId;
    public int deviceMode = UserSession.getInstance().getConnectType();
    /**
     * Null or empty means no rows; the fragment's observer treats null as an empty list.
     */
    public MutableLiveData<List<InputOutputItemBean>> channelsLiveData = new MutableLiveData<>();

    public ACCircuitViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Asks the device for its data (its circuits among it) over the link deviceMode names.
     */
    public void pollData() {
        if (deviceMode == 3) {
            Mm100CommandSender.getInstance().refreshData();
        } else if (deviceMode == 4) {
            Mm100ControllerProxy.getInstance().refreshData();
        }
    }

    /**
     * 能否直接刷新数据，UI不用走加载
     */
    public boolean hasChannels() {
        List<ChannelInfo> channels = DeviceDataRepository.getInstance().getDeviceData().getChannelList();
        return channels != null && !channels.isEmpty();
    }

    private boolean isExtKit() {
        InvDataBean invDataBean = DeviceDataRepository.getInstance().getDeviceData().getInvData();
        if (invDataBean == null) {
            return false;
        }
        return invDataBean.getExtKitType() == 3;
    }

    /**
     * Returns true only on a change to connected. If AC was off and is now on, six default rows
     * are built if none exist and true is returned. If it was on and is now off, rows are cleared
     * in place without a new LiveData value, and false is returned. If it stays off, the value is
     * set to null. With ext kit type 3 the list is always null and the stored state is left
     * unchanged.
     */
    public boolean updateAcConnection() {
        boolean connected = DeviceDataRepository.getInstance().getDeviceData().getDistributeBoxState().isDistributeBoxAcConnect();
        if (isExtKit()) {
            channelsLiveData.setValue(null);
            return false;
        }
        if (acConnected == connected) {
            if (!connected) {
                channelsLiveData.setValue(null);
            }
            return false;
        }
        acConnected = connected;
        List<InputOutputItemBean> current = channelsLiveData.getValue();
        if (connected) {
            if (current == null || current.isEmpty()) {
                buildDefaultChannels();
            }
        } else if (current != null && !current.isEmpty()) {
            current.clear();
        }
        return connected;
    }

    /**
     * Appends six rows, indexes "01" to "06", each named the default circuit text plus its number.
     * It does not check for existing rows, so callers use it only on an empty list. setValue
     * requires the main thread.
     */
    public final List<InputOutputItemBean> buildDefaultChannels() {
        List<InputOutputItemBean> channelItems = channelsLiveData.getValue();
        if (channelItems == null) {
            channelItems = new ArrayList<>();
        }
        InputOutputItemBean bean1 = new InputOutputItemBean(6);
        bean1.setItemIndex("01");
        bean1.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "1");
        channelItems.add(bean1);
        InputOutputItemBean bean2 = new InputOutputItemBean(6);
        bean2.setItemIndex("02");
        bean2.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "2");
        channelItems.add(bean2);
        InputOutputItemBean bean3 = new InputOutputItemBean(6);
        bean3.setItemIndex("03");
        bean3.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "3");
        channelItems.add(bean3);
        InputOutputItemBean bean4 = new InputOutputItemBean(6);
        bean4.setItemIndex("04");
        bean4.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "4");
        channelItems.add(bean4);
        InputOutputItemBean bean5 = new InputOutputItemBean(6);
        bean5.setItemIndex("05");
        bean5.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "5");
        channelItems.add(bean5);
        InputOutputItemBean bean6 = new InputOutputItemBean(6);
        bean6.setItemIndex("06");
        bean6.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "6");
        channelItems.add(bean6);
        channelsLiveData.setValue(channelItems);
        return channelItems;
    }

    /**
     * Pairs each row with the repository entry at the same position. The entry is applied only if
     * its id is numeric and equals that position, e.g. id "2" at position 2 updates row 2, while
     * id "5" there leaves the row unchanged. An empty name falls back to the default text plus
     * position+1, so row 0 gets "1". Rows beyond the repository list are untouched.
     */
    public void refreshChannelNames() {
        List<InputOutputItemBean> current = channelsLiveData.getValue();
        if (current == null || current.isEmpty()) {
            return;
        }
        CopyOnWriteArrayList<ChannelInfo> channels = DeviceDataRepository.getInstance().getDeviceData().getChannelList();
        if (channels == null || channels.isEmpty()) {
            return;
        }

        for (int i = 0; i < current.size(); i++) {
            InputOutputItemBean bean = current.get(i);
            if (i < channels.size()) {
                ChannelInfo channel = channels.get(i);
                if (!TextUtils.isEmpty(channel.getChId()) && com.galrador.base.utils.StringUtils.isNumeric(channel.getChId())) {
                    if (i == Integer.parseInt(channel.getChId())) {
                        bean.setItemDrawableId(ChannelIconManager.getInstance().getIconRes(channel.getChImgId()));
                        bean.setItemDrawableIndex(channel.getChImgId());
                        if (TextUtils.isEmpty(channel.getChName())) {
                            bean.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + (i + 1));
                        } else {
                            bean.setItemName(channel.getChName());
                        }
                    }
                }
            }
        }
        // Uses postValue, so this may be called off the main thread; the same list object is
        // re-posted.
        channelsLiveData.postValue(current);
    }

    /**
     * Matches by position, not by channel id. An out-of-range position changes nothing, and the
     * list is stored back even when null or empty.
     */
    public void saveChannel(int position, ChannelInfo channelInfo) {
        CopyOnWriteArrayList<ChannelInfo> channels = DeviceDataRepository.getInstance().getDeviceData().getChannelList();
        if (channels != null && !channels.isEmpty()) {
            for (int i = 0; i < channels.size(); i++) {
                if (position == i) {
                    ChannelInfo channel = channels.get(i);
                    channel.setChName(channelInfo.getChName());
                    channel.setChImgId(channelInfo.getChImgId());
                    break;
                }
            }
        }
        DeviceDataRepository.getInstance().getDeviceData().setChannelList(channels);
    }

    /**
     * Sends the edited circuit to the device over the link deviceMode names; its answer arrives
     * through the output page's onChannelSaveResult.
     */
    public void requestSaveChannel(ChannelInfo channelInfo) {
        if (deviceMode == 3) {
            Mm100CommandSender.getInstance().setChannelInfo(channelInfo, UserSession.getInstance().getCurrentSn());
        } else if (deviceMode == 4) {
            Mm100ControllerProxy.getInstance().setChannelInfo(channelInfo, UserSession.getInstance().getCurrentSn());
        }
    }
}
