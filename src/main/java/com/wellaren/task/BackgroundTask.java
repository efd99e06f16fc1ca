package com.wellaren.task;

import android.os.Handler;
import android.os.Looper;

import com.wellaren.datetime.ErrorLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a worker thread, with onPreExecute before it on the caller's thread and
 * onPostExecute after it on the main thread. onCancelled is the hook for a stopped task; nothing
 * here stops a task once it runs.
 */
public abstract class BackgroundTask {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	public volatile TaskStatus status = TaskStatus.PENDING;

	protected void onPreExecute() {
	}

	protected abstract Object doInBackground();

	protected void onPostExecute(Object result) {
	}

	protected void onCancelled() {
	}

	public final BackgroundTask execute(Void... params) {
		status = TaskStatus.RUNNING;
		onPreExecute();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Object result = null;
				try {
					result = doInBackground();
				} catch (RuntimeException ex) {
					ErrorLogger.log(ex);
				}
				final Object finalResult = result;
				MAIN_HANDLER.post(new Runnable() {
					@Override
					public void run() {
						status = TaskStatus.FINISHED;
						onPostExecute(finalResult);
					}
				});
			}
		});
		return this;
	}
}
