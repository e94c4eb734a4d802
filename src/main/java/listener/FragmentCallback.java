/*
 * What the MM100 output page tells its AC circuit page about the device's data: its device
 * information or parameters changed, circuit data arrived, the device answered a circuit change,
 * or its data changed in general.
 */
package listener;

public interface FragmentCallback {
    void onDeviceInfoChanged();

    void onChannelDataReceived();

    void onParamsChanged();

    void onChannelSaveResult();

    void initParam();

    void onDeviceDataChanged();
}
