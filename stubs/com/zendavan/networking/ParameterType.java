// Stand-in for the networking library: how the body travels (none, or gzip-compressed).
package com.zendavan.networking;

public enum ParameterType {
    SMNetworkingParameterTypeDefault, SMNetworkingParameterTypeCompressedBody
}
