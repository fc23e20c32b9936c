// Stand-in for the networking library: runs a request over HttpURLConnection.
package com.zendavan.networking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * execute returns at once: the I/O runs on a background thread and every callback runs on the
 * main thread (callers open a database transaction there that the callback ends). Every HTTP
 * response goes to onRequestFinished; no response, or a 2xx that is not the JSON asked for, goes
 * to onRequestFailed.
 */
public class NetworkClient {
    private static final String TAG = "NetworkClient";
    private final Handler main = new Handler(Looper.getMainLooper());

    public NetworkClient(Context context) {
    }

    public void execute(final RequestConfig config, final RequestListener listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onRequestStarted();
        } else {
            main.post(new Runnable() {
                public void run() {
                    listener.onRequestStarted();
                }
            });
        }
        new Thread(new Runnable() {
            public void run() {
                perform(config, listener);
            }
        }, TAG).start();
    }

    private void perform(RequestConfig config, final RequestListener listener) {
        int status = 0;
        try {
            StringBuilder address = new StringBuilder(config.url).append(config.path);
            String separator = address.indexOf("?") < 0 ? "?" : "&";
            for (NameValuePair p : config.queryParams) {
                address.append(separator).append(URLEncoder.encode(p.getName(), config.charset)).append('=')
                        .append(p.getValue() == null ? "" : URLEncoder.encode(p.getValue(), config.charset));
                separator = "&";
            }
            if (config.logging) {
                Log.d(TAG, config.method.verb + " " + address);
            }
            HttpURLConnection c = (HttpURLConnection) new URL(address.toString()).openConnection();
            c.setInstanceFollowRedirects(config.followRedirects);
            c.setRequestMethod(config.method.verb);
            c.setRequestProperty("Accept-Encoding", "gzip");
            if (config.apiKey != null) {
                c.setRequestProperty("X-Api-Key", config.apiKey);
            }
            if (config.parameterType == ParameterType.SMNetworkingParameterTypeCompressedBody) {
                byte[] data = new byte[0];
                if (config.body != null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    GZIPOutputStream gzip = new GZIPOutputStream(bytes);
                    gzip.write(config.body.getBytes(config.charset));
                    gzip.close();
                    data = bytes.toByteArray();
                    c.setRequestProperty("Content-Encoding", "gzip");
                    c.setRequestProperty("Content-Type", config.contentType != null ? config.contentType : "application/json");
                }
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(data.length);
                OutputStream out = c.getOutputStream();
                out.write(data);
                out.close();
            }
            status = c.getResponseCode();
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            String text = "";
            if (in != null) {
                if ("gzip".equalsIgnoreCase(c.getContentEncoding())) {
                    in = new GZIPInputStream(in);
                }
                text = read(in, config.charset);
            }
            c.disconnect();
            Object response = text;
            if (config.requestType == RequestType.SMNetworkingRequestTypeJSON
                    || config.requestType == RequestType.SMNetworkingRequestTypeCompressedJSON) {
                try {
                    response = text.trim().isEmpty() ? null : new JSONObject(text);
                } catch (JSONException e) {
                    if (status / 100 == 2) {
                        throw e;
                    }
                    response = null;
                }
            }
            finished(listener, response, new NetworkResult(status));
        } catch (IOException | JSONException e) {
            if (config.logging) {
                Log.d(TAG, "request failed", e);
            }
            failed(listener, new ResponseError(ErrorCode.SMNetworkingCodeErrorUnknown, String.valueOf(e.getMessage()), status),
                    new NetworkResult(status));
        }
    }

    private static String read(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString(charset);
    }

    private void finished(final RequestListener listener, final Object response, final NetworkResult result) {
        main.post(new Runnable() {
            public void run() {
                listener.onRequestFinished(response, result);
            }
        });
    }

    private void failed(final RequestListener listener, final ResponseError error, final NetworkResult result) {
        main.post(new Runnable() {
            public void run() {
                listener.onRequestFailed(error, result);
            }
        });
    }
}
