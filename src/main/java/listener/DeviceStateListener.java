/*
 * Told by the MM100 output page about the device's link: connected or not, online or offline.
 */
package listener;

public interface DeviceStateListener {
    void setConnected(boolean connected);

    void onDeviceOnline();

    void onDeviceOffline();
}
