/*
 * Holds at most one progress dialog in a static field; showing a new dialog first dismisses the
 * old one, and because the field is cleared on dismiss, a second dismiss does nothing.
 */
package com.gardabex.count.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 功能：显示和关闭请求时的进度框，同一时间只有一个
 */
public class ProgressDialogUtil {

	private static ProgressDialog progressDialog;

	public static void showProgressDialog(Context context, String title, String message) {
		dismissProgressDialog();
		progressDialog = ProgressDialog.show(context, title, message);
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
