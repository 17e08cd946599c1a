// Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), whose Java API wraps a native engine that a JVM cannot load.
package im.zego.zegoexpress.constants;

/** Application scenario handed to createEngine. */
public enum ZegoScenario {
    GENERAL
}
