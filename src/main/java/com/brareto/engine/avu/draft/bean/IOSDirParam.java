package com.brareto.engine.avu.draft.bean;

import java.io.Serializable;

/**
 * 草稿里 3D 素材的贴图目录参数（IOSMaterial.mapList）。引擎导入时不读取其内容。
 */
public class IOSDirParam implements Serializable {
}
