/*
 * Declares an empty class with no members.
 */
package com.brareto.magicimage.digitalman.dialog

class DigitalChooseDialog
