/*
 * Declares a bare class with no members, constructor parameters or supertype.
 */
package com.brareto.magicimage.digitalman.aty

class DigitalTaskQueryActivity
