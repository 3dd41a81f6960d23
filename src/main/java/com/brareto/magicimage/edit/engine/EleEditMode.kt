/*
 * Enumerates the two edit modes an element can be in.
 */
package com.brareto.magicimage.edit.engine

enum class EleEditMode {

    /***
     * 无编辑模式
     */
    Null,

    /*** 形状编辑模式*/
    Shape


}
