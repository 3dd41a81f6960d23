package com.brareto.de_duplicate.engine.intef.ele;

/**
 * 蒙版层
 */
public interface IMaskLayer extends IEleCommon {
}
