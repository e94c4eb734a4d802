/*
 * Told by the MM100 output page whether the device is connected.
 */
package listener;

public interface ConnectionListener {
    void setConnected(boolean connected);
}
