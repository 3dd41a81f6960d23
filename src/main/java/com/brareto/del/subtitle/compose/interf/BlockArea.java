package com.brareto.del.subtitle.compose.interf;

import android.graphics.Rect;

/**
 * 识别出的一块文字：区域（图片像素坐标）、文字内容和所在帧序号
 */
public class BlockArea {
    public Rect area;
    public String text;
    public int frameIndex;

    public BlockArea(Rect area, String text, int frameIndex) {
        this.area = area;
        this.text = text;
        this.frameIndex = frameIndex;
    }

}
