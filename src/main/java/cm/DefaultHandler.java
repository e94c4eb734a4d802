/*
 * Handles one named message a web page sends the app through the bridge: the page's data, and the
 * callback that answers the page.
 */
package cm;

public interface DefaultHandler {
    void handle(String data, JsCallback function);
}
