/*
 * Declares voice-compose analytics events, each sending one string value under its annotated event
 * name.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

public interface VoiceComposeStats {
    @SingleParamEvent("Voice_over_artis")
    void composeByVoiceActor(String actor);

    @SingleParamEvent("Audio_Extraction_Text")
    void callAudio2Text(String source);
}
