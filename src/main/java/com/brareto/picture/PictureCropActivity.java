/*
 * Crop screen that loads an image named by intent extras, shows it in a CropImageView with a crop
 * mode taken from the extras or the ratio buttons, and returns the cropped PNG. onCreate applies
 * the theme before super.onCreate and reads the extras into fields. It then runs initData (load,
 * downscale, rotate, pick mode), initView (preselect a button) and initListener (wire the
 * buttons), in that order. The confirm button crops and saves on an IO thread, then finishes with
 * the file path and the crop rectangle as the result.
 */
package com.brareto.picture;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;
import com.brareto.magicimage.common.ui.LoadingDialogHolder;
import com.brareto.utils_standard.util.BarUtils;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.TimeCount;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.utils_standard.util.UriUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;

/**
 * <p class="note">图片裁剪页</p>
 */
public class PictureCropActivity extends AppCompatActivity {

    /**
     * 弃用
     */
    @Deprecated
    public static final String ARG_STR_IMAGE_URI = "imageUri";
    /**
     * 资源图片的Uri
     */
    public static final String ARG_STR_RESOURCE_URI = "resourceUri";
    /**
     * 开放给外部的图片地址
     */
    public static final String ARG_STR_IMAGE_PATH = "pictureCropPath";
    /**
     * 裁剪的模式
     */
    public static final String ARG_STR_IMAGE_RATIO = "pictureRatio";
    /**
     * 改变主题色风格
     */
    public static final String ARG_STR_THEME_RES_ID = "themeResId";
    /**
     * 裁剪的宽高，正方形为默认
     */
    public static final String ARG_FLOAT_CUSTOM_RATIO = "customRatio";

    /**
     * 返回的实际裁剪区域
     */
    public static final String ARG_STR_CROP_RECT = "cropRect";

    /**
     * 强制输出为ARGB8888
     */
    public static final String ARG_BOOLEAN_FORCE_TO_ARGB = "forceToArgb";

    /**
     * 强制输出的最大宽高
     */
    public static final String ARG_STR_IMAGE_WIDTH = "pictureWIDTH";
    /**
     * Read together with ARG_STR_IMAGE_WIDTH; their product is the pixel budget above which the
     * image is loaded downscaled.
     */
    public static final String ARG_STR_IMAGE_HEIGHT = "pictureHEIGHT";

    /**
     * 是否采用裁剪框锁定一些模式进行裁剪
     */
    public static final String ARG_STR_IMAGE_CROPSIZE_MODEL = "pictureCROPMODEL";

    /**
     * 是否采用裁剪框锁定斌且只锁定竖的裁剪模式
     */
    public static final String ARG_STR_IMAGE_CROPSIZE_MODEL_ONLY_VERTICAL = "pictureCROPMODELOnlyVertical";

