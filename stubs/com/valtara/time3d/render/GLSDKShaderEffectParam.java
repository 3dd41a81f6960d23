// Stand-in for the native 3D GL SDK's description of one shader-effect parameter; not the real SDK.
package com.valtara.time3d.render;

public class GLSDKShaderEffectParam {
    public String name = "";
    public String lablename = "";
    public String lablename_en = "";
    public String type = "";
    public String ticks = "";
    public String snap = "";
    public String groupname = "";
    public String default_val_str = "";
    public float min;
    public float max;
    public float step;
    public float default_val;
    public int ishidden;
}
