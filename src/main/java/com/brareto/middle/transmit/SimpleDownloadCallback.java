/*
 * Every method has an empty body, and the class is abstract without declaring abstract methods. It
 * is therefore used through a subclass that overrides only the events it needs.
 */
package com.brareto.middle.transmit;

import com.brareto.network.optional.transmit.DownloadRequest;

import java.util.List;

/**
 * DownloadCallback 的空实现，按需重写。
 */
public abstract class SimpleDownloadCallback implements DownloadCallback {
    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess(List<DownloadRequest> requests) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onFail(Exception e) {
    }
}
