package com.welnorex.jiangsugz.tool;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Runs the app's slow start-up work off the main thread: startService(context, cls) starts the
 * subclass, whose performInit(Context) then runs once per process on the service's worker
 * thread.
 */
public abstract class InitializeService extends IntentService {

	private static final String ACTION_INIT = "com.welnorex.jiangsugz.action.INIT";

	private static boolean initialized;

	public InitializeService() {
		super("InitializeService");
	}

	public static void startService(Context context, Class<? extends InitializeService> cls) {
		Intent intent = new Intent(context, cls);
		intent.setAction(ACTION_INIT);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null || !ACTION_INIT.equals(intent.getAction())) {
			return;
		}
		synchronized (InitializeService.class) {
			if (initialized) {
				return;
			}
			initialized = true;
		}
		performInit(getApplicationContext());
	}

	/** The start-up work; runs on a worker thread. */
	public abstract void performInit(Context mainProcess);
}
