/*
 * TextView that shows at most COLLAPSED_LINES lines, ending in "…" when the text is longer; a tap
 * then expands it to the full text and another tap collapses it. Setting new text collapses it
 * again. It only takes taps while there is something to expand or collapse, so in a list row a
 * short text does not swallow the row's click.
 */
package com.dorvarel.push.views;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ExpandableTextView extends TextView {
    private static final int COLLAPSED_LINES = 3;

    /** False while TextView's own constructor runs (it calls setText before our fields exist). */
    private boolean ready;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ready = true;
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                applyState();
            }
        });
        applyState();
    }

    private void applyState() {
        if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (ready) {
            expanded = false;
            applyState();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!ready) {
            return;
        }
        boolean toggleable;
        if (expanded) {
            toggleable = getLineCount() > COLLAPSED_LINES;
        } else {
            Layout layout = getLayout();
            int lines = layout == null ? 0 : layout.getLineCount();
            toggleable = lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
        }
        if (isClickable() != toggleable) {
            setClickable(toggleable);
        }
    }
}
