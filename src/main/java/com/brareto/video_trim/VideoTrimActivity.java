/*
 * Lets the user choose a time span of a video, then either returns the span's bounds in
 * milliseconds or cuts the span into a new MP4 with FFmpeg. onCreate resolves the input to a file,
 * reads its duration, clamps the length limits and links a two-thumb RangeSlider to a VideoView
 * preview. While the user drags, keepInLimit holds the span within the limits. During preview,
 * stopAtEnd halts playback at the span's end, and confirm checks the span before answering the
 * caller.
 */
package com.brareto.video_trim;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.brareto.magicimage.common.ui.LoadingDialogHolder;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.utils_standard.util.UriUtils;
import com.google.android.material.slider.RangeSlider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * <p class="note">视频截取页</p>
 * 在视频上选一段时长，返回截取后的文件，或只返回选中的起止时间。
 */
public class VideoTrimActivity extends AppCompatActivity {

    /**
     * String，视频的 Uri 或文件路径
     */
    public static final String ARG_STR_VIDEO_URI = "videoUri";
    /**
     * long，最长可截取的毫秒数，不传或不大于 0 时不限
     */
    public static final String ARG_LONG_MAX_TIME = "maxTime";
    /**
     * long，最短截取的毫秒数
     */
    public static final String ARG_LONG_MIN_TIME = "minTime";
    /**
     * bool，只返回起止时间 {@link #RES_LONG_START_TRIM} / {@link #RES_LONG_END_TRIM}，不截取文件
     */
    public static final String ARG_BOOL_ONLY_INFO_RESULT = "onlyInfoResult";

    /**
     * String，截取后的视频路径
     */
    public static final String RES_STR_TRIM_VIDEO_PATH = "trimVideoPath";
    /**
     * long，选中段的起止毫秒
     */
    public static final String RES_LONG_START_TRIM = "startTrim";
    public static final String RES_LONG_END_TRIM = "endTrim";

