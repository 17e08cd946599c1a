package com.dorvarel.push.baiduai;

import android.app.Activity;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static settings of the face-liveness flow and a registry of the flow's screens, so that the
 * last screen can close the earlier ones by key. Not an Application: only its statics are used.
 */
public class ExampleApplication {

    /** Liveness actions asked of the user, in order (filled by the caller before each run). */
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();
    /** Whether the SDK shuffles the liveness actions. */
    public static boolean isLivenessRandom = false;
    /** Whether the SDK speaks its prompts. */
    public static boolean isOpenSound = true;
    /** Quality level used when none has been saved under "quality_save". */
    public static int qualityLevel = QualityConfigManager.QUALITY_NORMAL;

    /** Registered screens by key; weak, so a screen that is gone is not kept alive. */
    private static final Map<String, WeakReference<Activity>> sDestroyMap = new HashMap<>();

    private ExampleApplication() {
    }

    /** Registers activity under key, replacing an earlier registration of the same key. */
    public static synchronized void addDestroyActivity(Activity activity, String key) {
        sDestroyMap.put(key, new WeakReference<>(activity));
    }

    /** Finishes the activity registered under key, if it is still there, and forgets it. */
    public static synchronized void destroyActivity(String key) {
        WeakReference<Activity> ref = sDestroyMap.remove(key);
        Activity activity = ref == null ? null : ref.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
