/*
 * Wraps one shared asynchronous HTTP client so callers can send a POST or a GET and get the
 * outcome through a ResponseHandler. Each request builds an anonymous response handler that
 * forwards every library callback (start, progress, retry, success, failure, cancel, finish) to
 * the caller's handler. Each forwarded call adds the caller's tag, so one handler can serve
 * several requests. The two methods differ only in the HTTP verb and in how a successful body is
 * turned into text.
 */
package com.renledex.game.game7724.update;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

public class AsyncHttpClientUtils {

    /**
     * Single client shared by every request; the static block creates it when the class loads, so
     * both request methods use it without a null check.
     */
    private static volatile AsyncHttpClient mInstance = null;

    static {
        if (mInstance == null) {
            synchronized (AsyncHttpClient.class) {
                if (mInstance == null) {
                    mInstance = new AsyncHttpClient();
                }
            }
        }
    }

    public static void request(String postUrl, RequestParams params, final String tag, final ResponseHandler responseHandler) {
        mInstance.post(postUrl, params, new com.loopj.android.http.AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset, unlike the GBK decoding
                // used for GET.
                String response = new String(responseBody);
                responseHandler.onSuccess(response, tag);
            }

            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
                // Status code, headers, body and error are dropped; the handler only learns which
                // tag failed.
                responseHandler.onFailure(tag);
            }

            @Override
            public void onCancel() {
                responseHandler.onCancel(tag);
            }

            @Override
            public void onFinish() {
                responseHandler.onFinish(tag);
            }

            @Override
            public void onStart() {
                responseHandler.onStart(tag);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                responseHandler.onProgress(bytesWritten, totalSize, tag);
            }

            @Override
            public void onRetry(int retryNo) {
                responseHandler.onRetry(retryNo, tag);
            }
        });
    }

    /**
     * Despite its name, postUrl is the GET target here, and the library's get call sends params as
     * query parameters.
     */
    public static void requestGet(String postUrl, RequestParams params, final String tag, final ResponseHandler responseHandler) {
        mInstance.get(postUrl, params, new com.loopj.android.http.AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
                String response = "";
                try {
                    // GET bodies are decoded as GBK; if that charset is unavailable the exception
                    // is printed and the handler receives an empty string.
                    response = new String(responseBody, "GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                responseHandler.onSuccess(response, tag);
            }

            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
                responseHandler.onFailure(tag);
            }

            @Override
            public void onCancel() {
                responseHandler.onCancel(tag);
            }

            @Override
            public void onFinish() {
                responseHandler.onFinish(tag);
            }

            @Override
            public void onStart() {
                responseHandler.onStart(tag);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                responseHandler.onProgress(bytesWritten, totalSize, tag);
            }

            @Override
            public void onRetry(int retryNo) {
                responseHandler.onRetry(retryNo, tag);
            }
        });
    }
}
