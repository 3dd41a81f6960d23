/*
 * Lets the user frame a region on a video's first frame, then either returns that region in video
 * pixels or re-encodes the whole video cropped to it with FFmpeg. onCreate resolves the input to a
 * file and shows the frame in a CropImageView with the requested ratio. The confirm button turns
 * the crop box into an even-sized Rect through cropArea, then either returns it as the info-only
 * result or passes it to cropVideo.
 */
package com.brareto.videocrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.brareto.magicimage.common.ui.LoadingDialogHolder;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.TimeCount;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.utils_standard.util.UriUtils;
import com.isseiaoki.simplecropview.CropImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * <p class="note">视频画面裁剪页</p>
 * 在视频首帧上框选区域，返回裁剪后的视频，或只返回框选区域。
 */
public class VideoCropMainActivity extends AppCompatActivity {

    /**
     * String，视频的 Uri 或文件路径
     */
    public static final String ARG_STR_VIDEO_URI = "videoUri";
    /**
     * int，输出视频长边的最大像素，超过时等比缩小；不传或不大于 0 时不限
     */
    public static final String ARG_INT_MAX_LIMIT = "maxLimit";
    /**
     * String，裁剪框比例，如 "1:1"、"9:16"；不传、空或 "0" 为自由比例
     */
    public static final String ARG_STR_RATIO = "ratio";
    /**
     * bool，只返回框选区域 {@link #RES_RECT_CROP_AREA}，不裁剪文件
     */
    public static final String ARG_BOOL_JUST_INFO = "justInfo";

    /**
     * String，裁剪后的视频路径
     */
    public static final String RES_STR_CROP_VIDEO_PATH = "cropVideoPath";
    /**
     * Rect，视频像素坐标下的裁剪区域，宽高为偶数
     */
    public static final String RES_RECT_CROP_AREA = "cropArea";

