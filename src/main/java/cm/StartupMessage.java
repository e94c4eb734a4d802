/*
 * A bridge message queued before the page's side of the bridge is ready: the data, the handler it
 * is for, and its callback or response id.
 */
package cm;

public class StartupMessage {
    public String data;
    public String handlerName;
    public String callbackId;
    public String responseId;
    public String responseData;
}
