/*
 * Plugs into the Zego engine's custom video processing. Each captured, unprocessed camera texture
 * is passed through the beauty SDK's MhDataManager render. The texture id it returns goes back to
 * the engine with the original width, height and timestamp, so the engine can publish the
 * processed frame.
 */
package com.dorvarel.push.meiy;

import com.meihu.beauty.utils.MhDataManager;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoCustomVideoProcessHandler;
import im.zego.zegoexpress.constants.ZegoPublishChannel;

public class VideoFilterByProcess2 extends IZegoCustomVideoProcessHandler {

    @Override
    public void onCapturedUnprocessedTextureData(int textureID, int width,
                                                 int height, long referenceTimeMillisecond,
                                                 ZegoPublishChannel channel) {
        int texture;
        texture = MhDataManager.getInstance().render(textureID, width, height);
        //使用美颜SDK的api，将输入的视频纹理渲染后，返回渲染后的纹理id
        ZegoExpressEngine.getEngine().sendCustomVideoProcessedTextureData(texture, width, height, referenceTimeMillisecond);
        //调用ZegoExpressEngine的sendCustomVideoProcessedTextureData方法，将处理后的纹理id送回SDK，交由SDK进行推流
    }

}
