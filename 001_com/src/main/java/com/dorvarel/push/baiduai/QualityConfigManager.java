package com.dorvarel.push.baiduai;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the face-quality table from assets/quality_config.json and keeps the entry of one level.
 * The file is a JSON object with one object per level ("normal", "loose", "strict"), each holding
 * the keys blur, minIllum, maxIllum, leftEyeOcclusion, rightEyeOcclusion, noseOcclusion,
 * mouthOcclusion, leftContourOcclusion, rightContourOcclusion, chinOcclusion (numbers) and pitch,
 * yaw, roll (whole degrees).
 */
public class QualityConfigManager {

    public static final String FILE_NAME = "quality_config.json";

    public static final int QUALITY_NORMAL = 0;
    public static final int QUALITY_LOW = 1;
    public static final int QUALITY_HIGH = 2;

    private static volatile QualityConfigManager sInstance;

    private QualityConfig mConfig;

    private QualityConfigManager() {
    }

    public static QualityConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (QualityConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new QualityConfigManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Loads the entry of qualityLevel. Afterwards {@link #getConfig()} returns it, or null when the
     * file could not be read or parsed, or has no complete entry for that level.
     */
    public void readQualityFile(Context context, int qualityLevel) {
        mConfig = null;
        String levelKey = levelKey(qualityLevel);
        if (context == null || levelKey == null) {
            return;
        }
        try {
            JSONObject root = new JSONObject(readAsset(context, FILE_NAME));
            JSONObject level = root.getJSONObject(levelKey);
            QualityConfig config = new QualityConfig();
            config.setBlur((float) level.getDouble("blur"));
            config.setMinIllum((float) level.getDouble("minIllum"));
            config.setMaxIllum((float) level.getDouble("maxIllum"));
            config.setLeftEyeOcclusion((float) level.getDouble("leftEyeOcclusion"));
            config.setRightEyeOcclusion((float) level.getDouble("rightEyeOcclusion"));
            config.setNoseOcclusion((float) level.getDouble("noseOcclusion"));
            config.setMouseOcclusion((float) level.getDouble("mouthOcclusion"));
            config.setLeftContourOcclusion((float) level.getDouble("leftContourOcclusion"));
            config.setRightContourOcclusion((float) level.getDouble("rightContourOcclusion"));
            config.setChinOcclusion((float) level.getDouble("chinOcclusion"));
            config.setPitch(level.getInt("pitch"));
            config.setYaw(level.getInt("yaw"));
            config.setRoll(level.getInt("roll"));
            mConfig = config;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /** The entry loaded by the last {@link #readQualityFile(Context, int)}, or null. */
    public QualityConfig getConfig() {
        return mConfig;
    }

    private static String levelKey(int qualityLevel) {
        switch (qualityLevel) {
            case QUALITY_NORMAL:
                return "normal";
            case QUALITY_LOW:
                return "loose";
            case QUALITY_HIGH:
                return "strict";
            default:
                return null;
        }
    }

    private static String readAsset(Context context, String name) throws IOException {
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
