// Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), whose Java API wraps a native engine that a JVM cannot load.
package im.zego.zegoexpress.entity;

/** Strengths of the beautify features, each 0.0 to 1.0. */
public class ZegoBeautifyOption {
    public double polishStep = 0.2;
    public double whitenFactor = 0.5;
    public double sharpenFactor = 0.1;

    public ZegoBeautifyOption() {
    }
}
