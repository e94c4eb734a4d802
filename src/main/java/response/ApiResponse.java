/*
 * The outcome of a download or device request: the body (e.g. the downloaded file), the HTTP code
 * (-1 when no answer came) and the failure, if any.
 */
package response;

public class ApiResponse<T> {
    private final T body;
    private final int code;
    private final Throwable exception;

    public ApiResponse(T body, int code, Throwable exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
