/*
 * Stand-in for Android-skin-support (skin.support.content.res), class SkinCompatResources: the
 * resources of the loaded skin and the lookup of a skinned value. An app resource is replaced by
 * the skin's resource of the same type and name (e.g. color/common_text_color) when the loaded
 * skin package has one; otherwise, and while no skin is loaded, the app's own value is used.
 */
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public final class SkinCompatResources {

    private static Resources skinResources;
    private static String skinPackageName;

    private SkinCompatResources() {
    }

    /** Installs the resources of a loaded skin (null resources = the app's own). */
    public static synchronized void setupSkin(Resources resources, String packageName) {
        skinResources = resources;
        skinPackageName = resources == null ? null : packageName;
    }

    /** Back to the app's own resources. */
    public static synchronized void reset() {
        setupSkin(null, null);
    }

    /** True while a skin is loaded. */
    public static synchronized boolean isSkinLoaded() {
        return skinResources != null;
    }

    /** The id in the skin of the app resource resId (same type and name), or 0. */
    private static synchronized int skinId(Context context, int resId) {
        if (skinResources == null || resId == 0) {
            return 0;
        }
        try {
            Resources app = context.getResources();
            String name = app.getResourceEntryName(resId);
            String type = app.getResourceTypeName(resId);
            return skinResources.getIdentifier(name, type, skinPackageName);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    private static synchronized Resources skin() {
        return skinResources;
    }

    public static int getColor(Context context, int resId) {
        int id = skinId(context, resId);
        if (id != 0) {
            return skin().getColor(id, null);
        }
        return context.getResources().getColor(resId, context.getTheme());
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        int id = skinId(context, resId);
        if (id != 0) {
            return skin().getColorStateList(id, null);
        }
        return context.getResources().getColorStateList(resId, context.getTheme());
    }

    /** The drawable for a drawable, mipmap or color resource (a color gives a ColorDrawable). */
    public static Drawable getDrawable(Context context, int resId) {
        String type = context.getResources().getResourceTypeName(resId);
        if ("color".equals(type)) {
            return new ColorDrawable(getColor(context, resId));
        }
        int id = skinId(context, resId);
        if (id != 0) {
            return skin().getDrawable(id, null);
        }
        return context.getResources().getDrawable(resId, context.getTheme());
    }
}
