/*
 * Builds a title bar in code. The constructor adds a centred white title. addLeftBackImageButton
 * adds a text button at the start edge and leaves its click handling to the caller.
 */
package com.x.lib_common.widget.topbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.x.main.R;

/**
 * Title bar: a centred title and, on request, a back button at the left.
 */
public class TopBarLayout extends FrameLayout {
    private final TextView titleView;

    public TopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.colorPrimary);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        // Added first, so the title is child 0 and a back button added later is child 1, which
        // WeatherTest relies on.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public Button addLeftBackImageButton() {
        Button button = new Button(getContext());
        button.setText("返回");
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        return button;
    }
}
