/*
 * Gives every API command the same run flow: tag the request, let the subclass send it through
 * execute, then route the reply through an inner callback. A success goes to the subclass's
 * onSuccess and a failure to the result callback's onError. Subclasses set request and callback in
 * their constructors.
 */
package com.talbetia.brother.model.command;

import android.content.Context;

import com.talbetia.brother.model.api.BaseApiRequest;
import com.talbetia.brother.net.callback.Callback;
import com.talbetia.brother.util.LogUtils;

public abstract class AbstractApiCommand<Response> extends AppCommandBase {

	private String tag;

	protected BaseApiRequest request;

	protected ResultCallback callback;

	public AbstractApiCommand(Context context) {
		super(context);
		// Taken from the caller's own context class, for example an activity's simple name,
		// because CommandBase keeps only the application context.
		tag = context.getClass().getSimpleName();
	}

	@Override
	public void run() {
		try {
			if (request != null) {
				request.setTag(tag);
			}
			execute(new ResponseCallback());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onError(int errorCode, String errorMsg) {
		callback.onError(errorCode, errorMsg);
	}

	protected abstract void execute(Callback<Response> callBack);

	protected abstract void onSuccess(Response response);

	private class ResponseCallback implements Callback<Response> {

		@Override
		public void onFailure(int errorCode, String msg) {
		    LogUtils.logInfo("AbstractApiCommandImpl", String.format("xx---code=%s, message=%s", errorCode, msg));
		    // A failure is logged and then forwarded unchanged to the result callback.
		    onError(errorCode, msg);
		}

		@Override
		public void onSuccess(Response response) {
			AbstractApiCommand.this.onSuccess(response);
		}
	}

}
