/*
 * Stand-in for Android-skin-support (skin.support.widget), class SkinCompatTextView: the TextView
 * the skin factory (skin.support.app.SkinLayoutInflaterFactory) creates for a layout's TextView
 * tag. Its compound drawables, from the layout's android:drawableLeft/Top/Right/Bottom or from
 * setCompoundDrawablesWithIntrinsicBounds(int, int, int, int) in code, are taken from the loaded
 * skin by type and name (SkinCompatResources) and taken again on each skin change (the app's own
 * after restoreDefaultTheme). Background and text colour are recorded by SkinCompatManager like
 * any inflated view's.
 */
package skin.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

public class SkinCompatTextView extends AppCompatTextView implements SkinCompatSupportable {

    private static final int[] DRAWABLE_ATTRS = {android.R.attr.drawableLeft, android.R.attr.drawableTop,
            android.R.attr.drawableRight, android.R.attr.drawableBottom};

    /** App drawable ids of the left, top, right and bottom compound drawables (null: none recorded). */
    private int[] drawableIds;

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] ids = new int[4];
        boolean any = false;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            int value = attrs.getAttributeResourceValue(i, 0);
            if (value == 0 || (value >>> 24) != 0x7f) {
                continue;
            }
            for (int side = 0; side < 4; side++) {
                if (attrs.getAttributeNameResource(i) == DRAWABLE_ATTRS[side]) {
                    ids[side] = value;
                    any = true;
                }
            }
        }
        if (any && drawableIds == null) {
            drawableIds = ids;
        }
        SkinCompatManager.getInstance().addSupportable(this);
        if (drawableIds != null && SkinCompatResources.isSkinLoaded()) {
            applySkin();
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        drawableIds = new int[]{left, top, right, bottom};
        applyDrawables();
    }

    @Override
    public void applySkin() {
        if (drawableIds != null) {
            applyDrawables();
        }
    }

    private void applyDrawables() {
        Drawable[] drawables = new Drawable[4];
        try {
            for (int side = 0; side < 4; side++) {
                drawables[side] = drawableIds[side] == 0 ? null
                        : SkinCompatResources.getDrawable(getContext(), drawableIds[side]);
            }
        } catch (Resources.NotFoundException e) {
            return; // keep what it shows
        }
        super.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
