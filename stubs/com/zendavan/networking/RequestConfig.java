// Stand-in for the networking library: the settings of one request.
package com.zendavan.networking;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * The address is url + path + "?" + the query parameters. The body, when there is one, is sent
 * gzip-compressed only with ParameterType...CompressedBody. cacheEnabled, retries, encrypted and
 * verifySsl mean nothing against the local server and are ignored.
 */
public class RequestConfig {
    String url = "";
    String path = "";
    String apiKey;
    String body;
    String contentType;
    String charset = "UTF-8";
    boolean followRedirects = true;
    boolean logging;
    HttpMethod method = HttpMethod.HttpMethodGet;
    ParameterType parameterType = ParameterType.SMNetworkingParameterTypeDefault;
    RequestType requestType = RequestType.SMNetworkingRequestTypeString;
    List<NameValuePair> queryParams = new ArrayList<NameValuePair>();

    /** The server's base address, ending in '/'. */
    public void setUrl(String url) {
        this.url = url;
    }

    /** The endpoint, relative to the base address. */
    public void setPath(String path) {
        this.path = path;
    }

    /** The client credential, sent in the X-Api-Key header. */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /** The request body (JSON text). */
    public void setBody(String body) {
        this.body = body;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /** The charset of the body and the query parameters. */
    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public void setParameterType(ParameterType parameterType) {
        this.parameterType = parameterType;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    public void setQueryParams(List<NameValuePair> queryParams) {
        this.queryParams = queryParams;
    }

    /** The list itself, so callers may append to it. */
    public List<NameValuePair> getQueryParams() {
        return queryParams;
    }

    public void setCacheEnabled(boolean cacheEnabled) { }

    public void setRetries(int retries) { }

    public void setEncrypted(boolean encrypted) { }

    public void setVerifySsl(boolean verifySsl) { }
}
