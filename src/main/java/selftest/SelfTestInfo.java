/*
 * The panel's last self-test as read over Bluetooth: its result code (null until a self-test has
 * run).
 */
package selftest;

public class SelfTestInfo {
    private Integer result;

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }
}
