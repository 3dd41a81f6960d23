package com.belmevan.audio_waveforms;

public final class R {
    private R() {}
}
