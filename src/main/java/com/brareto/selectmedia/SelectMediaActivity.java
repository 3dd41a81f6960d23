/*
 * Runs a media-picking flow and hands local file paths back to the activity that started it.
 * onCreate maps the requested MIME code to a Matisse type set, asks for storage read permission
 * and opens the picker. onActivityResult then routes each request code either to setResult and
 * finish or to the next screen. Multi-selection copies every pick into the cache and returns a
 * list. A single image may pass through PictureCropActivity, and a single video may pass through
 * VideoTrimActivity, VideoCropMainActivity, or both followed by an FFmpeg cut. tempUri and
 * cropRect carry the chosen video and crop area between those result callbacks.
 */
package com.brareto.selectmedia;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.iMMcque.VCore.tools.permission.ConformanceBuilder;
import com.iMMcque.VCore.tools.permission.OnPermissionCallback;
import com.brareto.picture.PictureCropActivity;
import com.brareto.magicimage.common.ui.LoadingDialogHolder;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.utils_standard.util.UriUtils;
import com.brareto.video_trim.VideoTrimActivity;
import com.brareto.videocrop.VideoCropMainActivity;
import com.zhihu.matisse.FromType;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 多种资源选择
 * 单图，多图，多视频
 */
public class SelectMediaActivity extends AppCompatActivity {


    /**
     * int
     * 请求的媒体类型 {@link #MIME_ALL}
     */
    public static final String ARG_INT_MIME_TYPE = "mimeType";
    /**
     * int
     * 最大可选择数量，多选时使用，如果==1,返回单个路径{@link #RES_STR_MEDIA_PATH},否则返回一个list{@link #RES_LIST_STR_MEDIA_PATH}
     */
    public static final String ARG_INT_SELECT_MAX = "selectMax";

    /**
     * long
     * 视频最大时长，超过时进入截取视频页面
     */
    public static final String ARG_LONG_MAX_VIDEO_DURATION_MS = "maxVideoDuration";

    /**
     * long
     * 截取视频的最小时长
     */
    public static final String ARG_LONG_MIN_VIDEO_DURATION_MS = "minVideoDuration";

    //视频裁剪的最大尺寸
    public static final String ARG_INT_MAX_SIZE = "maxSize";

    /**
     * bool
     * 是否需要裁剪视频画面
     */
    public static final String ARG_BOOL_NEED_CROP_VIDEO = "needCropVideo";
    /**
     * Read with getStringExtra and forwarded as ratio to VideoCropMainActivity, in both crop
     * branches, only when the caller set it.
     */
    public static final String ARG_STR_CROP_VIDEO_RATIO = "cropVideoRatio";

    /**
     * bool
     * 是否需要截取视频时长
     */
    public static final String ARG_BOOL_NEED_TRIM_VIDEO = "needTrimVideo";

    /**
     * bool
     * 是否需要剪裁图片
     */
    public static final String ARG_BOOL_NEED_TRIM_IMAGE = "needTrimImage";
    //图片裁剪比例
    public static final String ARG_FLOAT_TRIM_IMAGE_RATIO = "trimImageRatio";
    /**
     * Forwarded to PictureCropActivity as pictureRatio, only when present and only when
     * ARG_BOOL_NEED_TRIM_IMAGE is true.
     */
    public static final String ARG_STR_TRIM_IMAGE_RATIO_MODE = "trimImageRatioMode";
    /**
     * Forwarded as pictureCROPMODEL; an absent extra yields true, so a caller must put false
     * explicitly.
     */
    public static final String ARG_BOOL_TRIM_IMAGE_SHOW_RATIO = "trimImageShowRatio";


    /**
     * list<str>    返回被选择的媒体列表路径
     */
    public static final String RES_LIST_STR_MEDIA_PATH = "mediaPaths";

    /**
     * str
     * 选择单个媒体，返回被选择的媒体的路径
     */
    public static final String RES_STR_MEDIA_PATH = "mediaPath";

    /**
     * Each code has its own branch in onActivityResult, so a new code needs a distinct number and
     * a matching branch; otherwise its result falls into the final else and the activity just
     * finishes.
     */
    public static final int REQ_ALBUM_MEDIA = 1;
    public static final int REQ_TRIM_IMAGE = 2;
    public static final int REQ_TRIM_VIDEO = 3;
    public static final int REQ_CROP_VIDEO = 4;
    public static final int REQ_CROP_BOUND_VIDEO = 5;
    public static final int REQ_TRIM_VIDEO_INFO = 6;


