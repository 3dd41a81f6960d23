/*
 * Combines frame-decoding and sound-decoding contracts into one player type.
 */
package com.brareto.engine.avu.element.video.player

import com.brareto.engine.avu.element.audio.player.ISoundDecoder

internal interface IPlayer : IFrameDecoder, ISoundDecoder {
}
