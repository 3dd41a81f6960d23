/*
 * Factory and registry for picture effects. Each add method takes a data bean and returns the live
 * element, and each list getter returns the elements of one kind. syncTimelineTimeChanged covers
 * changes in timeline length, and onPreviewSizeChanged covers a resized preview.
 */
package com.brareto.de_duplicate.engine.intef.base;

import com.brareto.de_duplicate.engine.bean.AdjustData;
import com.brareto.de_duplicate.engine.bean.FilterData;
import com.brareto.de_duplicate.engine.bean.LoopEffectData;
import com.brareto.de_duplicate.engine.bean.MaSaiKeBlurData;
import com.brareto.de_duplicate.engine.bean.MaskData;
import com.brareto.de_duplicate.engine.intef.ele.IAdjust;
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal;
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect;
import com.brareto.de_duplicate.engine.intef.ele.IMaskLayer;
import com.brareto.de_duplicate.engine.intef.ele.IMskAndBlur;

import java.util.List;

/**
 * 作用于画面的效果：调节、滤镜、循环特效、马赛克/模糊、蒙版
 */
public interface IColorFxGroup {
    IAdjust addAdjust(AdjustData data);

    IEffectNormal addFilter(FilterData data);

    ILoopEffect addLoopEffect(LoopEffectData data);

    IMskAndBlur addMaSaiKeBlur(MaSaiKeBlurData data);

    /**
     * MaskEle is one such element; it builds its polygon from MaskData.type.
     */
    IMaskLayer addMask(MaskData data);

    List<IAdjust> getAdjustList();

    List<IEffectNormal> getFilterList();

    List<ILoopEffect> getLoopEffectList();

    List<IMskAndBlur> getMaSaiKeBlurList();

    List<IMaskLayer> getMaskList();

    void syncTimelineTimeChanged();

    void onPreviewSizeChanged();
}
