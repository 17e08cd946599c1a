// Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), whose Java API wraps a native engine that a JVM cannot load.
package im.zego.zegoexpress.constants;

/** State of a played (pulled) stream. */
public enum ZegoPlayerState {
    /** Not playing: before startPlayingStream, after stopPlayingStream, or after an error. */
    NO_PLAY,
    /** Asked to play; waiting for the stream to be published. */
    PLAY_REQUESTING,
    /** The stream is published and being played. */
    PLAYING
}
