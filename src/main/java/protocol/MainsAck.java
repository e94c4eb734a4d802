/*
 * The panel's answer to a mains setting: its result (0 done, 2 a value outside the allowed
 * ranges, 3 a value that does not match the mains measured) and the voltage and frequency it
 * measured.
 */
package protocol;

public class MainsAck {
    private final int result;
    private final int voltage;
    private final int frequency;

    public MainsAck(int result, int voltage, int frequency) {
        this.result = result;
        this.voltage = voltage;
        this.frequency = frequency;
    }

    public int getResult() {
        return result;
    }

    public int getVoltage() {
        return voltage;
    }

    public int getFrequency() {
        return frequency;
    }
}
