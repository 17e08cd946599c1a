/*
 * Stand-in for Android-skin-support (skin.support.widget), class SkinCompatImageView: the ImageView
 * the skin factory (skin.support.app.SkinLayoutInflaterFactory) creates for a layout's ImageView
 * tag. An image set in code with setImageResource is taken from the loaded skin by type and name
 * (SkinCompatResources) and taken again on each skin change (the app's own after
 * restoreDefaultTheme); an image set as a Drawable or bitmap stays as it is. The layout's
 * android:src and background are recorded by SkinCompatManager like any inflated view's.
 */
package skin.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

public class SkinCompatImageView extends AppCompatImageView implements SkinCompatSupportable {

    /** The app drawable last set with setImageResource (0: none, or replaced since). */
    private int imageResId;

    public SkinCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SkinCompatManager.getInstance().addSupportable(this);
    }

    @Override
    public void setImageResource(int resId) {
        if (resId == 0) {
            imageResId = 0;
            super.setImageResource(0);
            return;
        }
        imageResId = resId;
        applySkin();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        imageResId = 0;
        super.setImageDrawable(drawable);
    }

    @Override
    public void applySkin() {
        if (imageResId == 0) {
            return;
        }
        try {
            super.setImageDrawable(SkinCompatResources.getDrawable(getContext(), imageResId));
        } catch (Resources.NotFoundException e) {
            // keep what it shows
        }
    }
}
