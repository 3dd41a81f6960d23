/*
 * Blink effect bean: an EffectCustBean built with fixed arguments 5022 and 443, plus per-eye
 * tuning values and three point-list collections.
 */
package com.brareto.engine.avu.draft.bean;

import android.graphics.PointF;

import java.util.ArrayList;

public class EffectBlink extends EffectCustBean {
    //*************************   eye param ********************************
    public int eyesNumber;
    public float blinkIntervalTime; // 眨眼间隔时间
    public float eyeCloseTime; //  闭眼时间
    public float blinkSpeed; //眨眼速度
    public float eyelidWeights; //眼皮权重
    public float lowerEyelidSport; //下眼皮运动度
    public float closureDegree; //闭合度
    public float leftEyeSport; //左眼睛运动度
    public float rightEyeSport; //右眼睛运动度


    /**
     * All three lists start empty rather than null; each element is itself a list of points.
     */
    public ArrayList<ArrayList<PointF>> initPoints = new ArrayList<>();
    public ArrayList<ArrayList<PointF>> controllerPoints = new ArrayList<>();
    public ArrayList<ArrayList<PointF>> viewFixPoints = new ArrayList<>();

    public EffectBlink() {
        super(5022, 443);
    }
}
