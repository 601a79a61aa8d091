/*
 * A TextView that loads its typeface from the app asset "SolaimanLipi.ttf" in each of its three
 * constructors. Views built in code and views inflated from layouts therefore draw their text in
 * that font, while drawing itself is left entirely to TextView.
 */
package com.norlarex.commonfiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class BanglaCustomFont extends TextView {

    public BanglaCustomFont(final Context context) {
        super(context);
        applyCustomFont(context);
    }

    public BanglaCustomFont(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public BanglaCustomFont(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    private void applyCustomFont(final Context context) {
        // createFromAsset reads the font file again for each view constructed, so every instance
        // holds its own Typeface.
        final Typeface customFont = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
        setTypeface(customFont);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
