package com.norlarex.bangladeshcalendar;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight=view.getHeight();

        // position is the page's offset from the centred page, in page widths.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);

        } else if (position <= 1) { // [-1,1]
            final float MIN_SCALE = 0.85f;
            // Scale shrinks with distance but stops at 0.85. Position 0.1 gives 0.9, and 0.5 gives
            // 0.85. Alpha then maps scale 0.85..1 onto 0.5..1.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float verticalMargin = pageHeight * (1 - scaleFactor) / 2;
            float horizontalMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                // This shifts the shrunken page back toward the centre. For a 1000x2000 page at
                // scale 0.9, the margins are 50 and 100, so the shift is 0.
                view.setTranslationX(horizontalMargin - verticalMargin / 2);
            } else {
                view.setTranslationX(-horizontalMargin + verticalMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha((scaleFactor - MIN_SCALE) /(1 - MIN_SCALE) *0.5f + 0.5f);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
