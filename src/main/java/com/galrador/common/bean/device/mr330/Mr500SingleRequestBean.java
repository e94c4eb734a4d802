/*
 * The request body of the MR500 single-device dashboard.
 */
package com.galrador.common.bean.device.mr330;

public class Mr500SingleRequestBean {
}