    /**
     * Theme resource applied in initTheme, falling back to picture_crop_theme when the extra is
     * absent.
     */
    private int themeId;
    /**
     * Ratio string from the extras; initData and initView turn null or empty into "0", the free
     * mode.
     */
    private String ratio;
    private boolean forceToARGB = false;
    private ProgressBar progress;
    private CropImageView ivCrop;
    private Bitmap mBitmap;
    private RadioButton rbFree;
    /**
     * Defaults match the fallbacks used in onCreate, so the budget is 3840 * 2160 = 8,294,400
     * pixels unless the extras override it.
     */
    private int MAX_WIDTH = 3840;
    private int MAX_HEIGHT = 2160;
    //是否显示裁剪比例选项
    private boolean cropModel = false;
    //只显示垂直
    private boolean cropModelOnlyVertical = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must run before super.onCreate and setContentView so that the inflated layout
        // and the styled attributes use the chosen theme.
        initTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictrue_cropping);

        ratio = getIntent().getStringExtra(ARG_STR_IMAGE_RATIO);
        forceToARGB = getIntent().getBooleanExtra(ARG_BOOLEAN_FORCE_TO_ARGB,false);
        MAX_WIDTH = getIntent().getIntExtra(ARG_STR_IMAGE_WIDTH,3840);
        MAX_HEIGHT = getIntent().getIntExtra(ARG_STR_IMAGE_HEIGHT,2160);
        cropModel = getIntent().getBooleanExtra(ARG_STR_IMAGE_CROPSIZE_MODEL,false);
        cropModelOnlyVertical = getIntent().getBooleanExtra(ARG_STR_IMAGE_CROPSIZE_MODEL_ONLY_VERTICAL,false);

        ivCrop = findViewById(R.id.iv_crop);
        progress = findViewById(R.id.progress);
        rbFree = findViewById(R.id.rb_crop_size_free);

        // initData can call finish and return early, but initView and initListener still run after
        // it.
        initData();
        initView();
        initListener();
    }

    /**
     * 改变主题色
     */
    private void initTheme() {
        themeId = getIntent().getIntExtra(ARG_STR_THEME_RES_ID, R.style.picture_crop_theme);

        setTheme(themeId);
        TypedArray styleableAttr = getTheme().obtainStyledAttributes(R.styleable.picture_crop);

        // Reads the theme's picture_crop_status_bar_dart_txt flag (false if unset) and passes it
        // to BarUtils to pick the status bar mode.
        boolean isDart = styleableAttr.getBoolean(R.styleable.picture_crop_picture_crop_status_bar_dart_txt,false);

        BarUtils.setStatusBarLightMode(this,isDart);
    }

    private void initData() {
        progress.setVisibility(View.GONE);
        ivCrop.setVisibility(View.VISIBLE);
        String path = "";
        // The deprecated image-uri extra wins when present and is resolved to a path; otherwise
        // the resource uri is copied into the cache and that copy is decoded.
        if (getIntent().hasExtra(ARG_STR_IMAGE_URI)) {
            path = FileUtils.getPath(this, Uri.parse(getIntent().getStringExtra(ARG_STR_IMAGE_URI)));
        } else {
            File file = UriUtils.copyUri2Cache(Uri.parse(getIntent().getStringExtra(ARG_STR_RESOURCE_URI)));
            if (file != null) {
                path = file.getAbsolutePath();
            } else {
                ToastUtils.showShort("图片旋转处理失败");
                finish();
                return;
            }
        }
        //根据规则(3840*2160)选择合适的解码率 否则大图解码出现OM 当然外部能传就传我们的文件 建议处理
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, so outWidth and outHeight are filled without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Example: a 4000x3000 photo has 12,000,000 pixels, which exceeds 8,294,400, so it is
        // loaded bounded to MAX_WIDTH by MAX_HEIGHT; a 1920x1080 one is loaded as is.
        if (options.outWidth * options.outHeight > MAX_WIDTH * MAX_HEIGHT){
            //适配大尺寸图片显示
            mBitmap = ImageUtils.getBitmap(path,MAX_WIDTH,MAX_HEIGHT);
        }else {
            mBitmap = ImageUtils.getBitmap(path);
        }

        if (mBitmap == null) {
            ToastUtils.showShort("图片打开失败，请重新选择图片");
            finish();
            return;
        }
        // Turns the bitmap about its centre by the degree ImageUtils reports for the file; a null
        // result aborts just like a failed load.
        int degree = ImageUtils.getRotateDegree(path);
        if (degree != 0) {
            mBitmap = ImageUtils.rotate(mBitmap, degree, mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f, true);
            if (mBitmap == null) {
                ToastUtils.showShort("图片旋转处理失败");
                finish();
                return;
            }
        }

        if (getIntent().hasExtra(ARG_FLOAT_CUSTOM_RATIO)) {
            //自定义比例优先级最高
            float customRatio = getIntent().getFloatExtra(ARG_FLOAT_CUSTOM_RATIO, 1f);
            // Only the width and height of the centred rectangle matter here, so the view gets an
            // aspect such as 3000:3000 for ratio 1 on a 4000x3000 bitmap.
            Rect rect = parseRatio(mBitmap.getWidth(), mBitmap.getHeight(), customRatio);
            ivCrop.setCustomRatio(rect.width(), rect.height());
        } else {
            // The vertical-only flag forces 9:16 and ignores the ratio string.
            if (cropModelOnlyVertical){
                ivCrop.setCropMode(CropImageView.CropMode.RATIO_9_16);
                RadioButton rb9x16 = findViewById(R.id.rb_crop_size_9_16);
                rb9x16.setChecked(true);
            }else {
                if (TextUtils.isEmpty(ratio)) {
                    ratio = "0";
                }
                // Only this switch knows "circle"; any unknown string leaves the view's current
                // crop mode untouched.
                switch (ratio) {
                    case "circle":
                        ivCrop.setCropMode(CropImageView.CropMode.CIRCLE);
                        break;
                    case "0":
                        ivCrop.setCropMode(CropImageView.CropMode.FREE);
                        break;
                    case "1:1":
                        ivCrop.setCropMode(CropImageView.CropMode.SQUARE);
                        break;
                    case "9:16":
                        ivCrop.setCropMode(CropImageView.CropMode.RATIO_9_16);
                        break;
                    case "3:4":
                        ivCrop.setCropMode(CropImageView.CropMode.RATIO_3_4);
                        break;
                    case "4:3":
                        ivCrop.setCropMode(CropImageView.CropMode.RATIO_4_3);
                        break;
                    case "16:9":
                        ivCrop.setCropMode(CropImageView.CropMode.RATIO_16_9);
                        break;
                    default:
                        break;
                }
            }
        }
        ivCrop.setImageBitmap(mBitmap);
    }

    private void initView() {
        RadioGroup rgCropSize = findViewById(R.id.rg_crop_size);
        // Runs before initListener attaches the group listener, so this preselection does not call
        // setCropMode again; initData already set the mode. "circle" and unknown strings check no
        // button.
        if (TextUtils.isEmpty(ratio)) ratio = "0";
        switch (ratio) {
            case "0":
                rgCropSize.check(R.id.rb_crop_size_free);
                break;
            case "1:1":
                rgCropSize.check(R.id.rb_crop_size_1_1);
                break;
            case "9:16":
                rgCropSize.check(R.id.rb_crop_size_9_16);
                break;
            case "3:4":
                rgCropSize.check(R.id.rb_crop_size_3_4);
                break;
            case "4:3":
                rgCropSize.check(R.id.rb_crop_size_4_3);
                break;
            case "16:9":
                rgCropSize.check(R.id.rb_crop_size_16_9);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        findViewById(R.id.iv_cancel).setOnClickListener(v -> finish());

        findViewById(R.id.iv_success).setOnClickListener(v -> {
            // Drops repeated taps that TimeCount counts as too fast, so one crop is not started
            // twice.
            if (TimeCount.isFastClick()) {
                return;
            }
            // Nothing is cropped until the view has both a crop rectangle and a frame rectangle.
            if (ivCrop.getCropRect() == null || ivCrop.mFrameRect == null) return;
            LoadingDialogHolder loadingDialogHolder = new LoadingDialogHolder(this,this);
            loadingDialogHolder.showProgressDialog(false);
            // Cropping, conversion and PNG encoding run on an IO thread so the UI thread stays
            // free while the non-cancelable loading dialog shows.
            Schedulers.io().scheduleDirect(() -> {
                Bitmap croppedBitmap = ivCrop.getCroppedBitmap();
                // With forceToArgb set, any other config is copied into a mutable ARGB_8888 bitmap
                // before saving.
                if (forceToARGB && croppedBitmap.getConfig() != Bitmap.Config.ARGB_8888){
                    //使用强制格式转换ARGB8888 防止大图转换错位与一些格式转换显示异常  当然一些情况下可能不需要使用
                    croppedBitmap = croppedBitmap.copy(Bitmap.Config.ARGB_8888,true);
                }
                RectF croppedRect = ivCrop.getActualCropRect();
                // The millisecond timestamp gives each crop its own file name in the inner cache
                // dir.
                String path = FileManager.get().getInnerFileCacheDir() + "/picCrop_" + new Date().getTime() + ".png";
                // PNG is lossless, so the quality value 90 has no effect on the output.
                ImageUtils.save(croppedBitmap, path, Bitmap.CompressFormat.PNG, 90);
                Intent intent = new Intent();
                intent.putExtra(ARG_STR_IMAGE_PATH, path);
                intent.putExtra(ARG_STR_CROP_RECT, croppedRect);
                // The result is set before finish so the caller receives the path and the actual
                // crop rectangle.
                setResult(RESULT_OK, intent);
                // Dismissing the dialog and finishing are posted back to the main thread because
                // they touch UI.
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    loadingDialogHolder.dismissProgressDialog();
                    finish();
                });
            });
        });

        // Reset and the free button set FREE directly because the group listener has no branch for
        // the free button.
        findViewById(R.id.tv_reset).setOnClickListener(v -> {
            ivCrop.setCropMode(CropImageView.CropMode.FREE);
            rbFree.setChecked(true);
        });

        rbFree.setOnClickListener(v -> {
            ivCrop.setCropMode(CropImageView.CropMode.FREE);
            rbFree.setChecked(true);
        });

        RadioGroup rgCropSize = findViewById(R.id.rg_crop_size);
        rgCropSize.setVisibility(cropModel ? View.VISIBLE : View.GONE);
        RadioButton rbFree = findViewById(R.id.rb_crop_size_free);
        RadioButton rb169 = findViewById(R.id.rb_crop_size_16_9);
        RadioButton rb43 = findViewById(R.id.rb_crop_size_4_3);
        // In vertical-only mode the free, 16:9 and 4:3 buttons are hidden, leaving 9:16, 1:1 and
        // 3:4; this local rbFree finds the same view as the field.
        rbFree.setVisibility(cropModelOnlyVertical ? View.GONE : View.VISIBLE);
        rb169.setVisibility(cropModelOnlyVertical ? View.GONE : View.VISIBLE);
        rb43.setVisibility(cropModelOnlyVertical ? View.GONE : View.VISIBLE);
        // Maps each ratio button to its crop mode; the free button and any other id change nothing
        // here.
        rgCropSize.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_crop_size_9_16) {
                ivCrop.setCropMode(CropImageView.CropMode.RATIO_9_16);
            } else if (checkedId == R.id.rb_crop_size_16_9) {
                ivCrop.setCropMode(CropImageView.CropMode.RATIO_16_9);
            } else if (checkedId == R.id.rb_crop_size_1_1) {
                ivCrop.setCropMode(CropImageView.CropMode.SQUARE);
            } else if (checkedId == R.id.rb_crop_size_4_3) {
                ivCrop.setCropMode(CropImageView.CropMode.RATIO_4_3);
            } else if (checkedId == R.id.rb_crop_size_3_4) {
                ivCrop.setCropMode(CropImageView.CropMode.RATIO_3_4);
            }
        });
    }

    /**
     * The size reduces to |right| - |left| by |bottom| - top; for example, rect (10,20,110,220)
     * gives a 100x200 bitmap starting at (10,20).
     */
    private Bitmap cropBitmap(Bitmap bitmap, Rect rect) {
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        int retX = rect.left;
        int retY = rect.top;
        return Bitmap.createBitmap(bitmap, retX, retY, w - Math.abs(rect.left) - (w - Math.abs(rect.right)), h - rect.top - (h - Math.abs(rect.bottom)), null, false);
    }

    /**
     * Both axes use the same factor targetHeight / height, so the aspect ratio is kept; for
     * example, 1000x500 with target 250 scales by 0.5 to 500x250.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int targetHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scale = ((float) targetHeight) / height;
        float targetWidth = width * scale;
        Matrix matrix = new Matrix();
        matrix.postScale(targetWidth / width, scale);//长和宽放大缩小的比例
        Bitmap bmp = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return bmp;
    }

    /**
     * Returns the largest rectangle of aspect ratio (width / height) centred in the image.
     * Example: 4000x3000 with ratio 1 has 4000 > 3000, so the width becomes 3000 and left becomes
     * 500, giving Rect(500,0,3500,3000); a taller image instead trims height and centres
     * vertically.
     */
    private Rect parseRatio(int width, int height, float ratio) {
        float scaleW = width;
        float scaleH = height;
        float left = 0f;
        float top = 0f;
        if (scaleW > scaleH * ratio) {
            scaleW = (int) (height * ratio);
            left = (width - scaleW) / 2f;
        } else {
            scaleH = (int) (width / ratio);
            top = (height - scaleH) / 2f;
        }
        return new Rect((int) left, (int) top, (int) (left + scaleW), (int) (top + scaleH));
    }


}
