/*
 * Posts a request to the version endpoint and hands the returned Version to the calling context.
 * isUpdate stores that context as the callback before getInfo sends the request, so the success
 * handler can reach it; the finish handler hides the shared loading dialog.
 */
package com.welvonix.apptg.downapp;

import android.content.Context;

import com.welvonix.common.data.Version;
import com.welvonix.apptg.bean.Versiondata;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.views.LoadingDialog;

public class UpdateUtil {

	private static final String ID = "1";

	public interface UpdateAppCallBack {
		void backAppInfo(Version info);
	}

	public void isUpdate(Context context) {
		// The context must implement UpdateAppCallBack, or this cast throws ClassCastException
		// before any request is sent.
		callBack = (UpdateAppCallBack) context;
		getInfo(context);
	}

	private void getInfo(Context context) {
		HttpRequest.sendPost(context, Versiondata.class, MainHost.getVersion, null, new OnHttpCallBackListener<Versiondata>() {
			@Override
			public void onSuccess(Versiondata data, HttpRequestParam param) {
				callBack.backAppInfo(data.getVersion());
			}
			@Override
			public void onFinish() {
				LoadingDialog.hiddenDialog();
			}
		});
	}

	private UpdateAppCallBack callBack;
}
