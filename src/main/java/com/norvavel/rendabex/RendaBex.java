/*
 * Shows the hall's views one at a time and keeps a stack of earlier ones for back. switchView
 * builds an AbsView subclass by reflection and makes it the content; with back true the view it
 * replaces is pushed, and onBackPressed pops it again or finishes once the stack is empty.
 * onCreate reports the opening, registers SmsResultReceiver for ACTION_SMS_SENT and shows UserView
 * as the root; onDestroy unregisters that receiver. callMethod lets views reach the game hall
 * service's methods by name.
 */
package com.norvavel.rendabex;

import java.lang.reflect.Method;
import java.util.Stack;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.SystemConst;
import com.norvavel.rendabex.model.ClientCmd;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.UserView;
import com.norvavel.rendabex.utils.AndroidUtil;
import com.rendabex.sdk.ActionSender;
import com.rendabex.sdk.SmsResultReceiver;

/**
 * The game hall, opened from the game's menu with the extra "from". Back goes through the views
 * shown and then back to the game.
 */
public class RendaBex extends Activity {

	/**
	 * The most recently created instance; isFinish is true from onDestroy until the next onCreate.
	 */
	public static RendaBex _inst;
	public static boolean isFinish;
	/**
	 * Created in onCreate on the main thread, so posts to it run on the main thread.
	 */
	public Handler handler;
	/**
	 * Views to return to, filled only by switchView calls made with back true.
	 */
	private final Stack<AbsView> views = new Stack<AbsView>();
	private AbsView current;
	private SmsResultReceiver smsResultReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_inst = this;
		isFinish = false;
		handler = new Handler();
		// Tells the game server where the hall was opened from ("c03" arena bar, "c12" hall button).
		new ActionSender(this, new ClientCmd(Apis.OPEN_ID, SystemConst.VIEW_ID_MAIN, getIntent().getStringExtra("from"), getGameId(), null)).send();
		smsResultReceiver = new SmsResultReceiver(this);
		// The flag overload exists from API 33; RECEIVER_NOT_EXPORTED accepts only this app's own
		// broadcasts.
		if (Build.VERSION.SDK_INT >= 33)
			registerReceiver(smsResultReceiver, new IntentFilter(AndroidUtil.ACTION_SMS_SENT), Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(smsResultReceiver, new IntentFilter(AndroidUtil.ACTION_SMS_SENT));
		// UserView is the root, so nothing is pushed and back from it finishes the activity.
		switchView(UserView.class, false, null);
	}

	public String getGameId() {
		return Apis.getInstance().gameId;
	}

	/** Calls the game hall service's method of that name with the argument (none when null). */
	public Object callMethod(String methodName, Object argument) {
		Object service = Apis.getInstance().getGamehallService();
		try {
			// The first public method, inherited ones included, with the right name and parameter
			// count is used, whatever its parameter type: callMethod("getPropList", 0) invokes
			// getPropList(int) with the boxed 0.
			for (Method method : service.getClass().getMethods()) {
				if (method.getName().equals(methodName) && method.getParameterTypes().length == (argument == null ? 0 : 1))
					return argument == null ? method.invoke(service) : method.invoke(service, argument);
			}
		} catch (Exception e) {
			// Failures, such as an argument of the wrong type or an exception thrown inside the
			// method, are printed and give null, just as no match does.
			e.printStackTrace();
		}
		return null;
	}

	public boolean isNetworkAvailable() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void switchView(Class viewClass, boolean back, Object data) {
		AbsView view;
		try {
			// Each view class needs a public (RendaBex, Object) constructor; data is handed to it
			// unchanged.
			view = (AbsView) viewClass.getConstructor(RendaBex.class, Object.class).newInstance(this, data);
		} catch (Exception e) {
			// A missing constructor or a failing one is rethrown unchecked, so the caller's thread
			// crashes.
			throw new RuntimeException(e);
		}
		// With back false the current view is dropped, while views stacked earlier stay.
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
		// The popped instance is shown again with the state it had.
		current = views.pop();
		setContentView(current);
	}

	@Override
	protected void onDestroy() {
		isFinish = true;
		// Pairs with the registration in onCreate.
		unregisterReceiver(smsResultReceiver);
		super.onDestroy();
	}
}
