/*
 * Outcome of the human-machine check for one flow (type): whether the challenge popup must be
 * shown before a code is sent.
 */
package com.galrador.bean;

public class HumanMachineVerificationBean {
    private final int type;
    private final boolean showHumanMachinePopup;

    public HumanMachineVerificationBean(int type, boolean showHumanMachinePopup) {
        this.type = type;
        this.showHumanMachinePopup = showHumanMachinePopup;
    }

    public int getType() { return type; }

    public boolean isShowHumanMachinePopup() { return showHumanMachinePopup; }
}
