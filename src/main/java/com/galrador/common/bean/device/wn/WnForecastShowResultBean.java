/*
 * The cloud's answer to the WN100 forecast state request: its envelope (code, message) and the
 * state: today's forecast generation (Wh) and whether the forecast is still learning the group.
 */
package com.galrador.common.bean.device.wn;

import com.galrador.base.http.BaseResponse;

public class WnForecastShowResultBean extends BaseResponse<WnForecastShowResultBean.State> {
    public static class State {
        private double todayGeneration;
        private boolean showTip;

        public double getTodayGeneration() {
            return todayGeneration;
        }

        public boolean getShowTip() {
            return showTip;
        }
    }
}
