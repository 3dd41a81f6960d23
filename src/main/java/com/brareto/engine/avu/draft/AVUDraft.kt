package com.brareto.engine.avu.draft

import com.brareto.engine.avu.engine.AVUProject

/**
 * 使用草稿箱的工程（AVUProjectConfig.useDraft）。树中没有调用方保存或恢复草稿，这里只记录所属工程。
 */
class AVUDraft(override val project: AVUProject) : IDraft
