/*
 * A text view that always uses the Open Sans regular font from the app's assets. Every constructor
 * sets the font, so it applies whether the view is made in code or inflated from XML.
 */
package com.dravibex.itv.config;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MyTextViewOpenSans extends AppCompatTextView {

    public MyTextViewOpenSans(Context context) {
        super(context);
        init();
    }

    public MyTextViewOpenSans(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTextViewOpenSans(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The asset is read again for every view created; nothing is cached.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Regular.ttf"));
    }
}
