// A small stand-in for the Matisse media picker (a fork), which no registry serves: one image or video of the device.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {
    public final long id;
    public final String mimeType;
    public final String displayName;
    public final Uri uri;
    /** 视频时长，毫秒；图片为 0 */
    public final long duration;
    public final boolean video;

    public Item(long id, String mimeType, String displayName, Uri uri, long duration, boolean video) {
        this.id = id;
        this.mimeType = mimeType;
        this.displayName = displayName;
        this.uri = uri;
        this.duration = duration;
        this.video = video;
    }
}
