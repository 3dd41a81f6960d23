/*
 * Holds an upgrade check result: whether to upgrade, plus its Info.
 */
package com.brareto.magicimage.upgrade.bean

data class Data(
    var info: Info?,
    var upgrade: Boolean?
)
