/*
 * The cloud's answer to the WN100 forecast check and feedback: its envelope (code, message) and
 * whether the forecast is off from what the group generated (so it needs calibrating).
 */
package com.galrador.common.bean.device.wn;

import com.galrador.base.http.BaseResponse;

public class WnForecastCheckBean extends BaseResponse<Boolean> {
}
