/*
 * Base for the hall's views: a vertical LinearLayout bound to the RendaBex activity. Its helpers
 * append text and buttons in call order, switch views through the activity and show long toasts.
 * runTask wraps a Task in a Callable and hands it, with the Callback, to a progress task or a
 * network task.
 */
package com.norvavel.rendabex.ui;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.rendabex.apis.Apis;

import com.norvavel.rendabex.RendaBex;
import com.rendabex.sdk.GameNetworkTask;
import com.rendabex.sdk.GameProgressTask;

/**
 * A view of the game hall, shown by RendaBex.switchView. Its tasks run through GameProgressTask
 * (with a message) or GameNetworkTask (without one).
 */
public abstract class AbsView extends LinearLayout {

	public interface Callback<T> {
		void onResult(T result);
	}

	public interface Task<T> {
		T doInBackground();
	}

	public interface Callable<T> {
		T call();
	}

	public final RendaBex context;

	public AbsView(RendaBex context) {
		super(context);
		this.context = context;
		setOrientation(VERTICAL);
	}

	public <T> void runTask(String msg, final Task<T> task, Callback<T> callback) {
		Callable<T> callable = new Callable<T>() {
			public T call() {
				return task.doInBackground();
			}
		};
		// Only null selects GameNetworkTask; an empty string still goes to GameProgressTask.
		if (msg == null)
			new GameNetworkTask(context, callable, callback).execute();
		else
			new GameProgressTask(context, msg, callable, callback).execute();
	}

	public void showView(Class viewClass, boolean back, Object data) {
		context.switchView(viewClass, back, data);
	}

	public void showMessage(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public String getUserId() {
		return Apis.getInstance().getUserService().getCurrentUser().userId;
	}

	/**
	 * Each added child goes below the earlier ones, because the constructor makes the layout
	 * vertical.
	 */
	protected TextView addText(String text) {
		TextView view = new TextView(context);
		view.setText(text);
		addView(view);
		return view;
	}

	protected Button addButton(String text, OnClickListener listener) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(listener);
		addView(button);
		return button;
	}
}
