/*
 * Runs a Java ME application inside an Android activity. onCreate binds this activity to the
 * JavaApplicationManager singleton and sets up RMS and the window. It then loads the device and
 * virtual device through the core managers, firing feature events 0 and 1 after each. If no MIDlet
 * is current, it asks the manager for a launcher. Lifecycle callbacks forward pause and resume to
 * the manager and to DmgMIDlet's canvas. The static isShownExit flag lets only one exit dialog
 * open at a time. The class also installs a launcher shortcut, keeps one boolean in a record
 * store, and handles http and tel platform requests.
 */
package com.cylazo.tom.pkdmg4;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import dalvik.system.VMRuntime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.rms.RecordStore;

import org.meteoroid.core.DeviceManager;
import org.meteoroid.core.FeatureManager;
import org.meteoroid.core.JavaApplicationManager;
import org.meteoroid.core.OptionMenuManager;
import org.meteoroid.core.VirtualDeviceManager;
import org.meteoroid.plugin.device.MIDPDevice;
import org.meteoroid.util.AndroidActivityProxy;
import org.meteoroid.util.PlatformRequestListener;

public class MeteoroidActivity extends Activity implements
		PlatformRequestListener, AndroidActivityProxy
{
	/**
	 * Set to the newest activity in onCreate; IsHaveInternet reads it, so calling that before
	 * onCreate hits the catch and returns false.
	 */
	public static MeteoroidActivity instance;
	public static final int OPTIONMENU_ABOUT = 0xfaa0;

	public static final int OPTIONMENU_EXIT = 0xfaa1;
	public static final String LOG_TAG = "Meteoroid";
	
	/**
	 * safeExit cancels this notification id together with the literal id 254.
	 */
	public static final int RUNNING_NOTIFICATION_ID = 255;
	
	/** Device to call JAM. */
	private JavaApplicationManager jam = JavaApplicationManager.getInstance();
	
	/**
	 * Filled by registerEditText; changeContentView hides the soft keyboard for each of these
	 * before swapping the view.
	 */
	private ArrayList<EditText> editTexts = new ArrayList<EditText>();
	
	/**
	 * True while a dialog from showExit or showExit2 is up; both check it so repeated back presses
	 * do not stack dialogs, and every dialog button clears it again.
	 */
	public static boolean isShownExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Makes the hardware volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		MeteoroidActivity.instance = this;
		// initJAM runs before initActivity, so the manager, the platform request listener and RMS
		// are bound before the device managers below use them.
		initJAM();
		initActivity();
		
		killBackgroundProcess();
		// Order matters: features exist before the device loads, receive event 0 after the device
		// loads, and receive event 1 after the virtual device loads.
		FeatureManager.initFeatures(this);
		DeviceManager.loadDevice(this);
		FeatureManager.onEvent(0);
		VirtualDeviceManager.loadVirtualDevice(this);
		FeatureManager.onEvent(1);
		
		// The launcher is requested only when no MIDlet is current, so an already running MIDlet
		// is not replaced.
		if (jam.getCurrentMIDlet() == null)
		{
			jam.requestMIDletLauncher();
		}
		
        // hasShortcut looks for a launcher favorite whose title equals the app label; addShortcut
        // runs only when none is found.
        if (!hasShortcut(this)) {
            // 安装快捷方式
            addShortcut(this);
        }
		

	}
	/**
	 * 增加桌面快捷方式
	 */
	public static void addShortcut(Context cx) {
	// Asks the home launcher, by broadcast, to install a shortcut that starts this package's
	// launch intent.
	Intent shortcut = new Intent(
			"com.android.launcher.action.INSTALL_SHORTCUT");

	// 设置快捷方式点击后跳转的安装的应用程序
	Intent shortcutIntent = cx.getPackageManager()
			.getLaunchIntentForPackage(cx.getPackageName());
	// Sets the main action and the launcher category so the shortcut starts the app the same way
	// the launcher icon does.
	shortcutIntent.setAction(Intent.ACTION_MAIN);
	shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

	// 快捷方式的名称取应用名称
	String title = null;
	try {
	PackageManager pm = cx.getPackageManager();
	// If the label lookup throws, title stays null and the shortcut is sent with a null name.
	title = pm.getApplicationLabel(
	pm.getApplicationInfo(cx.getPackageName(),
	PackageManager.GET_META_DATA)).toString();
	} catch (Exception e) {
	}

	shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

	// An extra of false asks the launcher not to add a second shortcut with the same name.
	shortcut.putExtra("duplicate", false); // 不允许重复创建
	// 快捷方式的图标
	Parcelable iconResource = Intent.ShortcutIconResource.fromContext(cx,
			R.drawable.icon);
	shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
	// 发送广播到桌面
	cx.sendBroadcast(shortcut);
	}
	/**
	 * 判断是否已经有快捷方式
	 */
	public static boolean hasShortcut(Context cx) {
	// Queries the launcher's favorites provider for a row titled with the app label; a null cursor
	// or zero rows gives false.
	boolean result = false;
	// 获取当前应用名称
	String title = null;
	try {
	final PackageManager pm = cx.getPackageManager();
	title = pm.getApplicationLabel(
	pm.getApplicationInfo(cx.getPackageName(),
	PackageManager.GET_META_DATA)).toString();
	} catch (Exception e) {
	}
	int sdkVersion = android.os.Build.VERSION.SDK_INT;
	String AUTHORITY1 = "content://com.android.launcher.settings/favorites?notify=true";
	String AUTHORITY2 = "content://com.android.launcher2.settings/favorites?notify=true";
	// The authority depends on SDK level, e.g. SDK_INT 7 queries launcher.settings and SDK_INT 8
	// or higher queries launcher2.settings.
	Uri CONTENT_URI = Uri.parse(sdkVersion < 8 ? AUTHORITY1 : AUTHORITY2);
	Cursor c = cx.getContentResolver()
	.query(CONTENT_URI,
	null,
	"title=?",
	new String[] { title },
	null);
	if (c != null && c.getCount() > 0) {
	result = true;
	}
	// The cursor is closed whether or not a row matched.
	if (c != null)
	c.close();
	return result;
	}
	/**
	 * Returns true only when an active network exists and reports connected; any exception,
	 * including one from a null instance, yields false.
	 */
	public static boolean IsHaveInternet()
	{
		boolean netSataus = false;
		try{
		ConnectivityManager cwjManager = (ConnectivityManager)
				instance.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = cwjManager.getActiveNetworkInfo();      
		if (networkinfo != null && networkinfo.isConnected())
		{	
		netSataus = true;	
		} 
		}catch (Exception e) {
			netSataus = false;
		}
		return netSataus;
	}
	// 得打一些剩余内存等信息这样知道应用程序运行到什么时候内存出现泄露  
	 public void displayBriefMemory() {  
	   
	  final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);  
	  ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();  
	  activityManager.getMemoryInfo(info);  
	  // availMem is in bytes; shifting by 10 gives KB and the integer division by 1024 gives whole
	  // MB, e.g. 536870912 → 524288 → 512.
	  Log.i("我的", "系统剩余内存:" + (info.availMem >> 10) / 1024 + " M");  
	  Log.i("我的", "系统是否处于低内存运行：" + info.lowMemory);  
	  Log.i("我的", "当系统剩余内存低于" + info.threshold + "时就看成低内存运行");  
	    
	 }  
	/**
	 * 创建快捷方式
	 */
	String str_jilu;
	 /**
	  * Flag kept in the record store named by str_jilu; defaults to true and is reset to true by
	  * rms_player_new.
	  */
	 boolean is_dyc=true;
	/**
	 * Loads the stored flag, sets it to false and writes it back, then broadcasts a shortcut
	 * request whose target is this activity class.
	 */
	public void createJ() {
		  // The store name must be set before rms_player_read and rms_player_write, because both
		  // open the store by this name.
		  str_jilu= this.getString(R.string.app_name);
		  rms_player_read();
		  is_dyc=false;
		  rms_player_write();  
	    //创建快捷方式的Intent  
	    Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
	    Intent.ShortcutIconResource sir = Intent.ShortcutIconResource
		.fromContext(this, R.drawable.icon); //获取当前应用程序的图标来作为快捷方式的图标
		     
	    //要启动应用程序的Intent  
	    Intent myIntent = new Intent(this, MeteoroidActivity.class);  
	    addIntent.putExtra("duplicate", false);
	    //快捷方式的标题  
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,  
			    this.getString(R.string.app_name));  
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, sir);  
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);  
	        //发送广播  
	    sendBroadcast(addIntent);  
	}
	 /**
	  * Same favorites query as hasShortcut, returning true when a row with the app label exists.
	  */
	 public static boolean hasShortcut_k(Context cx) {
			boolean result = false;
			// 获取当前应用名称
			String title = null;
			try {
			final PackageManager pm = cx.getPackageManager();
			title = pm.getApplicationLabel(
			pm.getApplicationInfo(cx.getPackageName(),
			PackageManager.GET_META_DATA)).toString();
			} catch (Exception e) {
			}
			int sdkVersion = android.os.Build.VERSION.SDK_INT;
			String AUTHORITY1 = "content://com.android.launcher.settings/favorites?notify=true";
			String AUTHORITY2 = "content://com.android.launcher2.settings/favorites?notify=true";
			Uri CONTENT_URI = Uri.parse(sdkVersion < 8 ? AUTHORITY1 : AUTHORITY2);
			Cursor c = cx.getContentResolver()
			.query(CONTENT_URI,
			null,
			"title=?",
			new String[] { title },
			null);
			if (c != null && c.getCount() > 0) {
			result = true;
			}
			if (c != null)
			c.close();
			return result;
			}
	 /**
	  * Opens the store without creating it and expects exactly one record; a missing store, any
	  * other record count, or unreadable data closes the store and falls back to rms_player_new.
	  */
	 public final void rms_player_read() {

			RecordStore rs = null;

			try {

				rs = RecordStore.openRecordStore(str_jilu, false);

				if (rs == null)
					throw new Exception();

				if (rs.getNumRecords() != 1)
					throw new Exception();

				// Record ids start at 1, so the single record is id 1.
				this.rms_player_readData(rs.getRecord(1));

				rs.closeRecordStore();

			} catch (Exception e) {

				if (rs != null)

					try {

						rs.closeRecordStore();

					} catch (Exception ex) {
					}

				this.rms_player_new();

			}

		}

		/**
		 * Opens or creates the store and writes the flag. If the store does not hold exactly one
		 * record, the flag is added as a new record; otherwise record 1 is overwritten. A fresh
		 * store has 0 records, so addRecord gives id 1. Errors are swallowed after trying to close
		 * the store.
		 */
		public final void rms_player_write() {

			RecordStore rs = null;

			try {

				rs = RecordStore.openRecordStore(str_jilu, true);

				if (rs.getNumRecords() != 1) {

					byte[] data = rms_player_getData();

					rs.addRecord(data, 0, data.length);

				} else {

					byte[] data = rms_player_getData();

					rs.setRecord(1, data, 0, data.length);

				}

				rs.closeRecordStore();

			} catch (Exception ex) {

				try {

					if (rs != null)

						rs.closeRecordStore();

				} catch (Exception exx) {
				}

			}

		}

		/**
		 * Reads only the leading boolean; any bytes after it are ignored.
		 */
		public final void rms_player_readData(byte[] data) throws Exception {

			ByteArrayInputStream bais = new ByteArrayInputStream(data);

			DataInputStream dis = new DataInputStream(bais);

			is_dyc = dis.readBoolean();


		}

		/**
		 * writeBoolean emits one byte, 1 for true and 0 for false, so the record is one byte long.
		 */
		public final byte[] rms_player_getData() throws Exception {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			DataOutputStream dos = new DataOutputStream(baos);

			dos.writeBoolean(is_dyc);

			return baos.toByteArray();

		}

		/**
		 * Deletes the whole store, ignoring a missing one, so the next write starts from zero
		 * records and lands in record 1 with the flag true.
		 */
		public final void rms_player_new() {

			try {

				RecordStore.deleteRecordStore(str_jilu);

			} catch (Exception e) {
			}

			is_dyc = true;

			this.rms_player_write();

		}

	@Override
	public void onLowMemory() {
		// Frees memory by killing background processes before the default low-memory handling.
		killBackgroundProcess();
		super.onLowMemory();
	}

	/**
	 * Kills every other listed process whose importance value is above IMPORTANCE_SERVICE, which
	 * in Android's scale means less important, and logs each one.
	 */
	public void killBackgroundProcess() {
		ActivityManager am =
		(ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procList =
		am.getRunningAppProcesses();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo proc : procList) {
		if ( proc.pid != myPid && proc.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
		android.os.Process.killProcess(proc.pid);
		Log.d(LOG_TAG, "Kill background process:" + proc.processName +
		" pid:" + proc.pid);
		}
		}
	}
	
	/**
	 * Call by system when activity is shown and ready to interactive.
	 */
	@Override
	public void onAttachedToWindow()
	{
		// Resumes the managed application once the window is attached.
		jam.notifyResumed();
	}

	/**
	 * Call by system when this activity lose focus.
	 */
	@Override
	public void onDetachedFromWindow()
	{
		// Pauses the managed application when the window is detached.
		jam.notifyPaused();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.meteoroid.util.AndroidActivityProxy#initActivity()
	 */
	public void initActivity()
	{
		// Sets a 16 MB minimum heap and a 0.75 target heap utilization through the Dalvik runtime.
		VMRuntime.getRuntime().setMinimumHeapSize(MIN_HEAP_SIZE);
		VMRuntime.getRuntime().setTargetHeapUtilization(
				TARGET_HEAP_UTILIZATION);
			
		// Keeps the screen on and makes the window fullscreen; requestWindowFeature must come
		// before any setContentView, which here only happens later through changeContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 全屏化
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    // 取消标题
	    requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		OptionMenuManager.isEmpty();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.meteoroid.util.AndroidActivityProxy#initJAM()
	 */
	public void initJAM()
	{
		// Registers this activity with the manager and makes it the listener, so platformRequest
		// below handles URL requests.
		jam.setMeteoroidActivity(this);
		Log.i(LOG_TAG, "Bind Activity success.");
		
		jam.setPlatformRequestListener(this);
		// RMS is initialised with this context before any record store is opened, including by the
		// rms_player methods.
		jam.initRMS(this);
		Log.i(LOG_TAG, "RMS initilized complete.");
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{		
		// The menu items come from OptionMenuManager; returning true lets the menu be shown.
		OptionMenuManager.onPrepareOptionsMenu(menu);
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.meteoroid.util.AndroidActivityProxy#showAbout()
	 */
	public void showAbout()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.about);
		builder.setMessage(R.string.about_tri);
		builder.create().show();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.meteoroid.util.AndroidActivityProxy#showDialog(java.lang.
	 * String, android.view.View)
	 */
	public void showDialog(final String title, final View view)
	{
		// Builds and shows the dialog on the UI thread, so callers on other threads can use it;
		// the title is set only when it is not null.
		runOnUiThread(new Runnable()
		{			
			public void run()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(MeteoroidActivity.this);
				if (title !=  null)
					builder.setTitle(title);
				builder.setView(view);
				builder.create().show();
			}
		});
		
	}

	// -----------------------处理返回按键---------------------------//

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back opens the exit confirmation and is consumed, so the default finish does not happen;
		// every other key goes to the superclass.
		boolean consumedInputs = false;
		switch (keyCode) {			
		case KeyEvent.KEYCODE_BACK:
			showExit();
			consumedInputs = true;
			break;
		default:
			consumedInputs = super.onKeyDown(keyCode, event);
			break;
		}
		return consumedInputs;
	}
	
	public void changeContentView(View view)
	{
		// The keyboard is hidden for every registered edit text on the calling thread; the view
		// swap and focus request are posted to the UI thread so keys go to the new view.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		for (EditText editText : editTexts)
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		runOnUiThread(new Runnable()
		{
			
			public void run()
			{
				setContentView(view);
				view.requestFocus();
			}
		});
	}
	
	/**
	 * Swaps to a layout resource on the UI thread, without hiding the keyboard or moving focus.
	 */
	public void changeContentView(final int resouceID)
	{
		runOnUiThread(new Runnable()
		{
			
			public void run()
			{
				setContentView(resouceID);
			}
		});
		
	}

	// ----------------------响应系统事件----------------------------//

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.
	 * Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		Log.i(LOG_TAG, "Configuration changed.");
		super.onConfigurationChanged(newConfig);
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Lets OptionMenuManager act on the item, then returns the superclass result.
		OptionMenuManager.onOptionsItemSelected(item);
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Created on the worker thread that showSB starts.
	 */
	Handler handler;
	/**
	 * Starts a thread with its own Looper, creates a handler bound to it, and sends it an empty
	 * message so showExit runs on that thread; Looper.loop keeps the thread alive to serve
	 * messages.
	 */
	public void showSB()
	{
		handler = null;
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				//创建handler类
				handler = new Handler()
				{
					 public void handleMessage(Message msg) 
					 {
							 super.handleMessage(msg);
							 //接收数据
						  showExit();
						  
						  
					 }
				 };
				handler.sendEmptyMessage(0);
				 
				 Looper.loop();
			}
			
		}).start();
		
	}
	
	/**
	 * Shows a non-cancelable menu of three items. Every item dismisses the dialog, resumes the
	 * manager and clears isShownExit and DmgCanvas.is_pb. Item 1 also calls the canvas's sc().
	 * Item 2 sets DmgCanvas.backmenu before the others.
	 */
	public void showExit2(){
		
		if (!isShownExit)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(this.getString(R.string.app_name));
			builder.setIcon(R.drawable.icon);
			builder.setCancelable(false);
	
					
				builder.setItems(new String[]{"返回游戏","上传积分","返回主菜单"}, new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						 switch (which) {
							case 0:
								dialog.dismiss();
								jam.notifyResumed();
								isShownExit = false;
								DmgCanvas.is_pb=false;
								break;
							case 1:
								dialog.dismiss();
								jam.notifyResumed();
								isShownExit = false;
								DmgCanvas.is_pb=false;
								//上传积分到服务器
								DmgMIDlet.instance.canvas.sc();
								break;
							case 2:
								DmgCanvas.backmenu=true;
								dialog.dismiss();
								jam.notifyResumed();
								isShownExit = false;
								DmgCanvas.is_pb=false;
								break;
							default:
								
								break;
							}
						
						
					}
				});	
			// The manager is paused before the dialog shows, and isShownExit is set right after so
			// a second call does nothing.
			jam.notifyPaused();
			builder.create().show();
			isShownExit = true;
			
			
		}
	}
	/**
	 * Asks for confirmation to quit. The positive button notifies the manager of destruction and
	 * runs safeExit. The negative button dismisses, resumes the manager and clears isShownExit and
	 * MIDPDevice.is_pb.
	 */
	public void showExit()
	{
		if (!isShownExit)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(this.getString(R.string.app_name));
			builder.setMessage(R.string.exit_string);
			builder.setIcon(R.drawable.icon);
			
			builder.setPositiveButton(R.string.exit_ok,
					new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
				
					if (which == DialogInterface.BUTTON_POSITIVE)
					{
						jam.notifyDestroyed();
						safeExit();
						MIDPDevice.is_pb=false;
						isShownExit = false;
						
					}
				}
			});
			
			builder.setNegativeButton(R.string.exit_cancel,
					new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					jam.notifyResumed();
					isShownExit = false;
					MIDPDevice.is_pb=false;
				}
			});
			
			
			// Not cancelable, so the dialog can only close through a button, which is where
			// isShownExit is cleared.
			builder.setCancelable(false);
			jam.notifyPaused();
			builder.create().show();
			isShownExit = true;
			
			
			
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.meteoroid.util.AndroidActivityProxy#safeExit()
	 */
	public void safeExit()
	{
		// Removes both notifications, then tears down features, the device, the virtual device and
		// the option menus before finishing.
		getNotificationManager().cancel(254);
		getNotificationManager().cancel(RUNNING_NOTIFICATION_ID);
		FeatureManager.destoryFeatures();
		DeviceManager.device.onDestroy();
		VirtualDeviceManager.virtualDevice.onDestroy();
		OptionMenuManager.recycle();
		System.gc();
		finish();

		// Ends the process so no static state survives into a later launch.
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart()
	{
		Log.i(LOG_TAG, "OnStart.");
		super.onStart();
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	protected void onRestart()
	{
		super.onRestart();
		Log.i(LOG_TAG, "OnRestart.");
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume()
	{
		// Resumes the manager and tells the canvas it is shown; DmgMIDlet.instance and its canvas
		// must exist by the time the activity resumes.
		jam.notifyResumed();
		DmgMIDlet.instance.canvas.showNotify();
		
		super.onResume();
		Log.i(LOG_TAG, "OnResume.");
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause()
	{
		// Mirrors onResume: pauses the manager and tells the canvas it is hidden before the
		// superclass pause.
		jam.notifyPaused();
		DmgMIDlet.instance.canvas.hideNotify();
		super.onPause();
		Log.i(LOG_TAG, "OnPause.");
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		Log.i(LOG_TAG, "OnStop.");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Log.i(LOG_TAG, "OnDestroy.");		
	}
	
	/**
	 * 16777216 bytes is 16 × 1024 × 1024, i.e. 16 MB.
	 */
	private static final int MIN_HEAP_SIZE = 16777216; // 最小堆内存 16M
	private static final float TARGET_HEAP_UTILIZATION = 0.75f; // 堆内存使用百分比
	// * 平台请求处理实现 *//

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.meteoroid.util.PlatformRequestListener#platformRequest
	 * (java.lang.String)
	 */
	public boolean platformRequest(final String URL)
			throws ConnectionNotFoundException
	{
		if (URL.startsWith("http://"))
		{
			Uri uri = Uri.parse(URL);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			this.startActivity(it);
		}
		else if (URL.startsWith("tel:"))
		{
			Uri uri = Uri.parse(URL);
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			this.startActivity(it);
		}
		else
		{
			Log.w(LOG_TAG, "Not supported " + URL);
			throw new ConnectionNotFoundException(URL);
		}

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.meteoroid.util.AndroidActivityProxy#getActivity()
	 */
	
	public Activity getActivity()
	{
		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.meteoroid.util.AndroidActivityProxy#getAudioManager()
	 */
	
	public AudioManager getAudioManager()
	{
		return (AudioManager) getSystemService(AUDIO_SERVICE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.meteoroid.util.AndroidActivityProxy#getTelephonyManager
	 * ()
	 */
	
	public TelephonyManager getTelephonyManager()
	{
		return (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.meteoroid.util.AndroidActivityProxy#getNotificationManager
	 * ()
	 */
	
	public NotificationManager getNotificationManager()
	{
		return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.meteoroid.util.AndroidActivityProxy#registerEditText(android.widget
	 * .EditText)
	 */
	
	public void registerEditText(EditText editText)
	{
		// A duplicate, as judged by equals, is not added twice, so each edit text is hidden only
		// once per swap.
		if (!editTexts.contains(editText))
			editTexts.add(editText);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.meteoroid.util.AndroidActivityProxy#getManifestMetaValue
	 * (java.lang.String)
	 */
	
	public String getManifestMetaValue(String metakey)
	{
		// Returns the string meta-data value for the key from the manifest, or null when the key
		// is absent or the package lookup fails.
		String value = null;
		try
		{
			ApplicationInfo applicationInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			value = applicationInfo.metaData.getString(metakey);
		} catch (PackageManager.NameNotFoundException e)
		{
			Log.w(LOG_TAG, e.getMessage());
		}
		return value;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.meteoroid.util.AndroidActivityProxy#getLocationManager()
	 */
	
	public LocationManager getLocationManager()
	{
		return (LocationManager) getSystemService(LOCATION_SERVICE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.meteoroid.util.AndroidActivityProxy#makeToast(int, int)
	 */
	
	public void makeToast(int stringId, int duration)
	{
		// Shows a toast from a string resource with the given duration.
		Toast.makeText(this, stringId, duration).show();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.meteoroid.util.AndroidActivityProxy#getConnectivityManager
	 * ()
	 */
	
	public ConnectivityManager getConnectivityManager()
	{
		return (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
