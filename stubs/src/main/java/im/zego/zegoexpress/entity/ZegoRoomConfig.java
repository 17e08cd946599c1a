// Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), whose Java API wraps a native engine that a JVM cannot load.
package im.zego.zegoexpress.entity;

/** Options of loginRoom. */
public class ZegoRoomConfig {
    /** Whether this engine gets onRoomUserUpdate when users enter or leave the room. */
    public boolean isUserStatusNotify;

    public ZegoRoomConfig() {
    }
}
