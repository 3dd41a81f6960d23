// Stand-in for OpenCV's Android helper org.opencv.android.Utils, which the desktop OpenCV build (org.openpnp) lacks:
// copies the pixels between an ARGB_8888 Bitmap and an 8-bit Mat (RGBA, RGB or gray), as the Android build does.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

    /** The bitmap's pixels into mat as CV_8UC4 RGBA (alpha kept, not premultiplied). */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] argb = new int[w * h];
        bmp.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] rgba = new byte[w * h * 4];
        for (int i = 0, j = 0; i < argb.length; i++, j += 4) {
            int c = argb[i];
            rgba[j] = (byte) (c >> 16);
            rgba[j + 1] = (byte) (c >> 8);
            rgba[j + 2] = (byte) c;
            rgba[j + 3] = (byte) (c >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    /** mat (CV_8UC4 RGBA, CV_8UC3 RGB or CV_8UC1 gray) into the bitmap, which must have the mat's size. */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int w = mat.cols();
        int h = mat.rows();
        if (w != bmp.getWidth() || h != bmp.getHeight()) {
            throw new IllegalArgumentException("Mat " + w + "x" + h + " and Bitmap " + bmp.getWidth() + "x" + bmp.getHeight() + " differ");
        }
        int type = mat.type();
        int channels;
        if (type == CvType.CV_8UC4) {
            channels = 4;
        } else if (type == CvType.CV_8UC3) {
            channels = 3;
        } else if (type == CvType.CV_8UC1) {
            channels = 1;
        } else {
            throw new IllegalArgumentException("Mat type " + CvType.typeToString(type) + " is not 8UC1, 8UC3 or 8UC4");
        }
        byte[] data = new byte[w * h * channels];
        Mat src = mat.isContinuous() ? mat : mat.clone();
        src.get(0, 0, data);
        int[] argb = new int[w * h];
        for (int i = 0, j = 0; i < argb.length; i++, j += channels) {
            int r = data[j] & 0xff;
            int g = channels == 1 ? r : data[j + 1] & 0xff;
            int b = channels == 1 ? r : data[j + 2] & 0xff;
            int a = channels == 4 ? data[j + 3] & 0xff : 0xff;
            argb[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bmp.setPixels(argb, 0, w, 0, 0, w, h);
    }
}
