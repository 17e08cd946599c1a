// Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), whose Java API wraps a native engine that a JVM cannot load.
package im.zego.zegoexpress.callback;

/** Called once destroyEngine has released the engine. */
public interface IZegoDestroyCompletionCallback {
    void onDestroyCompletion();
}
