/*
 * Flat serializable bag that holds every shape kind's parameters at once; only the fields that
 * shapeType selects matter, unset numbers stay zero and shapePath stays null.
 */
package com.brareto.engine.avu.draft.bean;

import java.io.Serializable;

/**
 * 草稿里形状素材的参数；shapeType 决定用哪些字段（见 AVUElementFactory.getShapeParam）。
 */
public class IOSShapeParams implements Serializable {
    public String shapePath;
    public int shapeType;
    public int sideNum;
    public float width;
    public float height;
    public float corner;
    public float sideSize;
    public float sideAngle;
    public float rectThickness;
    public float pieStartAngle;
    public float pieEndAngle;
    public float pieDiameter;
    public float ringThickness;
    public float sideInternalSize;
    public float sideOutsideSize;
}
