package com.brareto.magicimage.on;

public final class R {
  private R() {
  }
}
