/*
 * Bitmap and UI helpers for the sharing code. createScaledBitmap encodes a bitmap and lowers the
 * quality until the bytes fit a kilobyte limit. It then decodes those bytes with an integer sample
 * size taken from the target width or height. The toast helper keeps one static reference, so a
 * new toast replaces the previous one.
 */
package com.bm.android.thermometer.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.widget.Toast;

import com.bm.android.thermometer.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class Util {

	public static Bitmap createScaledBitmap(Bitmap orgBmp, float height, float width, int size, Bitmap.CompressFormat format) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		int options = 100;

		// 第一步：压缩图片质量
		while (options > 0) {
			// Only a thrown exception lowers options; a successful compress ends the loop, so
			// normally this encodes once at 100.
			try {
				orgBmp.compress(format, options, baos);
				break;
			} catch (Exception e) {
				baos.reset();// 重置baos即清空baos
				options -= 5;// 每次都减少5
			}
		}

		// 第二步：压缩图片尺寸
		BitmapFactory.Options tempOpt = new BitmapFactory.Options();
		tempOpt.inJustDecodeBounds = true;

		// 解析图片尺寸
		BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, tempOpt);
		int sampleSize = 1;
		int bmpWidth = tempOpt.outWidth;
		int bmpHeight = tempOpt.outHeight;

		// Width is checked first, so height decides only when the width already fits. Example:
		// outWidth 1000 with width 300 gives 3.33, which the cast truncates to 3.
		if (bmpWidth > width) {
			sampleSize = (int) (tempOpt.outWidth / width);
		} else if (bmpHeight > height) {
			sampleSize = (int) (tempOpt.outHeight / height);
		}
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		Log.i("缩放图片", "缩放比例：" + sampleSize);
		Log.i("压缩图片", "当前kb：" + baos.toByteArray().length / 1024);
		// 第三步：循环压缩图片质量至指定大小
		while (baos.toByteArray().length / 1024 > size && quality > 0) {
			if (quality > 5) { // 每次都减少5
				quality -= 5;
			} else {
				quality--;
			}
			baos.reset();
			orgBmp.compress(format, quality, baos);
		}
		Log.i("压缩图片", "压缩后kb：" + baos.toByteArray().length / 1024);

		// 重新解析bitmap
		tempOpt.inSampleSize = sampleSize;
		tempOpt.inJustDecodeBounds = false;
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, tempOpt);
	}

	public static Bitmap createThumb(Bitmap oldBitmap, int w, int h, int size, Bitmap.CompressFormat format) {
		return createScaledBitmap(ThumbnailUtils.extractThumbnail(oldBitmap, w, h), h, w, size, format);
	}


	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle, Bitmap.CompressFormat format) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(format, 100, output);
		// Recycling happens after compress has captured the bytes, so callers must not reuse bmp
		// when needRecycle is true.
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}


	public static void showResultDialog(Context context, String message, String tittle) {
		if (message == null) {
			return;
		}
		message = message.replace(",", "\n");
		Log.d("Util", message);
		new AlertDialog.Builder(context).setTitle(tittle).setMessage(message).setNegativeButton(R.string.common_ok, null).create().show();
	}

	private static Dialog mProgressDialog;

	public static final void dismissDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}


	private static Toast mToast;

	public static void toastMessage(final Activity activity, final String msg, final String lvl) {
		if ("w".equals(lvl)) {
			Log.w("sdkDemo", msg);
		} else if ("e".equals(lvl)) {
			Log.e("sdkDemo", msg);
		} else {
			Log.d("sdkDemo", msg);
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Cancelling the previous toast first means rapid calls show only the latest
				// message instead of queuing them.
				if (mToast != null) {
					mToast.cancel();
					mToast = null;
				}
				mToast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
				mToast.show();
			}
		});
	}


	public static final void toastMessage(Activity activity, String msg) {
		toastMessage(activity, msg, null);
	}

	public static void release() {
		mProgressDialog = null;
		mToast = null;
	}
}
