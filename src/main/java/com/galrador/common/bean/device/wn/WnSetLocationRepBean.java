/*
 * The cloud's answer to setting the WN100 location: its envelope (code, message) and the data it carries.
 */
package com.galrador.common.bean.device.wn;

import com.galrador.base.http.BaseResponse;

public class WnSetLocationRepBean extends BaseResponse<Object> {
}
