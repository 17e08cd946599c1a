/*
 * Stand-in for Android-skin-support design (skin.support.design.widget), class
 * SkinMaterialTabLayout: a material TabLayout that follows the skin. It records the app resources
 * of its app:tabIndicatorColor, app:tabTextColor and app:tabSelectedTextColor attributes and, on a
 * skin change (SkinCompatManager), takes the skin's values of the same names (the app's own on
 * restore). Its background is handled like any inflated view's.
 */
package skin.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public class SkinMaterialTabLayout extends TabLayout implements SkinCompatSupportable {

    private int indicatorColorResId;
    private int textColorResId;
    private int selectedTextColorResId;

    public SkinMaterialTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                int value = attrs.getAttributeResourceValue(i, 0);
                if (value == 0 || (value >>> 24) != 0x7f) {
                    continue;
                }
                String name = attrs.getAttributeName(i);
                if ("tabIndicatorColor".equals(name)) {
                    indicatorColorResId = value;
                } else if ("tabTextColor".equals(name)) {
                    textColorResId = value;
                } else if ("tabSelectedTextColor".equals(name)) {
                    selectedTextColorResId = value;
                }
            }
        }
        SkinCompatManager.getInstance().addSupportable(this);
        if (SkinCompatResources.isSkinLoaded()) {
            applySkin();
        }
    }

    @Override
    public void applySkin() {
        Context context = getContext();
        try {
            if (indicatorColorResId != 0) {
                setSelectedTabIndicatorColor(SkinCompatResources.getColor(context, indicatorColorResId));
            }
            if (textColorResId != 0 || selectedTextColorResId != 0) {
                ColorStateList current = getTabTextColors();
                int normal = textColorResId != 0 ? SkinCompatResources.getColor(context, textColorResId)
                        : (current != null ? current.getDefaultColor() : 0);
                int selected = selectedTextColorResId != 0 ? SkinCompatResources.getColor(context, selectedTextColorResId)
                        : (current != null ? current.getColorForState(SELECTED_STATE_SET, normal) : normal);
                setTabTextColors(normal, selected);
            }
        } catch (Resources.NotFoundException e) {
            // keep the current colours
        }
    }
}
