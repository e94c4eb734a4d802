/*
 * The cloud's answer to the subscription state request: its envelope (code, message) and the data it carries.
 */
package com.galrador.common.bean.device.wn;

import com.galrador.base.http.BaseResponse;

public class SubscriptionStatusBean extends BaseResponse<Object> {
}
