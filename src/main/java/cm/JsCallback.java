/*
 * The answer path of one bridge message between the app and a web page: respond hands the data
 * back to the side that sent the message.
 */
package cm;

public interface JsCallback {
    void respond(String data);
}
