package com.brareto.magicimage.stats

/**
 * 本模块没有 data-binding 布局，映射为空。
 */
class DataBinderMapperImpl : com.brareto.architecture.DataBinderMapperImpl()
