/*
 * The cloud's answer to the WN100 meter requests: its envelope (code, message) and the data it carries.
 */
package com.galrador.common.bean.device.wn;

import com.galrador.base.http.BaseResponse;

public class WnShowMeterBean extends BaseResponse<Object> {
}
