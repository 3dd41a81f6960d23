package com.brareto.lib.videoRemoveDuplicates;

/**
 * Resource file.
 */
public final class R {
  private R() {
  }
}
