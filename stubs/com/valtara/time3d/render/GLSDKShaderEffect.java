// Stand-in for the native 3D GL SDK's shader-effect description; not the real SDK.
package com.valtara.time3d.render;

import java.util.List;

public class GLSDKShaderEffect {
    public String effectname = "";
    public String effectname_en = "";
    public List<GLSDKShaderEffectParam> shaderParamList;
}
