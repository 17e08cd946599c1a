/*
 * Stand-in for AndroidTagView (co.lujun.androidtagview), class TagView: one tag of a
 * TagContainerLayout, here a clickable TextView with a rounded outline; its nested
 * OnTagClickListener is the listener the container reports taps and long presses to.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    /** Told about the tags of a TagContainerLayout (positions are indexes in its tag list). */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int horizontal = Math.round(10 * density);
        int vertical = Math.round(5 * density);
        setPadding(horizontal, vertical, horizontal, vertical);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(0xFF666666);
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(15 * density);
        outline.setColor(0x11000000);
        outline.setStroke(Math.max(1, Math.round(density / 2)), 0x33000000);
        setBackground(outline);
        setClickable(true);
        setLongClickable(true);
        setText(text);
    }
}
