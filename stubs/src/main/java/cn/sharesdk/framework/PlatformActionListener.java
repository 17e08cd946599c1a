/*
 * Stand-in for ShareSDK (cn.sharesdk.framework), interface PlatformActionListener: the result of a
 * Platform action (share). Called on a worker thread, not the main thread.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
