package com.rendabex.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.norvavel.rendabex.apis.AwakenGameService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimerTask;

/**
 * Once more than getRound ms have passed since the stored start, posts a launch notification if
 * the hour is inside the window. Then it restarts the period.
 */
public class AwakenTimerTask extends TimerTask {
	final AwakenGameService service;
	public AwakenTimerTask (AwakenGameService service)
	{
		this.service = service;
	}
	@Override
	public void run() {
	    this.service.startTime = this.service.getSharedPreferences("pkpay_awaken_game", 0).getLong("start", 0);
	    long curTime = System.currentTimeMillis();
        // The first run only stores the start time and shows nothing.
        if(this.service.startTime == 0) {       
        	this.service.getSharedPreferences("pkpay_awaken_game", 0).edit().putLong("start", curTime).commit();
            
        } else if((curTime - this.service.startTime) > AwakenGameService.getRound(service)) {
            // "hh" gives 01–12, and AM_PM turns it into a 24-hour value: 3 PM gives 3 + 12 = 15,
            // 12 PM stays 12 and 12 AM gives 0.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh");
            Calendar calendar = Calendar.getInstance();
            int am = calendar.get(Calendar.AM_PM);
            String hour = simpleDateFormat.format(new Date());
            int h = -1;
            if(hour != null) {
                    h = Integer.parseInt(hour);
            }
            if(am == 1 && h != 12) {
                    h += 12;
            }        
            if(am == 0 && h == 12) {
                    h = 0;
            }
            h = h % 24;
            // The window includes both ends: getTimeBegin ≤ h ≤ getTimeEnd. Outside it nothing is
            // shown, but the period still restarts.
            if(h < AwakenGameService.getTimeBegin(this.service) || h > AwakenGameService.getTimeEnd(this.service)){
                    
            } else {

                    PackageManager pm = this.service.getPackageManager();
                    ApplicationInfo applicationInfo = this.service.getApplicationInfo();
                    Intent mIntent = pm.getLaunchIntentForPackage(this.service.getPackageName());
                    // Status -1 means no icon is set, so the app icon is used and kept.
                    if(AwakenGameService.getStatus(this.service) == -1) {
                    	AwakenGameService.setStatus(this.service, applicationInfo.icon);
                    }
                    if(AwakenGameService.getPendingIntent(this.service) == null) {
                    	// Created once and cached on the service; it opens the app's launch
                    	// activity.
                    	AwakenGameService.setPendingIntent(this.service, PendingIntent.getActivity(this.service, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                    }
                    NotificationManager nm = (NotificationManager) this.service.getApplicationContext().getSystemService(AwakenGameService.NOTIFICATION_SERVICE);
                    Notification notify = new Notification();
                    notify.flags |= Notification.FLAG_AUTO_CANCEL;
                    notify.icon = AwakenGameService.getStatus(this.service);
                    notify.tickerText = AwakenGameService.getAwakenString(this.service);
                    notify.when = 0;
                    notify.setLatestEventInfo(this.service, AwakenGameService.getTitle(this.service), AwakenGameService.getAwakenString(this.service), AwakenGameService.getPendingIntent(this.service));
                    // The fixed id 0 makes each notice replace the previous one.
                    nm.notify(0, notify);
                    AwakenGameService.recordStart(this.service);
            }
            // Restarts the period whether or not a notification was shown.
            this.service.getSharedPreferences("pkpay_awaken_game", 0).edit().putLong("start", curTime).commit();
        }
	}

}
