// Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), whose Java API wraps a native engine that a JVM cannot load.
package im.zego.zegoexpress.constants;

/** Beautify features; value() is a bit to be or-ed into the mask given to enableBeautify. */
public enum ZegoBeautifyFeature {
    POLISH(1),
    SHARPEN(1 << 3);

    private final int value;

    ZegoBeautifyFeature(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
