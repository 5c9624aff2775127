package com.welnorex.jiangsugz.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

/**
 * A string callback that shows a progress dialog with the message while its request runs: shown
 * in onBefore, dismissed in onAfter. Without an Activity (e.g. a detached fragment's null
 * activity) the request runs without a dialog.
 */
public abstract class StringDialogCallback extends StringCallback {

	private Activity activity;
	private ProgressDialog dialog;

	public StringDialogCallback(Context context, String message) {
		if (context instanceof Activity) {
			activity = (Activity) context;
			dialog = new ProgressDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage(message);
		}
	}

	@Override
	public void onBefore(BaseRequest request) {
		super.onBefore(request);
		if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
			dialog.show();
		}
	}

	@Override
	public void onAfter(String s, Exception e) {
		super.onAfter(s, e);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
