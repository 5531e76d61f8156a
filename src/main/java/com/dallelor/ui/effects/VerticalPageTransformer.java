/*
 * Turns ViewPager's horizontal page slide into a vertical one by cancelling each page's horizontal
 * offset with translationX.
 */
package com.dallelor.ui.effects;

import android.support.v4.view.ViewPager;
import android.view.View;

public class VerticalPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setAlpha(0);
        } else if (position <= 0) {
            page.setAlpha(1);
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        } else if (position <= 1) {
            page.setAlpha(1);
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(0);
        } else {
            page.setAlpha(0);
        }
    }
}
