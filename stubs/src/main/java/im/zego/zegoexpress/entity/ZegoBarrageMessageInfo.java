// Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), whose Java API wraps a native engine that a JVM cannot load.
package im.zego.zegoexpress.entity;

/** A barrage (bullet-screen) message received in a room. */
public class ZegoBarrageMessageInfo {
    public String message;
    public String messageID;
    public long sendTime;
    public ZegoUser fromUser;

    public ZegoBarrageMessageInfo() {
    }

    @Override
    public String toString() {
        return "ZegoBarrageMessageInfo{from=" + fromUser + ", messageID=" + messageID + ", message=" + message + "}";
    }
}
