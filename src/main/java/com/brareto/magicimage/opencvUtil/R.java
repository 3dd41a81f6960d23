package com.brareto.magicimage.opencvUtil;

public final class R {
  private R() {
  }
}
