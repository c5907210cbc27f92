package com.lansano.app.android.infertilityaskdoc.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class BitmapHelp {

	/**
	 * 圆角处理：returns a new ARGB_8888 bitmap of the same size whose corners are cut to the given
	 * radius (pixels). The source bitmap is left untouched. A null source gives null.
	 */
	public static Bitmap getBitmapByRoundBorder(Bitmap bitmap, int radius) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xff000000);
		Rect rect = new Rect(0, 0, width, height);
		RectF rectF = new RectF(rect);

		// 先画圆角矩形作遮罩，再用 SRC_IN 只保留遮罩内的原图像素
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
