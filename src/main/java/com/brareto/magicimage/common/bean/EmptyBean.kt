package com.brareto.magicimage.common.bean

/**
 * 没有数据内容的返回。
 */
class EmptyBean
