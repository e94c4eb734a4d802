/*
 * The cloud's answer to the daylight-saving offset request: its envelope (code, message) and the data it carries.
 */
package com.galrador.common.bean.device.wn;

import com.galrador.base.http.BaseResponse;

public class TimezoneDstOffsetCommonHeadData extends BaseResponse<Object> {
}
