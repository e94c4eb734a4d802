/*
 * One row of the MM100's input and output lists (an input source, an AC or DC circuit): its kind,
 * icon and name, its index and id, its switch (open, switchable, the state a switch command is
 * waiting for) and its readings with their units and error flags.
 */
package com.galrador.mm100.bean;

/**
 * Mutable row model: every field except itemType has a setter, so the kind is fixed at
 * construction while all other state changes in place on the same instance.
 */
public class InputOutputItemBean {
    /**
     * Set only by the constructors; with no setter, a row that must change kind has to be replaced
     * by a new instance.
     */
    private int itemType;
    /**
     * itemDrawableId and itemDrawableIndex are separate ints; the class never derives one from the
     * other, so each must be set on its own.
     */
    private int itemDrawableId;
    private int itemDrawableIndex;
    /**
     * itemId and itemIndex are held as strings, not numbers, and stay null until set.
     */
    private String itemId;
    private String itemIndex;
    private String itemName;
    private String itemSn;
    /**
     * Set by the four-argument constructor; the one-argument constructor leaves it false.
     */
    private boolean vip;
    /**
     * open, hasSwitch and canSwitch are independent flags; nothing stops open being true while
     * hasSwitch is false, so each must be set explicitly.
     */
    private boolean open;
    private boolean hasSwitch;
    private boolean canSwitch;
    private boolean connected;
    /**
     * curSwitchState, setAckFlag and refreshCount are never changed by the class itself; they
     * change only through their setters, and each starts at 0.
     */
    private int curSwitchState;
    private int setAckFlag;
    private int refreshCount;
    /**
     * Readings are held as preformatted strings, with each unit in its own field, so no arithmetic
     * is done here; a value and its unit are set by separate calls, and each stays null until set.
     */
    private String itemPower;
    private String itemPowerUnit;
    private String itemVol;
    private String itemCurrent;
    private String itemAcChargingPower;
    private String itemAcChargingPowerUnit;
    /**
     * The error flags are separate from the reading strings; setting one does not change itemVol
     * or itemCurrent.
     */
    private boolean volError;
    private boolean curError;
    /**
     * The display flags start false, so a row built by either constructor shows none of these
     * extras until a caller sets them.
     */
    private boolean showAcChargingPower;
    private boolean showACLowPower;
    private boolean showBypass;
    private boolean showReverseTip;
    private boolean showWeakLight;

    /**
     * Sets only the kind; the drawable id and icon index stay 0, every String field stays null and
     * every boolean stays false.
     */
    public InputOutputItemBean(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Sets the kind, icon, name and vip; all other fields keep the same defaults as with the
     * one-argument constructor.
     */
    public InputOutputItemBean(int itemType, int itemDrawableId, String itemName, boolean vip) {
        this.itemType = itemType;
        this.itemDrawableId = itemDrawableId;
        this.itemName = itemName;
        this.vip = vip;
    }

    public int getItemType() {
        return itemType;
    }

    public int getItemDrawableId() {
        return itemDrawableId;
    }

    public void setItemDrawableId(int itemDrawableId) {
        this.itemDrawableId = itemDrawableId;
    }

    public int getItemDrawableIndex() {
        return itemDrawableIndex;
    }

    public void setItemDrawableIndex(int itemDrawableIndex) {
        this.itemDrawableIndex = itemDrawableIndex;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(String itemIndex) {
        this.itemIndex = itemIndex;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemSn() {
        return itemSn;
    }

    public void setItemSn(String itemSn) {
        this.itemSn = itemSn;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isHasSwitch() {
        return hasSwitch;
    }

    public void setHasSwitch(boolean hasSwitch) {
        this.hasSwitch = hasSwitch;
    }

    public boolean isCanSwitch() {
        return canSwitch;
    }

    public void setCanSwitch(boolean canSwitch) {
        this.canSwitch = canSwitch;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public int getCurSwitchState() {
        return curSwitchState;
    }

    public void setCurSwitchState(int curSwitchState) {
        this.curSwitchState = curSwitchState;
    }

    public int getSetAckFlag() {
        return setAckFlag;
    }

    public void setSetAckFlag(int setAckFlag) {
        this.setAckFlag = setAckFlag;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    public void setRefreshCount(int refreshCount) {
        this.refreshCount = refreshCount;
    }

    public String getItemPower() {
        return itemPower;
    }

    public void setItemPower(String itemPower) {
        this.itemPower = itemPower;
    }

    public String getItemPowerUnit() {
        return itemPowerUnit;
    }

    public void setItemPowerUnit(String itemPowerUnit) {
        this.itemPowerUnit = itemPowerUnit;
    }

    public String getItemVol() {
        return itemVol;
    }

    public void setItemVol(String itemVol) {
        this.itemVol = itemVol;
    }

    public String getItemCurrent() {
        return itemCurrent;
    }

    public void setItemCurrent(String itemCurrent) {
        this.itemCurrent = itemCurrent;
    }

    public String getItemAcChargingPower() {
        return itemAcChargingPower;
    }

    public void setItemAcChargingPower(String itemAcChargingPower) {
        this.itemAcChargingPower = itemAcChargingPower;
    }

    public String getItemAcChargingPowerUnit() {
        return itemAcChargingPowerUnit;
    }

    public void setItemAcChargingPowerUnit(String itemAcChargingPowerUnit) {
        this.itemAcChargingPowerUnit = itemAcChargingPowerUnit;
    }

    public boolean isVolError() {
        return volError;
    }

    public void setVolError(boolean volError) {
        this.volError = volError;
    }

    public boolean isCurError() {
        return curError;
    }

    public void setCurError(boolean curError) {
        this.curError = curError;
    }

    public boolean isShowAcChargingPower() {
        return showAcChargingPower;
    }

    public void setShowAcChargingPower(boolean showAcChargingPower) {
        this.showAcChargingPower = showAcChargingPower;
    }

    public boolean isShowACLowPower() {
        return showACLowPower;
    }

    public void setShowACLowPower(boolean showACLowPower) {
        this.showACLowPower = showACLowPower;
    }

    public boolean isShowBypass() {
        return showBypass;
    }

    public void setShowBypass(boolean showBypass) {
        this.showBypass = showBypass;
    }

    public boolean isShowReverseTip() {
        return showReverseTip;
    }

    public void setShowReverseTip(boolean showReverseTip) {
        this.showReverseTip = showReverseTip;
    }

    public boolean isShowWeakLight() {
        return showWeakLight;
    }

    public void setShowWeakLight(boolean showWeakLight) {
        this.showWeakLight = showWeakLight;
    }
}
