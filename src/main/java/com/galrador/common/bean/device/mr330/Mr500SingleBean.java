/*
 * The cloud's answer to the MR500 single-device dashboard request: its envelope (code, message) and the data it carries.
 */
package com.galrador.common.bean.device.mr330;

import com.galrador.base.http.BaseResponse;

public class Mr500SingleBean extends BaseResponse<Object> {
}
