/*
 * Stand-in for Android-skin-support (skin.support.app): the LayoutInflater.Factory2 that
 * SkinCompatManager puts in front of an activity's inflater. It creates each view the way the
 * activity would (AppCompat's view inflater for an AppCompatActivity, else the framework
 * classes; a TextView or ImageView tag gives skin.support.widget.SkinCompatTextView /
 * SkinCompatImageView, which follow the skin for what code sets on them too, and a material
 * TabLayout tag gives skin.support.design.widget.SkinMaterialTabLayout), then hands the view and
 * its attributes to SkinCompatManager, which records which app resources the view's background,
 * text colour and image come from. Anything it cannot create is left to the inflater's other
 * factories (it returns null).
 */
package skin.support.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import skin.support.SkinCompatManager;
import skin.support.design.widget.SkinMaterialTabLayout;
import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatTextView;

public class SkinLayoutInflaterFactory implements LayoutInflater.Factory2 {

    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    private final Activity activity;

    public SkinLayoutInflaterFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name) || "include".equals(name) || "merge".equals(name)
                || "androidx.fragment.app.FragmentContainerView".equals(name)) {
            return null;
        }
        View view = null;
        try {
            if ("TextView".equals(name)) {
                view = new SkinCompatTextView(context, attrs);
            } else if ("ImageView".equals(name)) {
                view = new SkinCompatImageView(context, attrs);
            } else if ("com.google.android.material.tabs.TabLayout".equals(name)) {
                view = new SkinMaterialTabLayout(context, attrs);
            } else if (activity instanceof AppCompatActivity) {
                view = ((AppCompatActivity) activity).getDelegate().createView(parent, name, context, attrs);
            }
            if (view == null) {
                view = createView(context, name, attrs);
            }
        } catch (RuntimeException e) {
            view = null;
        }
        if (view != null) {
            SkinCompatManager.getInstance().recordView(view, attrs);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    private static View createView(Context context, String name, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (name.indexOf('.') >= 0) {
            return create(inflater, context, name, null, attrs);
        }
        for (String prefix : PREFIXES) {
            View view = create(inflater, context, name, prefix, attrs);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View create(LayoutInflater inflater, Context context, String name, String prefix, AttributeSet attrs) {
        try {
            return inflater.createView(context, name, prefix, attrs);
        } catch (ClassNotFoundException | InflateException e) {
            return null;
        }
    }
}
