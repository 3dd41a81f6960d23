// Stand-in for the native 3D GL SDK's vector value (rotation, scale); not the real SDK.
package com.valtara.time3d.render;

public class GLSDKVec3 {
    public float X;
    public float Y;
    public float Z;

    public GLSDKVec3(float x, float y, float z) {
        X = x;
        Y = y;
        Z = z;
    }
}
