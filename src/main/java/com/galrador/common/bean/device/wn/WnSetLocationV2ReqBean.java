/*
 * The cloud's answer to setting the WN100 location (second version): its envelope (code, message) and the data it carries.
 */
package com.galrador.common.bean.device.wn;

import com.galrador.base.http.BaseResponse;

public class WnSetLocationV2ReqBean extends BaseResponse<Object> {
}
