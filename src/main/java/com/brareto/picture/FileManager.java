/*
 * Eager singleton for the crop page's working directory under the app's internal cache. The
 * directory is checked and created on every call, not once at startup.
 */
package com.brareto.picture;

import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.Utils;

import java.io.File;

/**
 * 裁剪页的文件目录
 */
public class FileManager {

    private static final FileManager INSTANCE = new FileManager();

    private FileManager() {
    }

    public static FileManager get() {
        return INSTANCE;
    }

    /**
     * 应用内部缓存下的 pictureCrop 目录（不存在时创建），裁剪结果写在这里。
     */
    public String getInnerFileCacheDir() {
        File dir = new File(Utils.getApp().getCacheDir(), "pictureCrop");
        FileUtils.createOrExistsDir(dir);
        return dir.getAbsolutePath();
    }
}
