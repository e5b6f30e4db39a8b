/*
 * Static fields any class can read or write: display size, an image path and working bitmaps.
 */
package com.cylafen.passportsizephoto;

import android.graphics.Bitmap;

public class Constant {
	public static int displayHeight;
	public static int displayWidth;
	public static String ImagePath;
	public static Bitmap bitmap, cropBmp, adjustBmp, finalBmp, saveBmp;
	public static Bitmap startBmp, endBmp;

}
