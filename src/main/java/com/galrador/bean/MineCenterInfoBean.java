/*
 * The Me tab's header facts from the cloud: whether serial-number history is open to the user and
 * whether a newer app version exists.
 */
package com.galrador.bean;

public class MineCenterInfoBean {
    private boolean snOpen;
    private boolean newVersion;

    public boolean isSnOpen() { return snOpen; }

    public boolean isNewVersion() { return newVersion; }
}
