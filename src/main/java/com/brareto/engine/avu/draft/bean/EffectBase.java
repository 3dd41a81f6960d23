/*
 * Serializable, cloneable base for an effect entry, keyed by an effect type and a random UUID,
 * with a display name that falls back to the shader effect's name or the type number.
 */
package com.brareto.engine.avu.draft.bean;

import android.text.TextUtils;

import com.valtara.time3d.render.GLSDKInterface;
import com.valtara.time3d.render.GLSDKShaderEffect;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class EffectBase implements Serializable, Cloneable {
    public int effectType = -1;
    public String uuid = UUID.randomUUID().toString();
    public boolean visiable = true;
    public boolean isSelected;
    public boolean ishidden = false;
    public List<String> keyFrameList;
    public String paintMaskPath;
    public Boolean paintMaskByAdd=false;
    public String name;

    public EffectBase(int type){
        effectType = type;
        // name is still null here, so this resolves through the static lookup, e.g. type 7 with no
        // shader effect found becomes "7".
        name = getEffectName();
    }

    public EffectBase(int type,String name){
        effectType = type;
        this.name = name;
    }


    public float getDefTimeRate(){
        return 0;
    }

    public String getGuidePath() {
        return null;
    }

    public String getEffectName() {
        // TextUtils.isEmpty covers both null and "", so an empty name also falls back to the type
        // lookup.
        if (TextUtils.isEmpty(name)){
            return getEffectName(effectType);
        }
        return name;
    }

    public static String getEffectName(int effectType){
        GLSDKShaderEffect effect = GLSDKInterface.getShaderEffect(effectType);
        return effect != null ? effect.effectname : String.valueOf(effectType);
    }

    @Override
    public EffectBase clone(){
        EffectBase base;
        try {
            base = (EffectBase) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            base = new EffectBase(-1);
        }
        return base;
    }

    public int getEffectType(){
        return effectType;
    }
}
