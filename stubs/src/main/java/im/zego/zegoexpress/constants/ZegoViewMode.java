// Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), whose Java API wraps a native engine that a JVM cannot load.
package im.zego.zegoexpress.constants;

/** How a video frame fills its view. */
public enum ZegoViewMode {
    /** The default: the whole frame is shown, letter-boxed. */
    ASPECT_FIT,
    ASPECT_FILL,
    SCALE_TO_FILL
}
