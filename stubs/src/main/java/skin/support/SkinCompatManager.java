/*
 * Stand-in for Android-skin-support (skin.support), class SkinCompatManager: skin packages and
 * their application to the app's views.
 *
 * A skin is a resource package (an APK built by aapt from a skin module) shipped as
 * assets/skins/<name> (e.g. assets/skins/night.skin). loadSkin(name, listener[, strategy]) calls
 * onStart at once; on the next turn of the main looper it copies the asset to the cache folder,
 * opens it as Resources (an AssetManager over that file), installs it (SkinCompatResources),
 * re-applies the skin to the recorded views and calls onSuccess; when the asset is missing or is
 * no resource package, onFailed(message) is called and the current skin stays. The name of the
 * loaded skin is kept in SharedPreferences: getCurSkinName() returns it ("" for the app's own
 * look), loadSkin() reloads it at start-up. restoreDefaultTheme() goes back to the app's own
 * resources.
 *
 * Re-applying: withoutActivity(application) puts a LayoutInflater factory in front of every
 * activity's inflater (skin.support.app.SkinLayoutInflaterFactory); for each inflated view it
 * records the app resources its android:background, android:textColor (TextView) and
 * android:src / app:srcCompat (ImageView) attributes refer to. On a skin change each recorded view
 * gets the value of the resource of the same type and name from the skin (or the app's own when
 * the skin has none or on restore), and every skin.support.widget.SkinCompatSupportable view
 * (e.g. SkinMaterialTabLayout; SkinCompatTextView and SkinCompatImageView for the compound
 * drawables and images code sets by resource id) re-applies itself. Views inflated while a skin is loaded get it at
 * once.
 */
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import skin.support.app.SkinLayoutInflaterFactory;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager {

    /** No skin (the app's own resources). */
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    /** The skin file is assets/skins/<name>. */
    public static final int SKIN_LOADER_STRATEGY_ASSETS = 0;

    /** Told about a loadSkin call: onStart at once, then onSuccess or onFailed(message). */
    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private static final String PREFS = "skin-support";
    private static final String KEY_NAME = "skin-name";
    private static final String KEY_STRATEGY = "skin-strategy";
    private static final String ASSETS_FOLDER = "skins";

    private static final int ATTR_BACKGROUND = 0;
    private static final int ATTR_TEXT_COLOR = 1;
    private static final int ATTR_SRC = 2;

    private static volatile SkinCompatManager sInstance;

    private Context appContext;
    /** Recorded views (weak keys, so gone views drop out). */
    private final Map<View, Recorded> skinViews = new WeakHashMap<>();
    private final Map<SkinCompatSupportable, Boolean> supportables = new WeakHashMap<>();
    private String curSkinName = "";

    private SkinCompatManager() {
    }

    /**
     * Sets the manager up with the application context (no per-view re-apply). Another application
     * than the one set up before is a new start of the app (as under a test host, which creates one
     * per test): nothing of the previous one's skin stays.
     */
    public static SkinCompatManager init(Context context) {
        SkinCompatManager manager = getInstance();
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (SkinCompatManager.class) {
            if (manager.appContext != app) {
                manager.appContext = app;
                manager.skinViews.clear();
                manager.supportables.clear();
                manager.curSkinName = "";
                SkinCompatResources.reset();
            }
        }
        return manager;
    }

    /** Sets the manager up and hooks every activity's inflater, so that views follow the skin. */
    public static SkinCompatManager withoutActivity(Application application) {
        SkinCompatManager manager = init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                installFactory(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return manager;
    }

    public static SkinCompatManager getInstance() {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatManager();
                }
            }
        }
        return sInstance;
    }

    /** Name of the loaded skin (e.g. "night.skin"), "" while the app's own look is on. */
    public String getCurSkinName() {
        if (appContext != null) {
            return prefs().getString(KEY_NAME, "");
        }
        return curSkinName;
    }

    /** Reloads the skin saved by the last successful loadSkin (nothing when none). */
    public void loadSkin() {
        if (appContext == null) {
            return;
        }
        String name = prefs().getString(KEY_NAME, "");
        int strategy = prefs().getInt(KEY_STRATEGY, SKIN_LOADER_STRATEGY_NONE);
        if (name.isEmpty() || strategy == SKIN_LOADER_STRATEGY_NONE) {
            return;
        }
        loadSkin(name, null, strategy);
    }

    /** Loads assets/skins/<skinName>. */
    public void loadSkin(String skinName, SkinLoaderListener listener) {
        loadSkin(skinName, listener, SKIN_LOADER_STRATEGY_ASSETS);
    }

    public void loadSkin(final String skinName, final SkinLoaderListener listener, final int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String error = doLoad(skinName, strategy);
                if (error == null) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else if (listener != null) {
                    listener.onFailed(error);
                }
            }
        });
    }

    /** Loads and applies; returns null on success, else the reason. */
    private String doLoad(String skinName, int strategy) {
        if (appContext == null) {
            return "SkinCompatManager is not initialised (call SkinCompatManager.withoutActivity(application))";
        }
        if (skinName == null || skinName.isEmpty()) {
            return "no skin name";
        }
        if (strategy != SKIN_LOADER_STRATEGY_ASSETS) {
            return "unsupported skin loader strategy " + strategy;
        }
        Resources resources;
        String packageName;
        try {
            File file = copyAsset(skinName);
            packageName = packageNameOf(file);
            resources = openResources(file);
            if (packageName == null) {
                packageName = packageNameFromResources(resources);
            }
        } catch (Exception e) {
            return "skin " + skinName + " could not be loaded: " + e;
        }
        if (packageName == null) {
            return "skin " + skinName + " is not a resource package";
        }
        SkinCompatResources.setupSkin(resources, packageName);
        curSkinName = skinName;
        prefs().edit().putString(KEY_NAME, skinName).putInt(KEY_STRATEGY, strategy).apply();
        applyToAll();
        return null;
    }

    /** Back to the app's own resources, re-applied to the recorded views. */
    public void restoreDefaultTheme() {
        SkinCompatResources.reset();
        curSkinName = "";
        if (appContext != null) {
            prefs().edit().putString(KEY_NAME, "").putInt(KEY_STRATEGY, SKIN_LOADER_STRATEGY_NONE).apply();
        }
        applyToAll();
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ------------------------------------------------------------------ loading

    private File copyAsset(String skinName) throws IOException {
        File dir = new File(appContext.getCacheDir(), ASSETS_FOLDER);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, skinName);
        byte[] buffer = new byte[8192];
        try (InputStream in = appContext.getAssets().open(ASSETS_FOLDER + "/" + skinName);
             OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }

    private String packageNameOf(File file) {
        try {
            PackageInfo info = appContext.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
            return info == null ? null : info.packageName;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Resources openResources(File file) throws Exception {
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
        Object cookie = addAssetPath.invoke(assets, file.getAbsolutePath());
        if (cookie instanceof Integer && (Integer) cookie == 0) {
            throw new IOException("not a resource package: " + file);
        }
        Resources app = appContext.getResources();
        return new Resources(assets, app.getDisplayMetrics(), app.getConfiguration());
    }

    /** The package of the skin's resources (0x7f), read from its first resource of any type. */
    private static String packageNameFromResources(Resources resources) {
        for (int type = 1; type <= 0xff; type++) {
            try {
                return resources.getResourcePackageName(0x7f000000 | (type << 16));
            } catch (Resources.NotFoundException e) {
                // no entry 0 of this type
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ views

    /** Puts the skin factory in front of the activity's inflater (keeping the factories there). */
    private static void installFactory(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        try {
            Field factorySet = LayoutInflater.class.getDeclaredField("mFactorySet");
            factorySet.setAccessible(true);
            factorySet.setBoolean(inflater, false);
            inflater.setFactory2(new SkinLayoutInflaterFactory(activity));
        } catch (ReflectiveOperationException | RuntimeException e) {
            // the inflater cannot take another factory: this activity's views keep their look
        }
    }

    /** Records the skinnable attributes of an inflated view; applies the loaded skin to it. */
    public void recordView(View view, AttributeSet attrs) {
        int[] ids = {0, 0, 0};
        boolean any = false;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            int value = attrs.getAttributeResourceValue(i, 0);
            if (value == 0 || (value >>> 24) != 0x7f) {
                continue;
            }
            int nameRes = attrs.getAttributeNameResource(i);
            String name = attrs.getAttributeName(i);
            if (nameRes == android.R.attr.background) {
                ids[ATTR_BACKGROUND] = value;
                any = true;
            } else if (nameRes == android.R.attr.textColor && view instanceof TextView) {
                ids[ATTR_TEXT_COLOR] = value;
                any = true;
            } else if ((nameRes == android.R.attr.src || "srcCompat".equals(name)) && view instanceof ImageView) {
                ids[ATTR_SRC] = value;
                any = true;
            }
        }
        if (!any) {
            return;
        }
        Recorded recorded = new Recorded(ids);
        recorded.remember(view);
        skinViews.put(view, recorded);
        if (SkinCompatResources.isSkinLoaded()) {
            apply(view, recorded);
        }
    }

    /**
     * The app resources of a view's skinnable attributes and the values last put there (by the
     * inflater or by a skin change). When the app has since set another value itself (e.g.
     * setImageResource), that attribute is no longer the layout's and is left alone.
     */
    private static final class Recorded {
        final int[] ids;
        final Object[] last = new Object[3];

        Recorded(int[] ids) {
            this.ids = ids;
        }

        void remember(View view) {
            last[ATTR_BACKGROUND] = view.getBackground();
            if (view instanceof TextView) {
                last[ATTR_TEXT_COLOR] = ((TextView) view).getTextColors();
            }
            if (view instanceof ImageView) {
                last[ATTR_SRC] = ((ImageView) view).getDrawable();
            }
        }
    }

    /** Registers a view that re-applies the skin itself. */
    public void addSupportable(SkinCompatSupportable view) {
        supportables.put(view, Boolean.TRUE);
    }

    private void applyToAll() {
        for (Map.Entry<View, Recorded> entry : new ArrayList<>(skinViews.entrySet())) {
            if (entry.getKey() != null) {
                apply(entry.getKey(), entry.getValue());
            }
        }
        List<SkinCompatSupportable> views = new ArrayList<>(supportables.keySet());
        for (SkinCompatSupportable view : views) {
            if (view != null) {
                view.applySkin();
            }
        }
    }

    private static void apply(View view, Recorded recorded) {
        Context context = view.getContext();
        int[] ids = recorded.ids;
        // an attribute whose value the app has replaced since is dropped
        if (ids[ATTR_BACKGROUND] != 0 && view.getBackground() != recorded.last[ATTR_BACKGROUND]) {
            ids[ATTR_BACKGROUND] = 0;
        }
        if (ids[ATTR_TEXT_COLOR] != 0 && (!(view instanceof TextView)
                || ((TextView) view).getTextColors() != recorded.last[ATTR_TEXT_COLOR])) {
            ids[ATTR_TEXT_COLOR] = 0;
        }
        if (ids[ATTR_SRC] != 0 && (!(view instanceof ImageView)
                || ((ImageView) view).getDrawable() != recorded.last[ATTR_SRC])) {
            ids[ATTR_SRC] = 0;
        }
        try {
            if (ids[ATTR_BACKGROUND] != 0) {
                view.setBackground(SkinCompatResources.getDrawable(context, ids[ATTR_BACKGROUND]));
            }
            if (ids[ATTR_TEXT_COLOR] != 0) {
                ((TextView) view).setTextColor(SkinCompatResources.getColorStateList(context, ids[ATTR_TEXT_COLOR]));
            }
            if (ids[ATTR_SRC] != 0) {
                ((ImageView) view).setImageDrawable(SkinCompatResources.getDrawable(context, ids[ATTR_SRC]));
            }
        } catch (Resources.NotFoundException e) {
            // a resource the view referred to is not resolvable: keep what it shows
        }
        recorded.remember(view);
    }
}
