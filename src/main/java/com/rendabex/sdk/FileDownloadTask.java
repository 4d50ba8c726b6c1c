package com.rendabex.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

import com.norvavel.rendabex.utils.DownFileMediumStoreManager;
import com.norvavel.rendabex.utils.DownloadThread;
import com.norvavel.rendabex.utils.FileDownloader;
import com.norvavel.rendabex.utils.HttpExecutor;

import java.net.URI;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Runs one download for a FileDownloader. onPreExecute registers the downloader, doInBackground
 * reads the size, starts a DownloadThread and polls it, and the Integer result goes to the finish
 * listener.
 */
public class FileDownloadTask extends AsyncTask{

	final FileDownloader downloader;
	private final FileDownloader.OnStartListener startListener;
	private final FileDownloader.OnFinishListener finishListener;
	private final FileDownloader.OnProgressListener progressListener;

	public FileDownloadTask(FileDownloader downloader,
			FileDownloader.OnStartListener startListener,
			FileDownloader.OnFinishListener finishListener, FileDownloader.OnProgressListener progressListener) {
		super();
		this.downloader = downloader;
		this.startListener = startListener;
		this.finishListener = finishListener;
		this.progressListener =progressListener;
		
	}

	
	
	@Override
	protected Object doInBackground(Object... params) {
		// The cast only works when execute was given an Integer[] array; arguments listed one by
		// one arrive as Object[] and throw ClassCastException here.
		return this.downloadFile((Integer[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
	    // The result is 1 when finished, 2 when paused and 3 when failed, as returned by
	    // downloadFile.
	    this.notifyFinished ((Integer) result);
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		// Only values[0], the downloaded size, reaches the listener.
		this.notifyProgress((Integer[]) values);
	}

	 /**
     * 启动下载任务 
     */
	@Override
    protected void onPreExecute() {
		// This is set before the network check, and the offline branch below clears it again.
		FileDownloader.setDownloading(this.downloader, true);
		
		if (!this.downloader.checkNetwork()){
            Toast.makeText(FileDownloader.getContext(this.downloader), "网络连接异常...", Toast.LENGTH_LONG)
                            .show();
            FileDownloader.setDownloading(this.downloader, false);
		}else{
	         if(this.startListener != null)
	        	 this.startListener.onStart();
	         // The downloader is put in DOWNLOADERS under its key only when the network check
	         // passes.
	         FileDownloader.DOWNLOADERS.put(FileDownloader.getKey(this.downloader), this.downloader);
	     }
    }
    
    protected void notifyFinished(Integer result) {
    	
        if(this.finishListener != null)
             this.finishListener.onFinish(result);
    }
     protected void notifyProgress(Integer...values) {
        if(this.progressListener != null)
             this.progressListener.onProgress(values[0]);
    }
    
     /**
      * Returns 3 if the size can't be had, downloading isn't allowed, the save file can't be
      * created, or anything throws.
      * Returns 2 if paused and 1 when every poll finds the thread finished.
      */
     protected Integer downloadFile(Integer... params)
     {
    	
     	try
     	{
     		// The size is asked here, off the main thread. A failed request, a status other than
     		// 200 or a missing Content-Length (-1) fails the download with 3.
     		int size = -1;
			StringEntity entity = new StringEntity("80", "utf-8");
			DefaultHttpClient  httpClient = HttpExecutor.getInstance().getHttpClient(FileDownloader.getContext(this.downloader));
			URI httpUrl=new URI(FileDownloader.getUrl (this.downloader));               
			HttpPost httpPost=new HttpPost(httpUrl);
		    httpPost.setEntity(entity);    
		    HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				size = (int) response.getEntity().getContentLength();//获取文件大小
				FileDownloader.setFileSize (this.downloader,size);
			}
			if (FileDownloader.getFileSize (this.downloader) <= 0) {
				throw new RuntimeException("Unkown file size ");
			}
     		 if (!FileDownloader.canDownload(this.downloader)) {
     	            return 3;
     	        }
     		 this.downloader.storeManager = 
    				new DownFileMediumStoreManager(FileDownloader.getContext(this.downloader), FileDownloader.getSavePath(this.downloader));
    	        FileDownloader.setSaveFile (this.downloader, this.downloader.storeManager.createFile());
    	        if(	FileDownloader.getSaveFile(this.downloader) == null)
    	        	return 3;
    	        URL url = new URL (FileDownloader.getUrl(this.downloader));
    	        String appName = FileDownloader.getUrl(this.downloader).substring(FileDownloader.getUrl(this.downloader).lastIndexOf("/")+1,FileDownloader.getUrl(this.downloader).indexOf(".apk"));
    	        // appName is the URL text between the last '/' and ".apk", so ".../pk.apk" gives
    	        // "pk". A URL without ".apk" throws before any thread starts, and the download fails
    	        // with 3.
    	     
    	        // A thread is started only while bytes remain. With no unfinished thread, the loop
    	        // below ends after its first 2 s wait.
    	        if(FileDownloader.getDownloadedSize(this.downloader) < FileDownloader.getFileSize(this.downloader))
    	        {
    	        	DownloadThread downloadThread = new DownloadThread(this.downloader, url, FileDownloader.getSaveFile(this.downloader), FileDownloader.getFileSize(this.downloader), FileDownloader.getDownloadedSize(this.downloader));
    	        	FileDownloader.setDownloadThread (this.downloader, downloadThread);
    	        	FileDownloader.getDownloadThread(this.downloader).setPriority(7);
    	        	FileDownloader.getDownloadThread(this.downloader).start();

    	        }
    	        
    	        //保存下载记录
    	        try
    	        {
    	        // A failed insert does not stop the download.
    	        FileDownloader.getRecordDao (this.downloader).insert(appName,FileDownloader.getDownloadedSize(this.downloader));
    	        }
    	        catch(Exception ee)
    	        {
    	        }
    			//下载过程
    	        this.downloader.finished = false;
    			// Both flags are fields of the downloader. Setting paused from outside ends the
    			// loop, and the task returns 2.
    			this.downloader.paused = false;
    			
    			while(!this.downloader.finished && !this.downloader.paused) 
    			{
    			   // Polls every 2 s and publishes progress at most once per pass.
    			   Thread.sleep(2000);
    			   this.downloader.finished = true;//先假定全部下载完成
    			   if(FileDownloader.getDownloadThread(this.downloader)!=null && !FileDownloader.getDownloadThread(this.downloader).isFinished())
    			   {
    				   this.downloader.finished = false;//如果有任一没有下载完成，则说明未全部下载完成
    					
    					// A downloaded length of -1 marks a failed thread. The new thread resumes
    					// from the recorded downloaded size.
    					if(FileDownloader.getDownloadThread(this.downloader).getDownloadedLength()==-1)
        				{ 
    						//出现异常，断点重新下载
	        				DownloadThread downloadThread = new DownloadThread(this.downloader, url, FileDownloader.getSaveFile(this.downloader), FileDownloader.getFileSize(this.downloader), FileDownloader.getDownloadedSize(this.downloader));
	    		        	FileDownloader.setDownloadThread (this.downloader, downloadThread);
	    		        	FileDownloader.getDownloadThread(this.downloader).setPriority(7);
	    		        	FileDownloader.getDownloadThread(this.downloader).start();
	    		        	// A restart pass waits about 3.9 s in total before the next check.
	    		        	Thread.sleep(1900);
        				}
					 publishProgress(new Integer[]{FileDownloader.getDownloadedSize(this.downloader)});
    			   }
    			}
    			
    			if(this.downloader.paused){
    				return 2;//下载暂停
    			}
    			// Reached only after completion; the record gets the final downloaded size.
    			FileDownloader.getRecordDao (this.downloader).update(appName,FileDownloader.getDownloadedSize(this.downloader));
     		
     		
     	}
     	catch(Exception ex)
     	{
     		
     		// Any exception, including an interrupt during the sleeps, ends as failure 3.
     		FileDownloader.logError (ex.toString());
     		return 3; //下载失败
     	}	
     	return 1;
     }

	
	
}
