// Stand-in for the networking library: the app-facing outcome of an account request.
package com.zendavan.networking;

public interface NetworkCallback {
    void onStart();

    void onSuccess(Object data, NetworkResult result);

    void onFailure(ResponseError error);
}
