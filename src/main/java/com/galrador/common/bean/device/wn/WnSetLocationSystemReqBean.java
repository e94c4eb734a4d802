/*
 * The request body of setting a WN100 system's location.
 */
package com.galrador.common.bean.device.wn;

public class WnSetLocationSystemReqBean {
}
