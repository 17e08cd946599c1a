// Stand-in for the Baidu IDL face liveness SDK (com.baidu.idl.face.platform), a vendor AAR with native face
// detection and a licence file that cannot run here. No recognition is done.
package com.baidu.idl.face.platform;

import java.util.ArrayList;
import java.util.List;

/**
 * Detection and liveness settings, kept as the app sets them (with no licence, no check runs that
 * would read them).
 */
public class FaceConfig {
    private float blurnessValue;
    private float brightnessValue;
    private float brightnessMaxValue;
    private float occlusionLeftEyeValue;
    private float occlusionRightEyeValue;
    private float occlusionNoseValue;
    private float occlusionMouthValue;
    private float occlusionLeftContourValue;
    private float occlusionRightContourValue;
    private float occlusionChinValue;
    private float headPitchValue;
    private float headYawValue;
    private float headRollValue;
    private float notFaceValue;
    private float eyeClosedValue;
    private float scale;
    private float enlargeRatio;
    private float faceFarRatio;
    private float faceClosedRatio;
    private int minFaceSize;
    private int cacheImageNum;
    private int secType;
    private int cropWidth = 480;
    private int cropHeight = 640;
    private long timeDetectModule;
    private boolean livenessRandom;
    private boolean sound = true;
    private List<LivenessTypeEnum> livenessTypeList = new ArrayList<>();

    public void setBlurnessValue(float value) {
        this.blurnessValue = value;
    }

    public void setBrightnessValue(float value) {
        this.brightnessValue = value;
    }

    public void setBrightnessMaxValue(float value) {
        this.brightnessMaxValue = value;
    }

    public void setOcclusionLeftEyeValue(float value) {
        this.occlusionLeftEyeValue = value;
    }

    public void setOcclusionRightEyeValue(float value) {
        this.occlusionRightEyeValue = value;
    }

    public void setOcclusionNoseValue(float value) {
        this.occlusionNoseValue = value;
    }

    public void setOcclusionMouthValue(float value) {
        this.occlusionMouthValue = value;
    }

    public void setOcclusionLeftContourValue(float value) {
        this.occlusionLeftContourValue = value;
    }

    public void setOcclusionRightContourValue(float value) {
        this.occlusionRightContourValue = value;
    }

    public void setOcclusionChinValue(float value) {
        this.occlusionChinValue = value;
    }

    public void setHeadPitchValue(float value) {
        this.headPitchValue = value;
    }

    public void setHeadYawValue(float value) {
        this.headYawValue = value;
    }

    public void setHeadRollValue(float value) {
        this.headRollValue = value;
    }

    public void setNotFaceValue(float value) {
        this.notFaceValue = value;
    }

    public void setEyeClosedValue(float value) {
        this.eyeClosedValue = value;
    }

    public void setScale(float value) {
        this.scale = value;
    }

    public void setEnlargeRatio(float value) {
        this.enlargeRatio = value;
    }

    public void setFaceFarRatio(float value) {
        this.faceFarRatio = value;
    }

    public void setFaceClosedRatio(float value) {
        this.faceClosedRatio = value;
    }

    public void setMinFaceSize(int value) {
        this.minFaceSize = value;
    }

    public void setCacheImageNum(int value) {
        this.cacheImageNum = value;
    }

    public void setSecType(int value) {
        this.secType = value;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    /** Time limit of silent liveness, in milliseconds (kept; this stand-in has no time limit). */
    public void setTimeDetectModule(long millis) {
        this.timeDetectModule = millis;
    }

    public void setLivenessRandom(boolean random) {
        this.livenessRandom = random;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    /** The actions to ask for; the list object itself is kept, so later changes to it count. */
    public void setLivenessTypeList(List<LivenessTypeEnum> list) {
        this.livenessTypeList = list;
    }

}
