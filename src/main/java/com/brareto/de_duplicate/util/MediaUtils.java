/*
 * Returns a media file's width and height as a Point. Videos are read through the streaming SDK's
 * stream info, with width and height swapped for rotation values 1 and 3. Images are read through
 * ImageUtils.
 */
package com.brareto.de_duplicate.util;

import android.graphics.Point;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;
import com.brareto.utils_standard.util.ImageUtils;

public class MediaUtils {
    public static Point getMediaSize(boolean isVideo, String videoPath) {
        int width;
        int height;
        if (isVideo) {
            // Unlike CacheUtils, this has no null check and no fallback size.
            NvsAVFileInfo nvsAVFileInfo = NvsStreamingContext.getAVInfoFromFile(videoPath, 0);
            int rotation = nvsAVFileInfo.getVideoStreamRotation(0);
            width = nvsAVFileInfo.getVideoStreamDimension(0).width;
            height = nvsAVFileInfo.getVideoStreamDimension(0).height;
            if (rotation == 1 || rotation == 3) {
                int temp = width;
                width = height;
                height = temp;
            }
        } else {
            // The first array element is the width and the second is the height.
            int[] size = ImageUtils.getSize(videoPath);
            width = size[0];
            height = size[1];
        }
        return new Point(width, height);
    }
}
