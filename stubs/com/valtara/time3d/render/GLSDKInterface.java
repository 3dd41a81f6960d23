// Stand-in for the native 3D GL SDK (a JNI renderer, not rebuilt); not the real SDK: keeps what it is given, renders nothing.
package com.valtara.time3d.render;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps every element and filter setting in memory and draws nothing. Element ids come from a
 * static counter, so two instances never hand out the same uid, and each instance keeps only its
 * own elements. Calls that name an unknown uid or filter do nothing, or return -1, false or
 * defaults. getRotate and getScale return copies. Filter arguments are copied when stored. The
 * static mask and brush settings are keyed by uid in the high 32 bits and effectId in the low 32
 * bits (uid 2, effect 5 gives 0x0000000200000005). removeColorFilter clears those settings only
 * when the filter existed, and locks the class before touching the shared maps. getShaderEffect
 * always returns null.
 */
public class GLSDKInterface {
    public enum FontSideType { FontSideType_Front, FontSideType_Back }

    // Ids are unique across all instances, as the static mask calls name an element and effect by id alone.
    private static final AtomicInteger nextEleId = new AtomicInteger(1);
    private static final AtomicLong nextFilterId = new AtomicLong(1);
    private static final Map<Long, Boolean> maskByAdd = new HashMap<>();
    private static final Map<Long, String> paintBrush = new HashMap<>();

    private final Map<Integer, Ele> elements = new HashMap<>();

    /** One picture element as the SDK was told about it. */
    private static final class Ele {
        String path;
        float externScale;
        float alpha = 1f;
        GLSDKVec3 rotate = new GLSDKVec3(0f, 0f, 0f);
        GLSDKVec3 scale = new GLSDKVec3(1f, 1f, 1f);
        boolean renderEnabled;
        boolean shown = true;
        Bitmap texture;
        Bitmap maskTexture;
        final int[][] videoTexture = new int[FontSideType.values().length][];
        final Map<Long, Filter> filters = new LinkedHashMap<>();
    }

    /** One colour filter on an element: its effect type, the latest arguments and whether it is visible. */
    private static final class Filter {
        final int effectType;
        GLSDKShaderFilterParam[] args;
        boolean visible = true;

        Filter(int effectType) {
            this.effectType = effectType;
        }
    }

    /** The shader table ships with the native library, so no effect type is known here. */
    public static GLSDKShaderEffect getShaderEffect(int effectType) {
        return null;
    }

    public static synchronized void paintMaskByAdd(int uid, int effectId, boolean byAdd) {
        maskByAdd.put(key(uid, effectId), byAdd);
    }

    public static synchronized void setPaintBrush(int uid, int effectId, int brushType, String style) {
        paintBrush.put(key(uid, effectId), brushType + ":" + style);
    }

    private static long key(int uid, long effectId) {
        return ((long) uid << 32) | (effectId & 0xffffffffL);
    }

    public synchronized int createPicEle(String path) {
        int uid = nextEleId.getAndIncrement();
        Ele ele = new Ele();
        ele.path = path;
        elements.put(uid, ele);
        return uid;
    }

    public synchronized void resetPicEle(int uid, String path) {
        Ele ele = elements.get(uid);
        if (ele != null) ele.path = path;
    }

    public synchronized void setExternScale(int uid, float ratio) {
        Ele ele = elements.get(uid);
        if (ele != null) ele.externScale = ratio;
    }

    public synchronized void setAlpha(int uid, float alpha) {
        Ele ele = elements.get(uid);
        if (ele != null) ele.alpha = alpha;
    }

    public synchronized void updateGLTexture(int uid, boolean isMask, Bitmap bitmap, String path) {
        Ele ele = elements.get(uid);
        if (ele == null) return;
        if (isMask) ele.maskTexture = bitmap;
        else ele.texture = bitmap;
    }

    public synchronized GLSDKVec3 getRotate(int uid) {
        Ele ele = elements.get(uid);
        GLSDKVec3 v = ele != null ? ele.rotate : new GLSDKVec3(0f, 0f, 0f);
        return new GLSDKVec3(v.X, v.Y, v.Z);
    }

    public synchronized void setRotate(int uid, float x, float y, float z) {
        Ele ele = elements.get(uid);
        if (ele != null) ele.rotate = new GLSDKVec3(x, y, z);
    }

    public synchronized GLSDKVec3 getScale(int uid) {
        Ele ele = elements.get(uid);
        GLSDKVec3 v = ele != null ? ele.scale : new GLSDKVec3(1f, 1f, 1f);
        return new GLSDKVec3(v.X, v.Y, v.Z);
    }

    public synchronized void setScale(int uid, float x, float y, float z) {
        Ele ele = elements.get(uid);
        if (ele != null) ele.scale = new GLSDKVec3(x, y, z);
    }

    public synchronized void enableRender(int uid) {
        Ele ele = elements.get(uid);
        if (ele != null) ele.renderEnabled = true;
    }

    public synchronized void showEle(int uid) {
        Ele ele = elements.get(uid);
        if (ele != null) ele.shown = true;
    }

    public synchronized void unshowEle(int uid) {
        Ele ele = elements.get(uid);
        if (ele != null) ele.shown = false;
    }

    public synchronized void setPicEleTexture_Video(int uid, int side, int textureId, int width, int height) {
        Ele ele = elements.get(uid);
        if (ele == null || side < 0 || side >= ele.videoTexture.length) return;
        ele.videoTexture[side] = new int[]{textureId, width, height};
    }

    /** Returns the new filter's id (above 0), or -1 when the element is unknown. */
    public synchronized long addColorFilter(int uid, int effectType, GLSDKShaderFilterParam[] params) {
        Ele ele = elements.get(uid);
        if (ele == null) return -1L;
        Filter filter = new Filter(effectType);
        filter.args = copy(params);
        long id = nextFilterId.getAndIncrement();
        ele.filters.put(id, filter);
        return id;
    }

    public synchronized void updateColorFilterArgs(int uid, long effectId, GLSDKShaderFilterParam[] params) {
        Filter filter = filter(uid, effectId);
        if (filter != null) filter.args = copy(params);
    }

    /** True when the filter existed and was removed. */
    public synchronized boolean removeColorFilter(int uid, long effectId) {
        Ele ele = elements.get(uid);
        if (ele == null || ele.filters.remove(effectId) == null) return false;
        synchronized (GLSDKInterface.class) {
            maskByAdd.remove(key(uid, effectId));
            paintBrush.remove(key(uid, effectId));
        }
        return true;
    }

    public synchronized void setColorFilterVisible(int uid, long effectId, boolean visible) {
        Filter filter = filter(uid, effectId);
        if (filter != null) filter.visible = visible;
    }

    private Filter filter(int uid, long effectId) {
        Ele ele = elements.get(uid);
        return ele == null ? null : ele.filters.get(effectId);
    }

    // Callers reuse and overwrite their parameter objects every frame, so the values are copied.
    private static GLSDKShaderFilterParam[] copy(GLSDKShaderFilterParam[] params) {
        if (params == null) return new GLSDKShaderFilterParam[0];
        GLSDKShaderFilterParam[] out = new GLSDKShaderFilterParam[params.length];
        for (int i = 0; i < params.length; i++) {
            GLSDKShaderFilterParam p = params[i];
            if (p != null) {
                out[i] = new GLSDKShaderFilterParam(p.name, p.paramval, p.updateMaxAndMin, p.paramMax, p.paramMin);
            }
        }
        return out;
    }
}
