/*
 * The cloud's answer to the forecast and dashboard line requests: its envelope (code, message) and the data it carries.
 */
package com.galrador.common.bean.device.wn;

import com.galrador.base.http.BaseResponse;

public class WnForecastLineResultBean extends BaseResponse<Object> {
}
