package com.torbevo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The narrow A-Z index bar shown beside the alphabetical lists: the letters are drawn evenly from
 * top to bottom, centred in the bar.
 */
public class SideBar extends View {

	private static final char[] LETTERS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
			'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

	private final Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter gets an equal cell: a 520px-tall bar gives 520 / 26 = 20px per letter.
		float height = getHeight() / (float) LETTERS.length;
		// Letters fill at most 80% of their cell.
		paint.setTextSize(height * 0.8f);
		float x = getWidth() / 2f;
		for (int i = 0; i < LETTERS.length; i++) {
			// The baseline sits 20% of a cell above the cell's bottom. With 20px cells, "A" is
			// drawn at y = 16 and "Z" at y = 516.
			canvas.drawText(String.valueOf(LETTERS[i]), x, height * (i + 1) - height * 0.2f, paint);
		}
	}
}
