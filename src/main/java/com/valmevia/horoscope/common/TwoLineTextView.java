package com.valmevia.horoscope.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row of two lines: the top line is the android:text given in the layout, the bottom
 * line the current value.
 */
public class TwoLineTextView extends LinearLayout {

    private TextView topLine;
    private TextView bottomLine;

    public TwoLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Only android:text is read. Without it getText gives null and the top line stays empty.
        TypedArray values = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        topLine = new TextView(context);
        topLine.setText(values.getText(0));
        // Recycled after the read, since the TypedArray must not be used once it is recycled.
        values.recycle();
        bottomLine = new TextView(context);
        addView(topLine);
        addView(bottomLine);
    }

    public void setBottomString(String text) {
        bottomLine.setText(text);
    }
}
