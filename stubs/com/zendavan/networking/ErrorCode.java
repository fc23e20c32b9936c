// Stand-in for the networking library: the kind of a failure.
package com.zendavan.networking;

public enum ErrorCode {
    SMNetworkingCodeErrorUnknown, SMNetworkingCodeErrorHttp
}
