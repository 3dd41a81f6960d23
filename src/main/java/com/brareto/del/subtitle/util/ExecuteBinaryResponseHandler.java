/*
 * Receives the lifecycle events of an FFmpeg run started by FfmpegTools.executeCmd; every method
 * is empty, so callers subclass it and override only the events they need.
 */
package com.brareto.del.subtitle.util;

public class ExecuteBinaryResponseHandler {


    public ExecuteBinaryResponseHandler() {
    }

    /**
     * on Start
     */
    public void onStart() {
    }

    /**
     * on Progress
     */
    public void onProgress(float curTimeS) {
    }

    public void onFailure(String error) {
    }

    public void onSuccess(String message) {
    }

    /**
     * on Finish
     */
    public void onFinish() {
    }

}
