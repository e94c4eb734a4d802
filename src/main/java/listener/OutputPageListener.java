/*
 * What the MM100 output page tells its DC circuit page: the device answered a circuit change
 * (onDistributeStateChanged), its properties or circuits were updated, or circuit data arrived so
 * polling can stop.
 */
package listener;

public interface OutputPageListener {
    void onDistributeStateChanged();

    void onDevicePropertiesUpdated();

    void onChannelsUpdated();

    void stopPolling();
}
