/*
 * Stand-in for JPush's cn.jpush.android.api.CmdMessage (JPush is not served): a command result from
 * the push service, e.g. cmd 10000 with a phone maker's push token in extra.
 */
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;
    public Bundle extra;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
