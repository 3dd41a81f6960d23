/*
 * Holds one named shader filter parameter with its value as a string, plus optional maximum and
 * minimum bounds flagged by updateMaxAndMin.
 */
package com.valtara.time3d.render;

public class GLSDKShaderFilterParam {
    public String name = "";
    public String paramval = "";
    public boolean updateMaxAndMin = false;
    public float paramMax;
    public float paramMin;

    /**
     * Leaves the bounds at zero and updateMaxAndMin false.
     */
    public GLSDKShaderFilterParam(String name, String value) {
        this.name = name;
        this.paramval = value;
    }

    public GLSDKShaderFilterParam(String name, String value, boolean updateMaxAndMin, float paramMax, float paramMin) {
        this.name = name;
        this.paramval = value;
        this.updateMaxAndMin = updateMaxAndMin;
        this.paramMax = paramMax;
        this.paramMin = paramMin;
    }
}
