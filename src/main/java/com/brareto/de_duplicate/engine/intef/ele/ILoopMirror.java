/*
 * Loop mirror element; LoopMirrorEle implements it with repeating Scale X -1 effects.
 */
package com.brareto.de_duplicate.engine.intef.ele;

import com.brareto.de_duplicate.engine.bean.LoopMirrorData;

/**
 * 循环镜像
 */
public interface ILoopMirror extends IEleCommon {
    LoopMirrorData getData();

    void loadData(LoopMirrorData data);
}
