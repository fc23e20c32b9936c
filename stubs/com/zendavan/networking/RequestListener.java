// Stand-in for the networking library: the callbacks of one request, all run on the main thread.
package com.zendavan.networking;

public interface RequestListener {
    void onRequestStarted();

    /** Transport failures, and a successful response that is not the JSON asked for. */
    void onRequestFailed(ResponseError error, NetworkResult result);

    /** Every HTTP response, whatever its status; the body is a JSONObject, a String or null. */
    void onRequestFinished(Object response, NetworkResult result);
}
