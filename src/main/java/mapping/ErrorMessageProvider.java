/*
 * The message shown for a device error code: the devices report a code, and the message tells the
 * user what to do with it. No code has its own text yet, so every code gets the general message.
 */
package mapping;

import com.galrador.mh200module.R;

public final class ErrorMessageProvider {
    private ErrorMessageProvider() {
    }

    public static int getMessageRes(int errorCode) {
        return R.string.device_error_message_default;
    }
}
