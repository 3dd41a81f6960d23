package com.brareto.engine.avu.draft.bean;

import java.io.Serializable;

/**
 * 草稿里素材的 LUT 信息（IOSMaterial.lutInfo）。引擎导入时不读取其内容。
 */
public class LutEffect implements Serializable {
}
