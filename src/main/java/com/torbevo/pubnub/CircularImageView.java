package com.torbevo.pubnub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image center-cropped into a circle inside a 2dp ring of the border
 * color (white until setBorderColor is called).
 */
public class CircularImageView extends ImageView {

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float borderWidth;

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 2dp in pixels, e.g. 6px at density 3.
		borderWidth = 2 * context.getResources().getDisplayMetrics().density;
		borderPaint.setColor(Color.WHITE);
	}

	public void setBorderColor(int borderColor) {
		borderPaint.setColor(borderColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Before layout, or with no image, nothing is drawn, not even the ring.
		if (drawable == null || width <= 0 || height <= 0) {
			return;
		}
		Bitmap bitmap = toBitmap(drawable, width, height);

		// For content of 100x80 at density 3, the outer radius is 40 and the inner radius is 34.
		float outerRadius = Math.min(width, height) / 2f;
		float innerRadius = outerRadius - borderWidth;
		float centerX = getPaddingLeft() + width / 2f;
		float centerY = getPaddingTop() + height / 2f;

		// Scale so the bitmap covers the inner circle, then center it.
		float scale = Math.max(2 * innerRadius / bitmap.getWidth(), 2 * innerRadius / bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		// postTranslate applies after the scale, so the offsets are in view pixels.
		matrix.postTranslate(centerX - bitmap.getWidth() * scale / 2f,
				centerY - bitmap.getHeight() * scale / 2f);
		// CLAMP repeats the edge pixels past the bitmap; the scale keeps the circle within it.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		bitmapPaint.setShader(shader);

		canvas.drawCircle(centerX, centerY, outerRadius, borderPaint);
		// Painted over the border disc, leaving a ring of borderWidth.
		canvas.drawCircle(centerX, centerY, innerRadius, bitmapPaint);
	}

	/**
	 * Bitmap drawables are used as they are; any other drawable is rendered at its own size, or at
	 * the view's size when it has none (a color, for instance).
	 */
	private static Bitmap toBitmap(Drawable drawable, int width, int height) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int bitmapWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
		int bitmapHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
		// A non-bitmap drawable is rendered into a new bitmap on every draw.
		Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
		drawable.draw(canvas);
		return bitmap;
	}
}
