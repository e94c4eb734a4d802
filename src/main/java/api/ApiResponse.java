/*
 * A device's answer to one request sent over its hotspot link (ConnectionManager): the code (0 =
 * carried out), its message and data, or the error that kept the request from being answered.
 */
package api;

public class ApiResponse<T> {
    private final int code;
    private final String msg;
    private final T data;
    private final Throwable error;

    public ApiResponse(int code, String msg, T data, Throwable error) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.error = error;
    }

    public static <T> ApiResponse<T> failure(Throwable error) {
        return new ApiResponse<>(-1, error.getMessage(), null, error);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }

    public boolean isSuccess() {
        return error == null && code == 0;
    }

    @Override
    public String toString() {
        return "ApiResponse{code=" + code + ", msg='" + msg + "', data=" + data + (error == null ? "" : ", error=" + error) + '}';
    }
}
