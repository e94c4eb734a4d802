/*
 * What one analysed camera frame or picture gave: the decoded codes (a list of ScannedCode), handed
 * to the scanning screen's onAnalyzeResult.
 */
package result;

public class AnalyzeResult {
    private final Object result;

    public AnalyzeResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
