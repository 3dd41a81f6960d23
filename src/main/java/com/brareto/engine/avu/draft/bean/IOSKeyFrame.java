package com.brareto.engine.avu.draft.bean;

import java.io.Serializable;

/**
 * 草稿里素材的一个关键帧（IOSMaterial.keyFrameList）。引擎导入时不读取其内容。
 */
public class IOSKeyFrame implements Serializable {
}
