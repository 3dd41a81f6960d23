package com.brareto.magic.image.magic_image;

/**
 * Resource file.
 */
public final class R {
  private R() {
  }
}
