// Stand-in for the networking library: a failed request: its kind, message and HTTP status (0 when no response came).
package com.zendavan.networking;

public class ResponseError {
    private final ErrorCode error;
    private final String message;
    private final int code;

    public ResponseError(ErrorCode error, String message, int code) {
        this.error = error;
        this.message = message;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return error + " " + code + " " + message;
    }
}
