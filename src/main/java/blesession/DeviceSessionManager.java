/*
 * The protocol base of ODM devices: an EncryptProtocol whose keys EFBleManager sets up from the
 * device's record before connecting (connectWithOdmProtocol).
 */
package blesession;

public abstract class DeviceSessionManager extends EncryptProtocol {
}
