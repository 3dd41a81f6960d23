/*
 * Lists four constants, Null, Layer, GroupLayer and Caption, with no fields or methods of their
 * own.
 */
package com.brareto.magicimage.digitalman.widget

enum class BoundType {
    Null,
    Layer,
    GroupLayer,
    Caption
}
