/*
 * Holds the DC circuit rows shown by the fragment in channelsLiveData and keeps them in step with
 * the channel data in DeviceDataRepository. syncDistributeState tracks connection changes of the
 * box: connecting fills in default rows, and disconnecting empties the list.
 * updateChannelsFromDevice copies icons and names from the repository onto rows by index, and
 * saveChannel writes a confirmed edit back. sendChannelInfo sends an edit along a command path
 * chosen by the connect type read at construction.
 */
package com.galrador.mm100.output.dialog.fragment;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.BaseLifeViewModel;
import com.galrador.base.utils.DateUtils2;
import com.galrador.mm100.R;
import com.galrador.mm100.bean.ChannelInfo;
import com.galrador.mm100.bean.InputOutputItemBean;

import session.UserSession;

import device.DeviceModelChecker;

import repository.DeviceDataRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import device.ChannelIconManager;
import protocol.Mm100CommandSender;
import protocol.Mm100ControllerProxy;

public class DCCircuitViewModel extends BaseLifeViewModel{
    /**
     * The last DC connection state seen. It starts false, so the first connected reading counts as
     * a change.
     */
    public boolean distributeBoxConnected;
    public String deviceSn;
    /**
     * Read once here, so sendChannelInfo never sees later session changes, while the fragment
     * reads the session type on each call.
     */
    public int productType;
    public DCCircuitViewModel(@NonNull Application application) {
        super(application);
        productType = UserSession.getInstance().getConnectType();
    }
    public MutableLiveData<List<InputOutputItemBean>> channelsLiveData = new MutableLiveData<>();


    /**
     * Asks the device for its data (its circuits among it) over the link productType names.
     */
    public void refreshChannels(){
        if (productType == 3) {
            Mm100CommandSender.getInstance().refreshData();
        } else if (productType == 4) {
            Mm100ControllerProxy.getInstance().refreshData();
        }
    }

    /**
     * A null repository list counts as having no channels.
     */
    public boolean hasChannels() {
        List<ChannelInfo> channelList = DeviceDataRepository.getInstance().getDeviceData().getChannelList();
        return channelList != null && !channelList.isEmpty();
    }

