/*
 * Hears the answer to a request sent to a device over its hotspot link, on the main thread:
 * onSuccess with the device's answer, onError when none came (the link is down, the device does
 * not answer in time, or the request was cancelled).
 */
package callback;

import api.ApiResponse;

public abstract class ResponseCallback {
    public void onSuccess(ApiResponse<?> response) {
    }

    public void onError(ApiResponse<?> response) {
    }
}