    /**
     * Accepted values of ARG_INT_MIME_TYPE; any other number, or an absent extra, gets MIME_ALL's
     * full set.
     */
    public static final int MIME_IMAGE = 1;
    public static final int MIME_IMAGE_ONLY_GIF = 2;
    public static final int MIME_IMAGE_EXCLUDE_GIF = 3;
    public static final int MIME_VIDEO = 4;
    public static final int MIME_ALL = 5;
    public static final int MIME_IMAGE_AND_VIDEO = 6;

    //再裁剪一次视频的时候，从哪里截取视频
    private Uri tempUri;
    /**
     * Crop area returned as cropArea by the REQ_CROP_BOUND_VIDEO screen and held until the next
     * trim result; only tempUri, not this field, goes into the saved-state bundle.
     */
    private Rect cropRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is non-null only on recreation, and its key must match the one in
        // onSaveInstanceState so the chosen video survives between result callbacks.
        if (savedInstanceState != null) {
            tempUri = savedInstanceState.getParcelable("tempUri");
        }

        final int mimeType = getIntent().getIntExtra(ARG_INT_MIME_TYPE,MIME_ALL);
        Set<MimeType> mimeTypes;
        switch (mimeType) {
            case MIME_IMAGE:
                mimeTypes = MimeType.ofImage();
                break;
            case MIME_IMAGE_ONLY_GIF:
                mimeTypes = MimeType.ofGif();
                break;
            case MIME_IMAGE_EXCLUDE_GIF:
                mimeTypes = MimeType.ofPhoto();
                break;
            case MIME_VIDEO:
                mimeTypes = MimeType.ofVideo();
                break;
            case MIME_IMAGE_AND_VIDEO:
                // Video set plus the photo set that MIME_IMAGE_EXCLUDE_GIF also uses, so GIFs are
                // left out of this mode.
                mimeTypes = MimeType.ofVideo();
                mimeTypes.addAll(MimeType.ofPhoto());
                break;
            default:
            // default sits above MIME_ALL, so unknown codes fall through to the all-types set.
            case MIME_ALL:
                mimeTypes = MimeType.ofAll();
                break;
        }
        // Defaults to 1, meaning single selection; onActivityResult reads the same extra again to
        // choose between a list result and a single result.
        final int selectMax = getIntent().getIntExtra(ARG_INT_SELECT_MAX,1);
        final Set<MimeType> mimeTypeSet = mimeTypes;
        OnPermissionCallback onPermissionCallback = new OnPermissionCallback() {

            @Override
            public void onPermissionGranted() {
                // Selection is bounded between one and selectMax items, and the result returns
                // under REQ_ALBUM_MEDIA.
                Matisse.from(SelectMediaActivity.this)
                        .choose(mimeTypeSet, false)
                        .showSingleMediaType(true)
                        .countable(true)
                        .maxSelectable(selectMax)
                        .minSelectable(1)
                        .thumbnailScale(0.5f)
                        .originalEnable(false)
                        .isCrop(FromType.NORMAL)
                        .imageEngine(new GlideEngine())
                        .theme(R.style.Matisse_Dracula)
                        .forResult(REQ_ALBUM_MEDIA);
            }

            @Override
            public void onPermissionDenied() {
                // Finishing without setResult gives the caller RESULT_CANCELED and no data.
                SelectMediaActivity.this.finish();

            }
        };
        new ConformanceBuilder(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                .setCallback(onPermissionCallback)
                .callPermission();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("tempUri", tempUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_ALBUM_MEDIA && Activity.RESULT_OK == resultCode
                && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris == null || uris.isEmpty()) {
                finish();
                return;
            }
            //批量选择
            if (getIntent().getIntExtra(ARG_INT_SELECT_MAX,1) > 1) {
                // In multi-select mode, each URI is copied into FileManager's cache and the paths
                // are returned in pick order, with no trim or crop step. For example, selectMax 9
                // with three picks returns a three-item list.
                Intent res = new Intent();
                ArrayList<String> mediaPath = new ArrayList<>();
                for (Uri uri : uris) {
                    File file = UriUtils.copyUri2Cache(uri,FileManager.getCacheDir());
                    mediaPath.add(file.getAbsolutePath());
                }
                res.putExtra(RES_LIST_STR_MEDIA_PATH,mediaPath);
                // -1 is the value of Activity.RESULT_OK.
                setResult(-1,res);
                finish();
                return;
            }

            //单个处理
            Uri uri = uris.get(0);
            // Only URIs under the external images content URI take the image path; every other
            // URI, whatever its media type, is handled as a video.
            if (uris.get(0).toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
              //如果选择的图片
                handleImageResult(uri);
            } else {
                //如果选择的视频
                handleVideoResult(uri);
            }
        } else if (requestCode == REQ_TRIM_VIDEO && resultCode == -1 && data != null) {
            //处理截取视频相关逻辑
            if (getIntent().getBooleanExtra(ARG_BOOL_NEED_CROP_VIDEO,false)) {
                //需要进行裁剪
                long startTrim = data.getLongExtra("startTrim", 0L);
                long endTrim = data.getLongExtra("endTrim", 0L);
                Uri uri = tempUri;
                File tempFile = UriUtils.copyUri2Cache(uri);
                cropAndTrimVideo(tempFile.getAbsolutePath(),cropRect,startTrim,endTrim);
                return;
            }
            // trimVideoPath, the file VideoTrimActivity produced, is returned unchanged.
            String mediaPath = data.getStringExtra("trimVideoPath");
            final Intent res = new Intent();
            res.putExtra(RES_STR_MEDIA_PATH,mediaPath);
            setResult(-1,res);
            finish();
        } else if (requestCode == REQ_TRIM_IMAGE && resultCode == -1 && data != null) {
            String imagePath = data.getStringExtra("pictureCropPath");
            final Intent res = new Intent();
            res.putExtra(RES_STR_MEDIA_PATH,imagePath);
            setResult(-1,res);
            finish();
        } else if (requestCode == REQ_CROP_VIDEO && resultCode == Activity.RESULT_OK && data != null) {
            //处理裁剪视频
            String videoPath = data.getStringExtra("cropVideoPath");
            final Intent res = new Intent();
            res.putExtra(RES_STR_MEDIA_PATH,videoPath);
            setResult(-1,res);
            finish();
        } else if (requestCode == REQ_CROP_BOUND_VIDEO && resultCode == Activity.RESULT_OK && data != null) {
            // The screen opened with justInfo returns only this rectangle, which is kept for the
            // FFmpeg cut after the next trim step.
            cropRect = data.getParcelableExtra("cropArea");
            if (cropRect == null) {
                LogUtils.d("返回数据异常");
                finish();
                return;
            }

            // -1 is the no-limit sentinel, so maxTime is forwarded only when the caller set a
            // maximum.
            long maxTime = getIntent().getLongExtra(ARG_LONG_MAX_VIDEO_DURATION_MS,-1);
            Intent intent = new Intent(this, VideoTrimActivity.class);
            intent.putExtra("videoUri",tempUri.toString());
            if (maxTime != -1) {
                intent.putExtra("maxTime",maxTime);
            }

            if (getIntent().hasExtra(ARG_LONG_MIN_VIDEO_DURATION_MS)) {
                // The 60000 fallback applies only if the supplied extra is not a long.
                intent.putExtra("minTime",getIntent().getLongExtra(ARG_LONG_MIN_VIDEO_DURATION_MS,60000));
            }
            // The REQ_TRIM_VIDEO_INFO branch reads only startTrim and endTrim from this screen and
            // performs the cut itself.
            intent.putExtra("onlyInfoResult",true);
            startActivityForResult(intent,REQ_TRIM_VIDEO_INFO);
        } else if (requestCode == REQ_TRIM_VIDEO_INFO && resultCode == Activity.RESULT_OK && data != null) {
            // Both bounds default to -1, so a result missing either one ends the flow with no
            // result.
            long startTrim = data.getLongExtra("startTrim", -1L);
            long endTrim = data.getLongExtra("endTrim", -1L);

            if (startTrim == -1 || endTrim == -1) {
                finish();
                return;
            }
            //需要进行裁剪
            Uri uri = tempUri;
            LoadingDialogHolder loadingDialogHolder = new LoadingDialogHolder(this,this);
            loadingDialogHolder.showProgressDialog(false);
            File tempFile = UriUtils.copyUri2Cache(uri);
            cropWithTrimVideo(tempFile.getAbsolutePath(), cropRect, startTrim, endTrim, s -> {
                // A null path means FFmpeg returned nonzero, so the caller gets RESULT_CANCELED.
                // This lambda runs on the io thread that ran FFmpeg.
                if (s != null) {
                    Intent res = new Intent();
                    res.putExtra(RES_STR_MEDIA_PATH,s);
                    setResult(-1,res);
                }
                finish();
            });
        } else {
            //取消什么的
            finish();
        }
    }

    /**
     * Crops to cropArea and keeps the span from trimStart to trimEnd, both in milliseconds,
     * writing temp.mp4 in the external cache. It returns at once and later passes the output path,
     * or null on failure, to the listener.
     */
    private void cropWithTrimVideo(String originPath, Rect cropArea, long trimStart, long trimEnd, ProcessVideoListener processVideoCallback) {
        Schedulers.io().scheduleDirect(() -> {
            //根据裁剪初始化构造裁剪指令
            String trimCommand = "crop=" + cropArea.width() + ":" + cropArea.height() + ":" + cropArea.left + ":" + cropArea.top;
            File cacheFile = new File(getExternalCacheDir(), "temp.mp4");
            String targetPath = cacheFile.getAbsolutePath();
            // Example: a Rect with left 10, top 20, right 730 and bottom 1300 gives
            // crop=720:1280:10:20. trimStart 2000 and trimEnd 7000 give -ss 2000ms -t 5000ms, five
            // seconds from the two-second mark. -y overwrites an earlier temp.mp4.
            int rc = FFmpeg.execute(new String[]{"-i", originPath, "-ss", trimStart + "ms", "-t", (trimEnd - trimStart) + "ms", "-vf", trimCommand, "-y", targetPath});
            if (rc == 0) {
                //返回结果
                processVideoCallback.onComplete(targetPath);
            } else {
                //返回结果
                processVideoCallback.onComplete(null);
            }
        });
    }

    private void handleImageResult(Uri uri) {
        // Without the trim flag, the image is copied into FileManager's cache and that path is
        // returned.
        if(!getIntent().getBooleanExtra(ARG_BOOL_NEED_TRIM_IMAGE,false)) {
            File file = UriUtils.copyUri2Cache(uri,FileManager.getCacheDir());
            final Intent res = new Intent();
            res.putExtra(RES_STR_MEDIA_PATH,file.getAbsolutePath());
            setResult(-1,res);
            finish();
            return;
        }
        Intent intent = new Intent(this, PictureCropActivity.class);
        intent.putExtra("resourceUri",uri.toString());
        if (getIntent().hasExtra(ARG_FLOAT_TRIM_IMAGE_RATIO)) {
            intent.putExtra("customRatio",getIntent().getFloatExtra(ARG_FLOAT_TRIM_IMAGE_RATIO,1.0F));
        }
        if(getIntent().hasExtra(ARG_STR_TRIM_IMAGE_RATIO_MODE)) {
            intent.putExtra("pictureRatio",getIntent().getStringExtra(ARG_STR_TRIM_IMAGE_RATIO_MODE));
        }
        intent.putExtra("pictureCROPMODEL",getIntent().getBooleanExtra(ARG_BOOL_TRIM_IMAGE_SHOW_RATIO,true));
        startActivityForResult(intent,REQ_TRIM_IMAGE);
    }

    private void handleVideoResult(Uri uri) {
        // Stored before any branch, so the later crop-bounds and trim-info results can find the
        // source video.
        this.tempUri = uri;
        boolean needTrim = getIntent().getBooleanExtra(ARG_BOOL_NEED_TRIM_VIDEO,false);
        boolean needCrop = getIntent().getBooleanExtra(ARG_BOOL_NEED_CROP_VIDEO,false);
        long maxDurationMs = getIntent().getLongExtra(ARG_LONG_MAX_VIDEO_DURATION_MS,-1);
        //获取视频时长
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(this, uri);
            // prepare runs synchronously only to read the duration; an IOException shows an
            // unsupported-format toast and ends the flow with no result.
            player.prepare();
        } catch (IOException e) {
            player.release();
            ToastUtils.showLong("不支持的视频格式，请重新选择");
            finish();
            return;
        }
        long duration = player.getDuration();
        player.release();
        // Example: maxDurationMs 60000 and a 90000 ms clip give tooLong true; with maxDurationMs
        // -1, no clip counts as too long.
        boolean tooLong = maxDurationMs!=-1 && duration>maxDurationMs;

        //视频既要裁剪又要先裁长度
        if(needCrop && (needTrim || tooLong)) {
            // Also taken when only cropping was requested but the video is too long, so the
            // trim-only branch below never sees needCrop true.
            Intent intent = new Intent(this, VideoCropMainActivity.class);
            intent.putExtra("videoUri",uri.toString());
            if (getIntent().hasExtra(ARG_INT_MAX_SIZE)) {
                intent.putExtra("maxLimit",getIntent().getIntExtra(ARG_INT_MAX_SIZE,-1));
            }
            if (getIntent().hasExtra(ARG_STR_CROP_VIDEO_RATIO)) {
                intent.putExtra("ratio",getIntent().getStringExtra(ARG_STR_CROP_VIDEO_RATIO));
            }
            // justInfo sends this result to REQ_CROP_BOUND_VIDEO, which opens the trim screen
            // next; the crop and trim then run together in cropWithTrimVideo.
            intent.putExtra("justInfo",true);
            startActivityForResult(intent,REQ_CROP_BOUND_VIDEO);
            return;
        }

        //需要裁时间
        if(needTrim || tooLong) {
            // Trim only, also reached for an over-long clip when no crop was asked for; the result
            // returns under REQ_TRIM_VIDEO.
            Intent intent = new Intent(this, VideoTrimActivity.class);
            intent.putExtra("videoUri",uri.toString());
            if (maxDurationMs != -1) {
                intent.putExtra("maxTime",maxDurationMs);
            }

            if (getIntent().hasExtra(ARG_LONG_MIN_VIDEO_DURATION_MS)) {
                intent.putExtra("minTime",getIntent().getLongExtra(ARG_LONG_MIN_VIDEO_DURATION_MS,60000));
            }
            startActivityForResult(intent,REQ_TRIM_VIDEO);
            return;
        }

        //需要裁剪框
        if (needCrop) {
            // Crop only; the crop screen writes the file, and its cropVideoPath comes back under
            // REQ_CROP_VIDEO.
            Intent intent = new Intent(this, VideoCropMainActivity.class);
            intent.putExtra("videoUri",uri.toString());
            if (getIntent().hasExtra(ARG_INT_MAX_SIZE)) {
                intent.putExtra("maxLimit",getIntent().getIntExtra(ARG_INT_MAX_SIZE,-1));
            }
            if (getIntent().hasExtra(ARG_STR_CROP_VIDEO_RATIO)) {
                intent.putExtra("ratio",getIntent().getStringExtra(ARG_STR_CROP_VIDEO_RATIO));
            }
            startActivityForResult(intent,REQ_CROP_VIDEO);
            return;
        }

        //什么都不需要，直接返回把
        File file = UriUtils.copyUri2Cache(uri,FileManager.getCacheDir());
        final Intent res = new Intent();
        res.putExtra(RES_STR_MEDIA_PATH,file.getAbsolutePath());
        setResult(-1,res);
        finish();
    }

    /**
     * Builds a filter_complex command that crops, then trims, and copies the audio stream. It runs
     * the command on an io thread, writes to the same temp.mp4 name as cropWithTrimVideo and
     * prints the FFmpeg return code.
     */
    private void cropAndTrimVideo(String originVideoPath, Rect mCropRect, long trimStartTime, long trimEndTime) {
        File cacheFile = new File(getExternalCacheDir(),  "temp.mp4");
        String outputVideo = cacheFile.getAbsolutePath();
        List<String> cmd = new ArrayList<>();
        cmd.add("-i");
        cmd.add(originVideoPath);
        cmd.add("-filter_complex");
        cmd.add("[0:v]crop=" + mCropRect.width() + ":" + mCropRect.height() + ":" + mCropRect.left + ":" + mCropRect.top + "[v];");
        // Milliseconds become seconds for the trim filter: 2500 and 7500 give trim=2.5:7.5. setpts
        // shifts the timestamps so the kept span starts at zero.
        cmd.add("[v]trim=" + (trimStartTime / 1000f) + ":" + (trimEndTime / 1000f) + ",setpts=PTS-STARTPTS");
        cmd.add("-c:a");
        cmd.add("copy");
        cmd.add(outputVideo);
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                int rc = FFmpeg.execute(cmd.toArray(new String[0]));
                System.out.println("success:"+rc);
            }
        });
    }
}
