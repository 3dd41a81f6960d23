/*
 * A text template with id, title, icon and optional styles.
 */
package com.brareto.magicimage.edit.ui.font.bean

data class FontTemplateBean(
    var id: String? = null,
    var title: String? = null,
    var res: FontRes? = null,
    var icon: String? = null,
) {
}
