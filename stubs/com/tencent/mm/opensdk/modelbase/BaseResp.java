/*
 * Stand-in for the WeChat SDK's response base (com.tencent.mm.opensdk.modelbase): the result
 * code of a request sent to WeChat; see openapi.WXAPIFactory.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
}