    private String videoPath;
    private CropImageView ivCrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_crop_main);
        ivCrop = findViewById(R.id.iv_crop);
        videoPath = resolvePath(getIntent().getStringExtra(ARG_STR_VIDEO_URI));
        Bitmap frame = videoPath == null ? null : readFirstFrame(videoPath);
        if (frame == null) {
            ToastUtils.showLong("不支持的视频格式，请重新选择");
            finish();
            return;
        }
        // Without a valid ratio the box stays free; otherwise it is locked to w:h, so "9:16" gives
        // setCustomRatio(9, 16).
        int[] ratio = parseRatio(getIntent().getStringExtra(ARG_STR_RATIO));
        if (ratio == null) {
            ivCrop.setCropMode(CropImageView.CropMode.FREE);
        } else {
            ivCrop.setCustomRatio(ratio[0], ratio[1]);
        }
        ivCrop.setImageBitmap(frame);

        findViewById(R.id.iv_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.iv_success).setOnClickListener(v -> {
            if (TimeCount.isFastClick()) return;
            Rect area = cropArea();
            // A box too small to give a 2×2 region does nothing, and the page stays open.
            if (area == null) return;
            if (getIntent().getBooleanExtra(ARG_BOOL_JUST_INFO, false)) {
                Intent res = new Intent();
                // Rect is Parcelable, so the region goes into the result Intent whole.
                res.putExtra(RES_RECT_CROP_AREA, area);
                setResult(RESULT_OK, res);
                finish();
                return;
            }
            cropVideo(area);
        });
    }

    /**
     * 裁剪框对应的视频区域；宽高取偶数（yuv420p 编码的要求）
     */
    private Rect cropArea() {
        RectF actual = ivCrop.getActualCropRect();
        if (actual == null) return null;
        // 向下取整，区域不会超出画面
        int left = (int) actual.left;
        int top = (int) actual.top;
        // Example: a box from (10.7, 20.2) to (331.9, 260.8) gives left 10 and top 20. The width
        // 321 becomes 320 and the height is 240, so the result is Rect(10, 20, 330, 260).
        int width = ((int) actual.right - left) / 2 * 2;
        int height = ((int) actual.bottom - top) / 2 * 2;
        if (width < 2 || height < 2) return null;
        return new Rect(left, top, left + width, top + height);
    }

    private void cropVideo(Rect area) {
        // The Rect becomes crop=w:h:x:y; for example, Rect(10, 20, 330, 260) gives
        // crop=320:240:10:20.
        String filter = "crop=" + area.width() + ":" + area.height() + ":" + area.left + ":" + area.top;
        int maxLimit = getIntent().getIntExtra(ARG_INT_MAX_LIMIT, -1);
        int longSide = Math.max(area.width(), area.height());
        // Example: maxLimit 160 on a 320×240 crop gives w = round(160) = 160 and h = round(120) =
        // 120, so scale=160:120 follows the crop. Math.max keeps each side at 2 or more.
        if (maxLimit > 0 && longSide > maxLimit) {
            // 等比缩小到长边为 maxLimit，宽高保持偶数
            int w = Math.max(2, Math.round(area.width() * (float) maxLimit / longSide) / 2 * 2);
            int h = Math.max(2, Math.round(area.height() * (float) maxLimit / longSide) / 2 * 2);
            filter += ",scale=" + w + ":" + h;
        }
        // filter is reassigned above, so the lambda needs this copy, which is assigned only once.
        String vf = filter;
        LoadingDialogHolder loadingDialogHolder = new LoadingDialogHolder(this, this);
        loadingDialogHolder.showProgressDialog(false);
        Schedulers.io().scheduleDirect(() -> {
            File dir = new File(getCacheDir(), "videoCrop");
            FileUtils.createOrExistsDir(dir);
            File out = new File(dir, "crop_" + System.currentTimeMillis() + ".mp4");
            // There are no seek or duration arguments, so the whole video goes through the filter.
            // The .mp4 name makes FFmpeg choose that container.
            int rc = FFmpeg.execute(new String[]{"-i", videoPath, "-vf", vf, "-y", out.getAbsolutePath()});
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                loadingDialogHolder.dismissProgressDialog();
                // On a non-zero return code the page stays open with the box unchanged, so the
                // user can retry.
                if (rc != 0) {
                    ToastUtils.showShort("视频裁剪失败，请重试");
                    return;
                }
                Intent res = new Intent();
                res.putExtra(RES_STR_CROP_VIDEO_PATH, out.getAbsolutePath());
                setResult(RESULT_OK, res);
                finish();
            });
        });
    }

    /**
     * "w:h" 两个正整数，否则（含 "0"）为 null，即自由比例
     */
    private static int[] parseRatio(String ratio) {
        // Examples: "9:16" gives {9, 16}, and " 4 : 3 " is trimmed to {4, 3}. "0", "16:0", "1:2:3"
        // and "a:b" all give null.
        if (TextUtils.isEmpty(ratio)) return null;
        String[] parts = ratio.split(":");
        if (parts.length != 2) return null;
        try {
            int w = Integer.parseInt(parts[0].trim());
            int h = Integer.parseInt(parts[1].trim());
            return w > 0 && h > 0 ? new int[]{w, h} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 文件路径原样使用；content Uri 先取其文件路径，取不到时拷贝到缓存
     */
    private String resolvePath(String videoUri) {
        // Empty input or a failed cache copy gives null, which onCreate handles like an unreadable
        // frame.
        if (TextUtils.isEmpty(videoUri)) return null;
        Uri uri = Uri.parse(videoUri);
        String path = FileUtils.getPath(this, uri);
        if (path != null && new File(path).isFile()) return path;
        File copy = UriUtils.copyUri2Cache(uri);
        return copy == null ? null : copy.getAbsolutePath();
    }

    /**
     * 首帧（已按视频的旋转角摆正，与 ffmpeg 的输出方向一致）
     */
    private static Bitmap readFirstFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Reads time 0 with the retriever's default option. A missing frame and a source that
            // cannot be opened both give null.
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
