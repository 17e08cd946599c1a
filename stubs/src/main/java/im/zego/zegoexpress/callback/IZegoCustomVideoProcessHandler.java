// Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), whose Java API wraps a native engine that a JVM cannot load.
package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.constants.ZegoPublishChannel;

/**
 * Custom pre-processing of captured video: the engine hands each captured texture to the app, which
 * sends the processed one back with ZegoExpressEngine.sendCustomVideoProcessedTextureData.
 */
public abstract class IZegoCustomVideoProcessHandler {

    public void onCapturedUnprocessedTextureData(int textureID, int width, int height,
                                                 long referenceTimeMillisecond, ZegoPublishChannel channel) {
    }
}
