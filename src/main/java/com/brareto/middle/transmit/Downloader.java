/*
 * Runs one download through the shared DownloadManager and turns its raw byte callbacks into
 * percentages and DownloadCallback events. It is built with Builder, and startDownload can open a
 * progress dialog first, then installs the bridging callback on the request and starts it. The
 * dialog, progress bar and text exist only while the dialog is up. dismissDialog clears them on
 * success or error, so later progress events reach only the callback.
 */
package com.brareto.middle.transmit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brareto.network.optional.transmit.DownloadManager;
import com.brareto.network.optional.transmit.DownloadRequest;
import com.brareto.network.optional.transmit.TransmitCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 把一个 DownloadRequest 交给 DownloadManager，并把结果换成 DownloadCallback（进度按百分比）。
 * 标准模板默认在 Activity 上显示可取消的进度对话框；UI_TYPE_NONE 不显示界面。
 */
public class Downloader {
    private final DownloadRequest request;
    private final UIType uiType;
    private final DownloadCallback callback;
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView progressText;

    private Downloader(Builder builder) {
        request = builder.request;
        uiType = builder.uiType;
        callback = builder.callback;
    }

    public void startDownload(Context context) {
        // The dialog needs a live Activity window. With any other context, or with an Activity
        // that is already finishing, the download runs without UI even in dialog mode.
        if (uiType == UIType.UI_TYPE_DIALOG && context instanceof Activity && !((Activity) context).isFinishing()) {
            showDialog(context);
        }
        request.setCallback(new TransmitCallback() {
            @Override
            public void onProgress(long transmitted, long total) {
                // A total that is unknown or zero would cause division by zero, so such updates
                // are dropped.
                if (total <= 0) {
                    return;
                }
                // The long arithmetic avoids overflow on large files; for example, 3_500_000 of
                // 10_000_000 bytes gives 35.
                int progress = (int) (transmitted * 100 / total);
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                    progressText.setText("下载中 " + progress + "%");
                }
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }

            @Override
            public void onSuccess(DownloadRequest downloadRequest) {
                dismissDialog();
                if (callback != null) {
                    List<DownloadRequest> requests = new ArrayList<>();
                    requests.add(downloadRequest);
                    callback.onSuccess(requests);
                }
            }

            @Override
            public void onError(Exception e) {
                dismissDialog();
                if (callback == null) {
                    return;
                }
                // Cancellation is checked first, so a cancel from the dialog's back key that
                // arrives as an error reaches onCancel rather than onFail.
                if (request.isCanceled()) {
                    callback.onCancel();
                } else if (e != null) {
                    callback.onFail(e);
                } else {
                    callback.onFail();
                }
            }
        });
        // The callback is set before the download starts, so no early event is missed.
        DownloadManager.getInstance().startDownload(request);
    }

    private void showDialog(Context context) {
        // Converts 24 dp to pixels; for example, density 3 gives 72 px.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        progressText = new TextView(context);
        progressText.setText("下载中 0%");
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        layout.addView(progressText);
        layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(context);
        // The owner lets dismissDialog check whether the Activity has been destroyed.
        dialog.setOwnerActivity((Activity) context);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        // 返回键取消下载，结果回调 onCancel
        dialog.setOnCancelListener(d -> request.cancel());
        dialog.show();
    }

    private void dismissDialog() {
        // 页面已销毁时窗口随之移除，不再 dismiss（Activity 上的 Dialog 以它为 owner）
        if (dialog != null && dialog.isShowing() && !dialog.getOwnerActivity().isDestroyed()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not dismissed, so later progress events skip the UI.
        dialog = null;
        progressBar = null;
    }

    public static class Builder {
        private final DownloadRequest request;
        /**
         * Defaults to no UI and no callback, and both are optional.
         */
        private UIType uiType = UIType.UI_TYPE_NONE;
        private DownloadCallback callback;

        public Builder(DownloadRequest request) {
            this.request = request;
        }

        /**
         * 标准模板：带进度对话框（可再用 setUiType 改）。
         */
        public Builder useStandardTemplate() {
            uiType = UIType.UI_TYPE_DIALOG;
            return this;
        }

        public Builder setUiType(UIType uiType) {
            this.uiType = uiType;
            return this;
        }

        public Builder setDownloadCallback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public Downloader build() {
            return new Downloader(this);
        }
    }
}
