package com.brareto.magicimage.boost;

public final class R {
  private R() {
  }
}
