/*
 * The cloud's answer to the forecast and dashboard line requests: its envelope (code, message) and
 * the lines it carries, one per asked line type, each a value a day over the asked period.
 */
package com.galrador.common.bean.device.wn;

import com.galrador.base.http.BaseResponse;

import java.util.List;

public class WnForecastLineResultBean extends BaseResponse<List<WnForecastLineResultBean.Line>> {
    public static class Line {
        private String xType;
        private List<Float> values;

        public String getXType() {
            return xType;
        }

        public List<Float> getValues() {
            return values;
        }
    }
}
