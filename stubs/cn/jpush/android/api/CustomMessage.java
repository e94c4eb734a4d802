/*
 * Stand-in for JPush's cn.jpush.android.api.CustomMessage (JPush is not served): an in-app ("custom")
 * message, which the push service hands to the app without showing anything itself.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    /** The sender's extras, a JSON object as text. */
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message + "'}";
    }
}
