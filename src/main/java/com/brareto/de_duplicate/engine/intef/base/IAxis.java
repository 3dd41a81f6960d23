package com.brareto.de_duplicate.engine.intef.base;

import com.brareto.ms_tl.bar.intef.IBarAxis;

/**
 * 元素在时间线上的坐标轴（毫秒）
 */
public interface IAxis extends IBarAxis {
}
