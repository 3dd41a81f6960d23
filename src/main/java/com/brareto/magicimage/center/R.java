package com.brareto.magicimage.center;

public final class R {
  private R() {
  }
}
