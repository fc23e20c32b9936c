// Stand-in for the networking library: the HTTP method of a request.
package com.zendavan.networking;

public enum HttpMethod {
    HttpMethodGet("GET"), HttpMethodPost("POST"), HttpMethodDelete("DELETE");

    final String verb;

    HttpMethod(String verb) {
        this.verb = verb;
    }
}
