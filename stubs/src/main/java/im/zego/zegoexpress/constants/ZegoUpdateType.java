// Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), whose Java API wraps a native engine that a JVM cannot load.
package im.zego.zegoexpress.constants;

/** Whether users or streams were added to or deleted from a room. toString() is the name. */
public enum ZegoUpdateType {
    ADD,
    DELETE
}