    /**
     * Builds rows of type 7 numbered "01" to "12", each named from StringUtils.getString for the default string
     * plus its number. Models passing supportsExtendedChannels also get rows 13 to 16. Each row
     * sits at its number minus one, which is the index that chId is matched against. This method
     * uses setValue, so it must be called on the main thread.
     */
    public void buildDefaultChannels() {
        List<InputOutputItemBean> circuitList = new ArrayList<>();
        InputOutputItemBean item = new InputOutputItemBean(7);
        item.setItemIndex("01");
        item.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "1");
        circuitList.add(item);
        item = new InputOutputItemBean(7);
        item.setItemIndex("02");
        item.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "2");
        circuitList.add(item);
        item = new InputOutputItemBean(7);
        item.setItemIndex("03");
        item.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "3");
        circuitList.add(item);
        item = new InputOutputItemBean(7);
        item.setItemIndex("04");
        item.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "4");
        circuitList.add(item);
        item = new InputOutputItemBean(7);
        item.setItemIndex("05");
        item.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "5");
        circuitList.add(item);
        item = new InputOutputItemBean(7);
        item.setItemIndex("06");
        item.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "6");
        circuitList.add(item);
        item = new InputOutputItemBean(7);
        item.setItemIndex("07");
        item.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "7");
        circuitList.add(item);
        item = new InputOutputItemBean(7);
        item.setItemIndex("08");
        item.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "8");
        circuitList.add(item);
        item = new InputOutputItemBean(7);
        item.setItemIndex("09");
        item.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "9");
        circuitList.add(item);
        item = new InputOutputItemBean(7);
        item.setItemIndex("10");
        item.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "10");
        circuitList.add(item);
        item = new InputOutputItemBean(7);
        item.setItemIndex("11");
        item.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "11");
        circuitList.add(item);
        item = new InputOutputItemBean(7);
        item.setItemIndex("12");
        item.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "12");
        circuitList.add(item);
        // Some models have four extra circuits
        if (DeviceModelChecker.supportsExtendedChannels(UserSession.getInstance().getDeviceModel())) {

            item = new InputOutputItemBean(7);
            item.setItemIndex("13");
            item.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "13");
            circuitList.add(item);

            item = new InputOutputItemBean(7);
            item.setItemIndex("14");
            item.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "14");
            circuitList.add(item);


            item = new InputOutputItemBean(7);
            item.setItemIndex("15");
            item.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "15");
            circuitList.add(item);

            item = new InputOutputItemBean(7);
            item.setItemIndex("16");
            item.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + "16");
            circuitList.add(item);
        }

        channelsLiveData.setValue(circuitList);

    }

    /**
     * Returns true only on a change to connected. For example, stored false and read true sets the
     * flag, builds the defaults if the list is empty, and returns true. Stored true and read false
     * clears and posts the list, then returns false. An unchanged disconnected state sets the
     * value to null on every call, which the fragment shows as an empty list.
     */
    public boolean syncDistributeState() {
        boolean connected = DeviceDataRepository.getInstance().getDeviceData().getDistributeBoxState().isDistributeBoxDcConnect();
        if (distributeBoxConnected == connected) {
            if (!connected) {
                channelsLiveData.setValue(null);
            }
            return false;
        }
        distributeBoxConnected = connected;
        List<InputOutputItemBean> latestList = channelsLiveData.getValue();
        if (connected) {
            if (latestList == null || latestList.isEmpty()) {
                buildDefaultChannels();
            }
        } else {
            if (latestList != null && !latestList.isEmpty()) {
                // The same list object is emptied and posted again, so observers receive it empty.
                latestList.clear();
            }
            channelsLiveData.postValue(latestList);
        }
        return connected;
    }

    /**
     * Row i takes data only from repository entry i, and only when that entry's chId is numeric
     * and equals i. For example, an entry at index 2 with chId "2" updates the third row, while
     * chId "5" or an empty id is skipped. Extra entries are ignored, and rows past the repository
     * list keep their values. The method returns without posting if either list is empty.
     */
    public void updateChannelsFromDevice() {
        List<InputOutputItemBean> latestList = channelsLiveData.getValue();
        if (latestList == null || latestList.isEmpty()) {
            return;
        }
        CopyOnWriteArrayList<ChannelInfo> channelList = DeviceDataRepository.getInstance().getDeviceData().getChannelList();
        if (channelList == null || channelList.isEmpty()) {
            return;
        }
        for (int i = 0; i < latestList.size(); i++) {
            InputOutputItemBean curChannelItem = latestList.get(i);
            if (i < channelList.size()) {
                ChannelInfo channelInfo = channelList.get(i);
                if (!TextUtils.isEmpty(channelInfo.getChId()) && DateUtils2.isNumeric(channelInfo.getChId())
                        && i == Integer.parseInt(channelInfo.getChId())) {
                    curChannelItem.setItemDrawableId(ChannelIconManager.getInstance().getIconRes(channelInfo.getChImgId()));
                    curChannelItem.setItemDrawableIndex(channelInfo.getChImgId());
                    if (TextUtils.isEmpty(channelInfo.getChName())) {
                        // An empty stored name falls back to the default name, numbered i + 1 to
                        // match the row's label.
                        curChannelItem.setItemName(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + (i + 1));
                    } else {
                        curChannelItem.setItemName(channelInfo.getChName());
                    }
                }
            }
        }
        channelsLiveData.postValue(latestList);
    }

    /**
     * Copies the name and icon into the repository entry at buttonIndex. An index past the end
     * leaves the list unchanged, but the list is still written back, even when it is null.
     */
    public void saveChannel(int buttonIndex, ChannelInfo channelInfo) {
        CopyOnWriteArrayList<ChannelInfo> channelList = DeviceDataRepository.getInstance().getDeviceData().getChannelList();

        if (channelList != null && !channelList.isEmpty()) {
            for (int i = 0; i < channelList.size(); i++) {
                if (buttonIndex == i) {
                    ChannelInfo tempChannelInfo = channelList.get(i);
                    tempChannelInfo.setChName(channelInfo.getChName());
                    tempChannelInfo.setChImgId(channelInfo.getChImgId());
                    break;
                }
            }
        }
        DeviceDataRepository.getInstance().getDeviceData().setChannelList(channelList);
    }

    /**
     * Type 3 sends through Mm100CommandSender and type 4 through Mm100ControllerProxy. Any other
     * type sends nothing, so the fragment's 5 s timeout reports the error.
     */
    public void sendChannelInfo(ChannelInfo channelInfo) {
        if (productType == 3) {
            Mm100CommandSender.getInstance().setChannelInfo(channelInfo, deviceSn);
        } else if (productType == 4) {
            Mm100ControllerProxy.getInstance().setChannelInfo(channelInfo, deviceSn);
        }
    }

}
