// Stand-in for the networking library: the outcome of a request: its HTTP status (0 when no response came).
package com.zendavan.networking;

public class NetworkResult {
    private final int statusCode;

    public NetworkResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
