/*
 * Serializable record of one material, mapped by Gson, with media paths, timing, text styling, 3D
 * transform, QR template settings and nested effect lists. It has no logic. JSON keys match field
 * names exactly, so renaming a field changes the format it reads and writes.
 */
package com.brareto.engine.avu.draft.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IOSMaterial implements Serializable {
    public String materialId;
    public int materialType;

    public String name;
    public String materialPath;
    public String thumbPath;
    public String groupId;
    /**
     * Gson reads either key into this field but writes only emptyParentId.
     */
    @SerializedName(value = "emptyParentId", alternate = {"emptyObjId"})
    public String emptyParentId;
    /**
     * Because the class has a no-arg constructor, Gson keeps these initializer values for keys
     * missing from the JSON: unit scale and speed, loopCount -1, a 1080x1920 QR canvas and opaque
     * white shadow; missing numbers without an initializer stay 0, and missing objects stay null.
     */
    public float speedRatio = 1f;
    public int color;
    public int maskType = 0;
    public float featherRadius = 0f;
    public float alpha;
    public float volume;
    public int textColor;
    public int fillColor;
    public String fontPath;
    public float fontSize;
    public String text;
    public boolean strokeSwitch;
    public int strokeColor;
    public int fillColorType;
    public int[] gradientColorList;
    public float[] gradientColorPosition;
    public int gradientAngle;
    public int light;
    public boolean isLight;
    public boolean isCenterYLine;
    public boolean isMirror;
    public int strokeWidth;
    public float inPoint;
    public float outPoint;
    public float maxDuration;
    public boolean is3D;
    public IOSShapeParams shapeParams;
    public float thick;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float scaleZ = 1f;
    public float rotateX;
    public float rotateY;
    public float rotateZ;
    public float rotateCenterX;
    public float rotateCenterY;
    public float rotateCenterZ;
    public LutEffect lutInfo;
    /**
     * Lists and arrays are null until set or read from JSON; none is created here.
     */
    public List<IOSKeyFrame> keyFrameList;
    public List<IOSPenPoint> penPoints;

    public boolean isReplaceable = false;
    public boolean isQrElement = false;
    public boolean isQrReplaceable;
    /**
     * The Qr fields keep their capital first letter as JSON keys, e.g. "QrGroupCanvasWidth", so
     * JSON must use that casing.
     */
    public int QrElementCanvasType = 0;
    public int QrGroupCanvasWidth = 1080;
    public int QrGroupCanvasHeight = 1920;
    public int qrRelateParent;
    public String qrRelateId;
    public List<EffectBase> innerShadowEffectList;
    public List<EffectBase> smoothBevelEffectList;
    public List<EffectBase> shadowEffectList;
    public boolean isBold;
    public boolean isItalic;
    public boolean isUnderline;
    public List<EffectBase> effectList;
    public List<EffectBase> borderEffectList;


    public int xRepeat;
    public int yRepeat;

    public boolean isDefault;
    public boolean isShow;
    //ios 新增
    public boolean is3DModel = false;
    public boolean shadowSwitch = false;
    public float shadowSize = 0;
    public int shadowColor = 0xFFFFFFFF;
    public int mirrorType = 0;
    public float originOutPoint = 0f;

    public int groupNodeType = 0;//0普通节点，1随机模版
    public int relateModelSize = 0;//关联的数量

    public String objPath;
    public List<String> objListPath;
    public boolean isClosed;
    public float offsetX;
    public float offsetY;
    public float offsetZ;
    public List<IOSDirParam> mapList;

    public float internalOffsetTime;
    public float trimIn;
    public float trimOut;
    public List<Float> valueTimes;
    public int loopCount = -1;
    public boolean isLoop = false;

    public String modelMaterialId;

    // paint mask
    public String paintMaskPath;// 手绘蒙版视频/图片/空
    public String paintMaskName;// 显示名
    public boolean isPaintMaskVisible = false;// 蒙版可见性

    public boolean layerInterChange = false;
    public boolean isShapeMask = false;
    public boolean isLayerClip = false;
    public boolean isAsShapeEle = false;
}
