/*
 * The request body of the MR500 main-device dashboard.
 */
package com.galrador.common.bean.device.mr330;

public class Mr500SingleMainRequestBean {
}
