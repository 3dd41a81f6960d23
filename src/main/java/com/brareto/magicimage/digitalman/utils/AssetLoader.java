/*
 * Writes two placeholder images into app storage when the class loads, and installs asset packages
 * from zip archives through the NvsStreamingContext asset package manager. loadAsset turns the
 * numeric asset type into a file suffix and unpacks the archive next to itself. findAssetFile then
 * locates the package file and its licence, and installAsset installs, upgrades or keeps the
 * package. Results reach OnAssetLoadListener synchronously, with a failure message on each early
 * exit.
 */
package com.brareto.magicimage.digitalman.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.meicam.sdk.NvsAssetPackageManager;
import com.meicam.sdk.NvsStreamingContext;
import com.brareto.meishe.AssetFile;
import com.brareto.utils_standard.util.FileIOUtils;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AssetLoader {

    /**
     * Both paths are fixed when the class loads, built from the files directory of the app
     * returned by Utils.getApp().
     */
    public static final String BLACK_IMAGE_PATH = Utils.getApp().getFilesDir().getAbsolutePath() + "/black.jpg";
    public static final String TRANSPORT_IMAGE_PATH = Utils.getApp().getFilesDir().getAbsolutePath() + "/transport.png";

    public static final String STUB_STICKER_ID = "6595F262-0140-42EC-908D-C304C1CA3CBF";

    static {
        // Runs once when the class is first used and rewrites both files each time; an IOException
        // is only printed, so that file may then be absent.
        int width = 720;
        int height = 1280;
        // RGB_565 has no alpha; drawColor fills the bitmap opaque black before it is saved as a
        // full-quality JPEG.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        int backgroundColor = Color.BLACK;
        canvas.drawColor(backgroundColor);
        try (OutputStream outputStream = new FileOutputStream(BLACK_IMAGE_PATH)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The second bitmap is never drawn on and is saved as PNG, a format that keeps its alpha
        // channel.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        try (OutputStream outputStream = new FileOutputStream(TRANSPORT_IMAGE_PATH)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public interface OnAssetLoadListener {
        void onLoadSuccess(String packageId);

        void onLoadFailed(String errorMsg);
    }

    private AssetLoader() {

    }

    /**
     * Unpacks into a sibling folder named after the archive without its extension, so /x/pkg.zip
     * goes to /x/pkg, then installs what it finds there.
     */
    public static void loadAsset(int assetType, String packageId, File assetSource, OnAssetLoadListener listener) {
        // file suffix of the asset package for each asset type
        String dictionary;
        switch (assetType) {
            case 0:
                dictionary = "videofx";
                break;
            case 1:
                dictionary = "videotransition";
                break;
            case 2:
                dictionary = "captionstyle";
                break;
            case 3:
                dictionary = "animatedsticker";
                break;
            case 10:
                dictionary = "captionanimation";
                break;
            case 11:
                dictionary = "captioninanimation";
                break;
            case 12:
                dictionary = "captionoutanimation";
                break;
            case 8:
                dictionary = "captioncontext";
                break;
            case 9:
                dictionary = "captionrenderer";
                break;
            case 16:
                dictionary = "animatedstickeranimation";
                break;
            case 17:
                dictionary = "animatedstickerinanimation";
                break;
            case 18:
                dictionary = "animatedstickeroutanimation";
                break;
            // Any type other than the twelve cases above reports failure before the archive is
            // touched.
            default:
                listener.onLoadFailed("资源类型未定义");
                return;

        }
        try {
            File targetDir = new File(assetSource.getParentFile(), FileUtils.getFileNameNoExtension(assetSource));
            // Removes any earlier extraction first, so leftovers from a previous package cannot be
            // picked up by findAssetFile; mkdir then needs only the archive's own directory to
            // exist.
            FileUtils.delete(targetDir);
            if (!targetDir.exists() && !targetDir.mkdir()) {
                listener.onLoadFailed("解压资源时，文件夹创建异常");
                return;
            }
            ZipFile zipFile = new ZipFile(assetSource);
            Enumeration<?> enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                // Keeps only the last path component, so the archive is flattened: a/b/x.lic lands
                // at targetDir/x.lic, a later entry with the same name replaces an earlier one,
                // and dot names such as a/._x.videofx are skipped.
                String name = new File(zipEntry.getName()).getName();
                if (name.startsWith(".")) {
                    continue;
                }
                File targetFile = new File(targetDir, name);
                FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                InputStream inputStream = zipFile.getInputStream(zipEntry);
                FileIOUtils.copyStream(inputStream, fileOutputStream, true);
            }
            zipFile.close();
            AssetFile assetFile = new AssetFile();
            findAssetFile(targetDir, assetFile, dictionary);
            // Both a file with the type's suffix and a file ending in lic must be found, otherwise
            // nothing is installed.
            if (assetFile.assetFile == null || assetFile.licFile == null) {
                listener.onLoadFailed("读取资源包异常");
                return;
            }
            installAsset(packageId, assetFile.assetFile, assetFile.licFile, assetType, listener);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onLoadFailed("解压资源时异常");
        }

    }

    /**
     * Walks the tree depth first and skips dot names. A matching file overwrites any earlier
     * match, and a directory level returns as soon as both slots are filled after one of its
     * files, leaving its later entries unvisited.
     */
    private static void findAssetFile(File file, AssetFile assetFile, String dic) {
        if (!file.isDirectory()) {
            return;
        }
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return;
        }
        for (File child : listFiles) {
            String name = child.getName();
            if (name.startsWith(".")) {
                continue;
            }
            if (child.isFile()) {
                if (name.endsWith(dic)) {
                    assetFile.assetFile = child;
                }
                if (name.endsWith("lic")) {
                    assetFile.licFile = child;
                }
                if (assetFile.assetFile != null && assetFile.licFile != null) {
                    return;
                }
            } else {
                findAssetFile(child, assetFile, dic);
            }
        }
    }

    private static void installAsset(String packageId, File assetSource, File licSource, int assetType,
                                     OnAssetLoadListener listener) {

        String assetPath = assetSource.getAbsolutePath();
        String licPath = licSource.getAbsolutePath();

        // The current status for this id and type decides the action: 0 leads to a fresh install,
        // 3 leads to a version check, and any other value falls through unchanged.
        NvsAssetPackageManager packageManager = NvsStreamingContext.getInstance().getAssetPackageManager();
        int status = packageManager.getAssetPackageStatus(packageId, assetType);
        if (status == 0) {
            status = packageManager.installAssetPackage(assetPath, licPath, assetType, true, new StringBuilder());
        } else if (status == 3) {
            int versionInstalled = packageManager.getAssetPackageVersion(packageId, assetType);
            int versionInstalling = packageManager.getAssetPackageVersionFromAssetPackageFilePath(assetPath);
            // Upgrades only when the archive's version is newer. An equal or older version becomes
            // status 2, so the installed package counts as loaded; for example, installed version
            // 3 and archive version 3 give success without an upgrade.
            if (versionInstalling > versionInstalled) {
                status = packageManager.upgradeAssetPackage(assetPath, licPath, assetType, true, new StringBuilder());
            } else {
                status = 2;
            }
        }
        // Only 0 and 2 count as success; any other status, including one returned by an install or
        // upgrade, is appended to the failure message.
        if (status == 0 || status == 2) {
            listener.onLoadSuccess(packageId);
        } else {
            listener.onLoadFailed("资源包加载异常:" + status);
        }
    }
}
