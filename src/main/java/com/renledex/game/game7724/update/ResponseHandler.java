/*
 * Callbacks AsyncHttpClientUtils forwards from each HTTP request, each carrying the caller's tag
 * to tell requests apart.
 */
package com.renledex.game.game7724.update;

public interface ResponseHandler {

    void onFinish(String tag);

    void onStart(String tag);

    void onSuccess(String content, String tag);

    void onFailure(String tag);

    void onProgress(int bytesWritten, int totalSize, String tag);

    void onRetry(int retryNo, String tag);

    void onCancel(String tag);
}
