package com.torbevo.notes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The note text box: an EditText that draws a ruled line under every line of text, and keeps
 * ruling the empty space below the text down to the bottom of the view.
 */
public class RuledView extends EditText {

	private final Rect rect = new Rect();
	private final Paint paint = new Paint();

	public RuledView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.LTGRAY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int lineHeight = getLineHeight();
		int count = getLineCount();
		// The scroll offsets keep the lines in content coordinates, so they move with the scrolled
		// text.
		int left = getPaddingLeft() + getScrollX();
		int right = getWidth() - getPaddingRight() + getScrollX();
		int baseline = 0;
		for (int i = 0; i < count; i++) {
			// getLineBounds returns line i's baseline, and the rule is drawn 1px below it.
			baseline = getLineBounds(i, rect);
			canvas.drawLine(left, baseline + 1, right, baseline + 1, paint);
		}
		// Below the last line of text, lines go on at the same spacing to the bottom.
		int bottom = getHeight() - getPaddingBottom() + getScrollY();
		if (count == 0) {
			// With no text lines, ruling starts from the top padding.
			baseline = getPaddingTop() + getScrollY();
		}
		// The lineHeight check keeps a zero line height from looping forever.
		while (baseline + lineHeight < bottom && lineHeight > 0) {
			baseline += lineHeight;
			canvas.drawLine(left, baseline + 1, right, baseline + 1, paint);
		}
		// Runs last, so the text is drawn over the lines.
		super.onDraw(canvas);
	}
}
