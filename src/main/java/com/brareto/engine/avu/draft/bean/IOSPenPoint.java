/*
 * Serializable bean whose control points start at the 10000 sentinel, so a new point has neither
 * control point until one is set.
 */
package com.brareto.engine.avu.draft.bean;

import java.io.Serializable;

/**
 * 草稿里钢笔路径的一个点：位置和前后两个贝塞尔控制点；控制点坐标 >= 10000 表示没有该控制点。
 */
public class IOSPenPoint implements Serializable {
    public float pointX;
    public float pointY;
    public float controlPointAX = 10000f;
    public float controlPointAY = 10000f;
    public float controlPointBX = 10000f;
    public float controlPointBY = 10000f;
}
