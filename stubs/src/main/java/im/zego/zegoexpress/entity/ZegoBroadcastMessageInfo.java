// Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), whose Java API wraps a native engine that a JVM cannot load.
package im.zego.zegoexpress.entity;

/** A broadcast message received in a room. */
public class ZegoBroadcastMessageInfo {
    public String message;
    public ZegoUser fromUser;

    @Override
    public String toString() {
        return "ZegoBroadcastMessageInfo{from=" + fromUser + ", message=" + message + "}";
    }
}
