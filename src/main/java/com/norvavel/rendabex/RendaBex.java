package com.norvavel.rendabex;

import java.util.Stack;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.UserView;

/**
 * The game hall, opened from the game's menu with the extra "from". Back goes through the views
 * shown and then back to the game.
 */
public class RendaBex extends Activity {

	public static RendaBex _inst;
	public static boolean isFinish;
	public Handler handler;
	private final Stack<AbsView> views = new Stack<AbsView>();
	private AbsView current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_inst = this;
		isFinish = false;
		handler = new Handler();
		switchView(UserView.class, false, null);
	}

	public String getGameId() {
		return null;
	}

	public Object callMethod(String methodName, Object argument) {
		return null;
	}

	public boolean isNetworkAvailable() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void switchView(Class viewClass, boolean back, Object data) {
		AbsView view;
		try {
			view = (AbsView) viewClass.getConstructor(RendaBex.class, Object.class).newInstance(this, data);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (back && current != null)
			views.push(current);
		current = view;
		setContentView(view);
	}

	@Override
	public void onBackPressed() {
		if (views.isEmpty()) {
			finish();
			return;
		}
		current = views.pop();
		setContentView(current);
	}

	@Override
	protected void onDestroy() {
		isFinish = true;
		super.onDestroy();
	}
}
