/*
 * Collects thumbnails, each tagged with its time in milliseconds. The copy-on-write list lets
 * readers iterate while another thread appends.
 */
package com.brareto.ms_tl.tasklist.thumb;

import android.graphics.Bitmap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一个视频按时间取出的缩略图
 */
public class ThumbData {
    public List<BitmapInfo> bitmapList = new CopyOnWriteArrayList<>();

    public static class BitmapInfo {
        public Bitmap bitmap;
        public long curMills;

        public BitmapInfo(Bitmap bitmap, long curMills) {
            this.bitmap = bitmap;
            this.curMills = curMills;
        }
    }
}
