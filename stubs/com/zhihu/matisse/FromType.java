// A small stand-in for the Matisse media picker (a fork), which no registry serves: where a pick comes from.
package com.zhihu.matisse;

public enum FromType {
    /** 普通选择，选完直接返回 */
    NORMAL
}
