/*
 * Plain mutable bean: the shader id goes to the EffectBase constructor, and the custom number
 * stays in a public field.
 */
package com.brareto.engine.avu.draft.bean;

/**
 * 由引擎自己实现的特效（如眨眼）的草稿数据：custType 为自定义特效编号，effectType 为底层着色器特效 id。
 */
public class EffectCustBean extends EffectBase {
    public int custType;

    public EffectCustBean(int custType, int effectType) {
        super(effectType);
        this.custType = custType;
    }
}
