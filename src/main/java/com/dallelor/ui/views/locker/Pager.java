package com.dallelor.ui.views.locker;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sydero.lockscreen.LockScreen;
import com.dallelor.ui.adapters.LockerPagerAdapter;
import com.dallelor.ui.effects.VerticalPageTransformer;

import java.lang.reflect.Field;

/**
 * A ViewPager driven by vertical swipes: each touch is remapped so that vertical motion pages
 * horizontally.
 */
public class Pager extends ViewPager {
	private float height;
	private float width;

	public Pager(Context context) {
		super(context);
		init();
	}

	public Pager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	// Maps the vertical position of a touch onto the horizontal axis
	private MotionEvent remapTouchEvent(MotionEvent event) {
		width = this.getWidth();
		height = this.getHeight();
		// A touch halfway down a 1080×1920 view maps to x 540. y is pinned to 100, so sideways
		// movement has no effect.
		float newX = (event.getY() / height) * width;
		event.setLocation(newX, 100);
		return event;
	}

	private void init() {
		VerticalPageTransformer transformer = new VerticalPageTransformer();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Installs the page transformer with reverse drawing order
			setPageTransformer(true, transformer);
		}
		this.setOverScrollMode(OVER_SCROLL_NEVER);

		this.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public final void onPageScrolled(int position, float offset, int offsetPixels) {
				// Page 1's blank screen is fully opaque. Elsewhere its alpha follows the swipe
				// offset.
				if (position == 1)
					((LockerPagerAdapter) getAdapter())
							.setBlankScreenAlpha(1);
				else
					((LockerPagerAdapter) getAdapter())
							.setBlankScreenAlpha(offset);
			}

			@Override
			public final void onPageSelected(int position) {
			}

			@Override
			public final void onPageScrollStateChanged(int state) {
				// Acts only when scrolling settles (idle) on page 1. The overlay is then
				// removed, and a return to page 0 is queued through runOnOverlay.
				if (getCurrentItem() != 1 || state != SCROLL_STATE_IDLE) {
					return;
				} else {
					LockScreen.removeOverlay();
					LockScreen.runOnOverlay(new Runnable() {
						public void run() {
							setCurrentItem(0);
						}
					});
				}
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Class superclass = this.getClass().getSuperclass();

		try {
			// The support ViewPager's private minimum fling distance. A negative value lets any
			// fling change page. If the field is missing, the error is only logged and the default
			// stays.
			Field field = superclass.getDeclaredField("mFlingDistance");
			field.setAccessible(true);
			field.setInt(this, -10);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A copy is remapped here so the caller's event is left unchanged, and recycled after.
		// onTouchEvent remaps its event in place.
		MotionEvent copy = MotionEvent.obtain(event);
		boolean intercepted = super.onInterceptTouchEvent(remapTouchEvent(copy));
		copy.recycle();
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(remapTouchEvent(event));
	}
}
