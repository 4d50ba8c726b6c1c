package com.rendabex.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvavel.rendabex.apis.ErrorMsg;
import com.norvavel.rendabex.utils.AndroidUtil;
import com.norvavel.rendabex.utils.HttpExecutor;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Posts an ApiRequest's text and lets the request parse the reply. It retries once if anything
 * fails.
 */
public class XmlRequestTask extends AsyncTask{
	final HttpExecutor executor;
	public XmlRequestTask (HttpExecutor executor)
	{
		this.executor = executor;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		try
		{
			// params must be, in order, a Context, the URL String and the ApiRequest.
			sendRequest(params);
		}
		catch(ErrorMsg exception)
		{
			// A request that failed, retry included, returns false.
			return new Boolean(false);
		}
		
		return new Boolean(true);
	}

	private void  sendRequest(
			Object [] parameters
			) throws ErrorMsg {
		
		Context context = (Context) parameters[0];
		String url = (String) parameters[1];
		ApiRequest req =  (ApiRequest) parameters[2];
		// Reset for each request, so every call gets exactly one retry.
		executor.retryCount = 1;//重试计数
    	String reply ="";
    
		try
		{
			Log.e("1111111",req.toString());
			reply =executor.post(url, req.toString(), context);
			Log.e("2222222",reply.toString());
			DataInputStream input = new DataInputStream(new ByteArrayInputStream(reply.getBytes("utf-8")));
			// checkTime first holds the start time and then the parse duration in ms. Over 2000 ms
			// the duration is logged as a warning.
			HttpExecutor.setCheckTime(executor,System.currentTimeMillis());
			req.read(input);
			HttpExecutor.setCheckTime (executor, System.currentTimeMillis()-HttpExecutor.getCheckTime(executor));
		  	if(HttpExecutor.getCheckTime(executor) > 2000)
		  		Log.w("checkTime", "xml="+HttpExecutor.getCheckTime(executor));
		  	else
		    	Log.d("checkTime", "xml="+HttpExecutor.getCheckTime(executor));
		}
		catch(Exception ex)
		{
			// retryCount 1 means no retry has happened yet. A failure of the single retry becomes
			// ErrorMsg.
			if(executor.retryCount==1)
			{
				executor.retryCount++;
				try
				{
					reply=executor.post(url, req.toString(), context);
					DataInputStream input = new DataInputStream(new ByteArrayInputStream(reply.getBytes("utf-8")));
					HttpExecutor.setCheckTime(executor,System.currentTimeMillis());
					req.read(input);
					HttpExecutor.setCheckTime (executor, System.currentTimeMillis()-HttpExecutor.getCheckTime(executor));
			  	  	if(HttpExecutor.getCheckTime(executor) > 2000)
			  		 	Log.w("checkTime", "xml="+HttpExecutor.getCheckTime(executor));
			  		else
			    		Log.d("checkTime", "xml="+HttpExecutor.getCheckTime(executor));
		
				}catch(Exception e)
				{
					throw new  ErrorMsg("网络错误，请稍候重试...");
				}
			}
			else 
			{
				throw new  ErrorMsg("网络错误，请稍候重试...");
			}
		}
		if (req instanceof XmlResponse) {
			AndroidUtil.printLog("Response!" + "\n" + "The response is " + reply);
		}

	}

}
