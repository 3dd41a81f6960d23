package com.brareto.engine.avu.draft

import com.brareto.engine.avu.engine.AVUProject

/** 不使用草稿箱的工程 */
class EmptyDraft(override val project: AVUProject) : IDraft
