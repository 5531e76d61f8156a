/*
 * Fades a view out or in over 500 ms with an AlphaAnimation, using the animation listener to set
 * the view's visibility at the start and the end. The alpha change is not kept once the animation
 * ends, so the visibility set in the end callback is what leaves the view hidden or shown.
 */
package com.dallelor.ui.effects;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class FadeAnimation {
    public static void animateFade(final View view, boolean fadeOut){
        // Fading out ends in GONE, so once hidden the view also gives up its layout space.
        if(fadeOut){
            Animation fadeOutAnimation = new AlphaAnimation(1f, 0f);
            fadeOutAnimation.setDuration(500);
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(fadeOutAnimation);
        } else {
            // Fading in starts from INVISIBLE, which keeps the view's layout space, and ends in
            // VISIBLE.
            Animation fadeInAnimation = new AlphaAnimation(0f, 1f);
            fadeInAnimation.setDuration(500);
            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    view.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(fadeInAnimation);
        }
    }
}
