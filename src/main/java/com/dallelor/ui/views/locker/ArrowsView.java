/*
 * Draws three stacked upward chevrons in white and fades them in turn on a CountDownTimer, so a
 * bright band climbs from the bottom chevron to the top one and then pauses before repeating. Each
 * tick takes one column of the three alpha tables and invalidates, and onDraw strokes each chevron
 * with its own paint. The timer starts in the constructor, is cancelled on detach and is started
 * again on attach.
 */
package com.dallelor.ui.views.locker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.CountDownTimer;
import android.view.View;

public class ArrowsView extends View {
	private Paint bottomPaint;
	private Paint middlePaint;
	private Paint topPaint;

	private CountDownTimer timer;

	private boolean animating;
	/**
	 * Read by column: frame 2 gives bottom 87, middle 174 and top 255, so the brightest chevron
	 * moves up one row per tick.
	 */
	int topAlphas[] = { 0, 0, 255, 174, 87, 0 };
	int middleAlphas[] = { 0, 255, 174, 87, 0, 0 };
	int bottomAlphas[] = { 255, 174, 87, 0, 0, 0 };
	int frame;
	private Integer viewHeight;
	private Integer arrowStep;
	private Integer topY;

	public ArrowsView(Context context) {
		super(context);
		bottomPaint = new Paint();
		bottomPaint.setColor(Color.WHITE);
		bottomPaint.setStyle(Style.FILL);
		middlePaint = new Paint();
		middlePaint.setColor(Color.WHITE);
		middlePaint.setStyle(Style.FILL);
		topPaint = new Paint();
		topPaint.setColor(Color.WHITE);
		topPaint.setStyle(Style.FILL);
		animating = true;
		frame = 0;
		int duration = 120;
		// One cycle shows every alpha step, then pauses before restarting
		timer = new CountDownTimer((bottomAlphas.length + 12) * duration,
				duration) {
			@Override
			public void onFinish() {
				// Resetting frame and restarting makes the animation loop for as long as the view
				// is on screen.
				frame = 0;
				start();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Ticks past the last column change no alpha, which makes the pause, and every
				// table ends at 0, so the arrows stay hidden until frame is reset.
				if (frame < bottomAlphas.length) {
					bottomPaint.setAlpha(bottomAlphas[frame]);
					middlePaint.setAlpha(middleAlphas[frame]);
					topPaint.setAlpha(topAlphas[frame]);
				}
				frame++;
				invalidate();
			}
		};
		timer.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!animating) {
			animating = true;
			timer.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the loop, which would otherwise restart itself and hold this view for good.
		animating = false;
		timer.cancel();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The height is read on the first draw and kept. With a height of 90, arrowStep is 30 and
		// the chevrons span y 90 to 60, 60 to 30 and 30 to 0.
		if (viewHeight == null) {
			topY = 0;
			viewHeight = getHeight();
			arrowStep = viewHeight / 3;
		}

		canvas.drawLine(0, viewHeight, getWidth() / 2, viewHeight - arrowStep,
				bottomPaint);
		canvas.drawLine(getWidth() / 2, viewHeight - arrowStep, getWidth(),
				viewHeight, bottomPaint);

		canvas.drawLine(0, viewHeight - arrowStep, getWidth() / 2, viewHeight
				- arrowStep * 2, middlePaint);
		canvas.drawLine(getWidth() / 2, viewHeight - arrowStep * 2, getWidth(),
				viewHeight - arrowStep, middlePaint);

		canvas.drawLine(0, viewHeight - arrowStep * 2, getWidth() / 2, topY,
				topPaint);
		canvas.drawLine(getWidth() / 2, topY, getWidth(), viewHeight
				- arrowStep * 2, topPaint);
	}
}
