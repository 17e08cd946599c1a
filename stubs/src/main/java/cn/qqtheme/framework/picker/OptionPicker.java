// Stand-in for AndroidPicker / WheelPicker 1.x (cn.qqtheme.framework.picker), a picker library not served
// here. The wheels are platform NumberPickers in a bottom dialog with "取消" and "确定".
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

/** One wheel of options; the listener gets the chosen option. */
public class OptionPicker extends WheelPicker {
    private final String[] options;
    private int selectedIndex;
    private OnOptionPickListener listener;
    private NumberPicker wheel;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        this.options = options == null ? new String[0] : options.clone();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected NumberPicker[] makeWheels() {
        wheel = newWheel();
        setValues(wheel, options, selectedIndex);
        return new NumberPicker[]{wheel};
    }

    @Override
    protected void onSubmit() {
        if (options.length == 0) {
            return;
        }
        selectedIndex = wheel.getValue();
        if (listener != null) {
            listener.onOptionPicked(options[selectedIndex]);
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }
}
