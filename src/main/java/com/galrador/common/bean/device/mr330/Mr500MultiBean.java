/*
 * The cloud's answer to the MR500 multi-device dashboard request: its envelope (code, message) and the data it carries.
 */
package com.galrador.common.bean.device.mr330;

import com.galrador.base.http.BaseResponse;

public class Mr500MultiBean extends BaseResponse<Object> {
}
