/*
 * Static-only holder: the private constructor blocks instances, and getCacheDir ensures the
 * selectMedia directory under the app cache exists on each call.
 */
package com.brareto.selectmedia;

import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.Utils;

import java.io.File;

/**
 * 选择结果的缓存目录
 */
public class FileManager {

    private FileManager() {
    }

    /**
     * 应用内部缓存下的 selectMedia 目录（不存在时创建），选中的媒体拷贝到这里。
     */
    public static File getCacheDir() {
        File dir = new File(Utils.getApp().getCacheDir(), "selectMedia");
        FileUtils.createOrExistsDir(dir);
        return dir;
    }
}
