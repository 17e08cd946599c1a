// Stand-in for AndroidPicker / WheelPicker 1.x (cn.qqtheme.framework.picker), a picker library not served
// here. The wheels are platform NumberPickers in a bottom dialog with "取消" and "确定".
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Base of the pickers: show() opens a dialog at the bottom of the screen with the wheels of the
 * subclass between a "取消" button (tag "picker_cancel": closes) and a "确定" button (tag
 * "picker_submit": closes and calls the listener with the wheels' values). The wheels are tagged
 * "picker_wheel_0", "picker_wheel_1", ...
 */
public abstract class WheelPicker {
    protected final Activity activity;
    private int textSize = 16;
    private int offset = 1;
    private Dialog dialog;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** Text size of the wheels, in sp (applied from Android 10; older wheels keep their size). */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Rows shown above and below the selected one. Kept; the platform wheel always shows one row on
     * each side.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void show() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = button("取消", "picker_cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
        TextView submit = button("确定", "picker_submit");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        NumberPicker[] list = makeWheels();
        for (int i = 0; i < list.length; i++) {
            NumberPicker w = list[i];
            w.setTag("picker_wheel_" + i);
            w.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            w.setWrapSelectorWheel(false);
            if (Build.VERSION.SDK_INT >= 29) {
                w.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                        activity.getResources().getDisplayMetrics()));
            }
            wheels.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The wheels, left to right, with their values and selection set. */
    protected abstract NumberPicker[] makeWheels();

    /** Reads the wheels and calls the listener. */
    protected abstract void onSubmit();

    protected NumberPicker newWheel() {
        return new NumberPicker(activity);
    }

    /** Replaces a wheel's values (an empty list shows one blank row) and selects an index. */
    protected static void setValues(NumberPicker wheel, String[] values, int selected) {
        String[] shown = values.length == 0 ? new String[]{""} : values;
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(Math.max(0, Math.min(selected, shown.length - 1)));
    }

    private TextView button(String text, String tag) {
        TextView t = new TextView(activity);
        t.setText(text);
        t.setTag(tag);
        t.setTextColor(0xFF0288CE);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return t;
    }

    private int dp(int v) {
        return (int) (v * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
