package com.brareto.magicimage.bdConvert;

public final class R {
  private R() {
  }
}
