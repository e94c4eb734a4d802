/*
 * The panel's last self-test as reported over MQTT: its params, whose result is -1 until a
 * self-test has run.
 */
package com.galrador.common.bean.device.smartpanel;

public class SelfTestIot {
    private Params params;

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public static class Params {
        private int result = -1;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
