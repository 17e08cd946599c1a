// Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), whose Java API wraps a native engine that a JVM cannot load.
package im.zego.zegoexpress.entity;

/** A stream published in a room. */
public class ZegoStream {
    public ZegoUser user;
    public String streamID;
    public String extraInfo = "";

    public ZegoStream() {
    }

    @Override
    public String toString() {
        return "ZegoStream{streamID=" + streamID + ", user=" + user + "}";
    }
}
