/*
 * The cloud's answer to the access point mesh id request: its envelope (code, message) and the data it carries.
 */
package com.galrador.common.bean.core.synchronous;

import com.galrador.base.http.BaseResponse;

public class GetApMeshIdBean extends BaseResponse<Object> {
}