    private String videoPath;
    /**
     * Once onCreate gets past its checks, 0 ≤ minMs ≤ maxMs ≤ durationMs holds, all in
     * milliseconds.
     */
    private long durationMs;
    private long minMs;
    private long maxMs;
    private RangeSlider rsTrim;
    private TextView tvRange;
    private VideoView vvTrim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trim);
        videoPath = resolvePath(getIntent().getStringExtra(ARG_STR_VIDEO_URI));
        durationMs = videoPath == null ? 0 : readDurationMs(videoPath);
        if (durationMs <= 0) {
            ToastUtils.showLong("不支持的视频格式，请重新选择");
            finish();
            return;
        }
        // A missing or non-positive max means no limit, and a max past the end of the video is cut
        // to its length. For example, maxTime 15000 on a 10000 ms video gives maxMs 10000, and a
        // minTime of 12000 is then clamped to 10000 as well.
        maxMs = getIntent().getLongExtra(ARG_LONG_MAX_TIME, -1);
        if (maxMs <= 0 || maxMs > durationMs) {
            maxMs = durationMs;
        }
        // 视频比最短时长还短时，整段即为可选的最短
        minMs = Math.max(0, Math.min(getIntent().getLongExtra(ARG_LONG_MIN_TIME, 0), maxMs));

        tvRange = findViewById(R.id.tv_trim_range);
        TextView tvLimit = findViewById(R.id.tv_trim_limit);
        vvTrim = findViewById(R.id.vv_trim);
        rsTrim = findViewById(R.id.rs_trim);
        rsTrim.setValueFrom(0f);
        rsTrim.setValueTo(durationMs);
        // The slider spans the whole video, but the first selection is [0, maxMs], the longest
        // span allowed from the start.
        rsTrim.setValues(0f, (float) maxMs);
        rsTrim.setLabelFormatter(value -> formatTime((long) value));
        // Every change seeks the preview to the changed value and refreshes the span text, but
        // only changes made by the user go through keepInLimit.
        rsTrim.addOnChangeListener((slider, value, fromUser) -> {
            // 拖动时为 active thumb，方向键调节时为 focused thumb
            if (fromUser) keepInLimit(slider.getActiveThumbIndex() >= 0 ? slider.getActiveThumbIndex() : slider.getFocusedThumbIndex());
            vvTrim.seekTo((int) value);
            showRange();
        });
        tvLimit.setText(String.format(Locale.getDefault(), "可截取 %.1f 秒 - %.1f 秒", minMs / 1000f, maxMs / 1000f));
        showRange();

        vvTrim.setVideoPath(videoPath);
        vvTrim.setOnPreparedListener(mp -> vvTrim.seekTo((int) startMs()));
        // A tap either pauses playback, or restarts it from the span's start and polls stopAtEnd
        // every 100 ms.
        vvTrim.setOnClickListener(v -> {
            if (vvTrim.isPlaying()) {
                vvTrim.pause();
            } else {
                vvTrim.seekTo((int) startMs());
                vvTrim.start();
                vvTrim.postDelayed(stopAtEnd, 100);
            }
        });

        findViewById(R.id.iv_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.iv_success).setOnClickListener(v -> confirm());
    }

    /**
     * 预览播到选中段末尾时暂停
     */
    private final Runnable stopAtEnd = new Runnable() {
        @Override
        public void run() {
            if (!vvTrim.isPlaying()) return;
            if (vvTrim.getCurrentPosition() >= endMs()) {
                vvTrim.pause();
            } else {
                vvTrim.postDelayed(this, 100);
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (vvTrim != null) {
            // vvTrim is still null when onCreate finished early. Pending stopAtEnd posts are
            // dropped so that none of them runs after the view has stopped.
            vvTrim.removeCallbacks(stopAtEnd);
            vvTrim.stopPlayback();
        }
        super.onDestroy();
    }

    /**
     * 拖动的一端使选段超出 [minMs, maxMs] 时，另一端跟着移动
     */
    private void keepInLimit(int movedThumb) {
        // The moved thumb stays where it is and the other one follows. Take minMs 3000, maxMs
        // 10000 and durationMs 20000. Dragging start to 1000 against end 12000 makes the span
        // 11000 long, so end becomes 11000. Dragging end to 2000 against start 0 gives start
        // max(0, -1000) = 0; the span is still too short, so end is pushed to 3000.
        float start = startMs();
        float end = endMs();
        float length = end - start;
        if (length > maxMs) {
            if (movedThumb == 0) end = start + maxMs;
            else start = end - maxMs;
        } else if (length < minMs) {
            if (movedThumb == 0) end = Math.min(durationMs, start + minMs);
            else start = Math.max(0, end - minMs);
            // 靠到边上时整体让开
            if (end - start < minMs) {
                // Example at the far end: dragging start to 19000 against end 20000 gives end
                // min(20000, 22000) = 20000. The span is still too short, so start moves back to
                // 17000.
                if (start == 0) end = minMs;
                else start = end - minMs;
            }
        }
        if (start != startMs() || end != endMs()) {
            rsTrim.setValues(start, end);
        }
    }

    private void confirm() {
        long start = startMs();
        long end = endMs();
        long length = end - start;
        // The span is checked again here because keepInLimit runs only on user changes. The length
        // ≤ 0 test also catches equal thumbs when minMs is 0.
        if (length <= 0 || length < minMs) {
            ToastUtils.showShort(String.format(Locale.getDefault(), "至少截取 %.1f 秒", minMs / 1000f));
            return;
        }
        if (length > maxMs) {
            ToastUtils.showShort(String.format(Locale.getDefault(), "最多截取 %.1f 秒", maxMs / 1000f));
            return;
        }
        vvTrim.pause();
        if (getIntent().getBooleanExtra(ARG_BOOL_ONLY_INFO_RESULT, false)) {
            Intent res = new Intent();
            res.putExtra(RES_LONG_START_TRIM, start);
            res.putExtra(RES_LONG_END_TRIM, end);
            setResult(RESULT_OK, res);
            finish();
            return;
        }
        LoadingDialogHolder loadingDialogHolder = new LoadingDialogHolder(this, this);
        loadingDialogHolder.showProgressDialog(false);
        // FFmpeg.execute blocks, so it runs on an io thread, and the outcome is handed back to the
        // main thread for the dialog and the result.
        Schedulers.io().scheduleDirect(() -> {
            File dir = new File(getCacheDir(), "videoTrim");
            FileUtils.createOrExistsDir(dir);
            // A timestamped name under cache/videoTrim gives each run its own file, and -y
            // overwrites any file that already exists.
            File out = new File(dir, "trim_" + System.currentTimeMillis() + ".mp4");
            // -ss 在 -i 前：按输入定位，重新编码时起点准确
            int rc = FFmpeg.execute(new String[]{"-ss", seconds(start), "-i", videoPath,
                    "-t", seconds(length), "-y", out.getAbsolutePath()});
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                loadingDialogHolder.dismissProgressDialog();
                // On a non-zero return code the page stays open with its selection, so the user
                // can try again.
                if (rc != 0) {
                    ToastUtils.showShort("视频截取失败，请重试");
                    return;
                }
                Intent res = new Intent();
                res.putExtra(RES_STR_TRIM_VIDEO_PATH, out.getAbsolutePath());
                setResult(RESULT_OK, res);
                finish();
            });
        });
    }

    private long startMs() {
        return Math.round(rsTrim.getValues().get(0));
    }

    private long endMs() {
        List<Float> values = rsTrim.getValues();
        return Math.round(values.get(values.size() - 1));
    }

    private void showRange() {
        // Example: start 1500 and end 4250 show as 00:01.5 - 00:04.2 with 2.8 seconds, because
        // %.1f rounds 2.75 half up.
        long start = startMs();
        long end = endMs();
        tvRange.setText(String.format(Locale.getDefault(), "%s - %s  共 %.1f 秒",
                formatTime(start), formatTime(end), (end - start) / 1000f));
    }

    /**
     * 文件路径原样使用；content Uri 先取其文件路径，取不到时拷贝到缓存
     */
    private String resolvePath(String videoUri) {
        // Empty input and a failed cache copy both give null, which onCreate reports as an
        // unsupported video.
        if (TextUtils.isEmpty(videoUri)) return null;
        Uri uri = Uri.parse(videoUri);
        String path = FileUtils.getPath(this, uri);
        if (path != null && new File(path).isFile()) return path;
        File copy = UriUtils.copyUri2Cache(uri);
        return copy == null ? null : copy.getAbsolutePath();
    }

    private static long readDurationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration key gives 0. A non-numeric value throws NumberFormatException,
            // which is caught below and also gives 0, and onCreate rejects both.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Locale.US keeps a dot as the decimal mark for FFmpeg whatever the device locale; for
     * example, 1500 ms gives 1.500.
     */
    private static String seconds(long ms) {
        return String.format(Locale.US, "%.3f", ms / 1000f);
    }

    /**
     * Formats minutes, seconds and truncated tenths: 75340 ms gives 01:15.3. Minutes do not wrap,
     * so 3700000 ms gives 61:40.0.
     */
    private static String formatTime(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d.%d", s / 60, s % 60, (ms % 1000) / 100);
    }
}
