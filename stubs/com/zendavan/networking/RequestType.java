// Stand-in for the networking library: how the response is read (JSON object or plain text).
package com.zendavan.networking;

public enum RequestType {
    SMNetworkingRequestTypeJSON, SMNetworkingRequestTypeCompressedJSON, SMNetworkingRequestTypeString
}
