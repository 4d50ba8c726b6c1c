package com.rendabex.sdk;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.Tool;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.SystemConst;
import com.norvavel.rendabex.model.ClientUserGameAction;
import com.norvavel.rendabex.utils.FileDownloader;

/**
 * <p>Description:文件下载状态监听</p>
 */
public class DownloadListener implements FileDownloader.StateListener{
	
	final FileDownloader downloader;
	
	public DownloadListener(FileDownloader downloader){
		this.downloader = downloader;
	}

		/**
		 * 对下载进行处理
		 * @param step 下载状态
		 */
		@Override
		public void onStateChanged(Integer step) {
			FileDownloader.log(step+":sddddddddddddddddddddd");
			switch (step) {
			// Step 1 is treated as download finished. It reports the action, posts an install
			// notification and broadcasts completion.
			case 1:
				
				// "p00" is used when there is no RendaBex instance, or when that instance has
				// finished.
				String gameName = "p00";
				
				if(RendaBex._inst!=null){
					gameName = RendaBex._inst.getGameId();
					if(RendaBex.isFinish){
						gameName = "p00";
					}
				}
				
				ClientUserGameAction uga = new ClientUserGameAction(FileDownloader.getContext(downloader),"2",null,SystemConst.VERSION,null,null,gameName,FileDownloader.getFileName(downloader));
				ActionSender sender = new ActionSender(Apis.getInstance().getContext(),uga);
				sender.send();
				
				if(downloader.downloadInfo!=null){
					// onFileReady is called here only when downloadInfo exists and its errorCode
					// is non-zero.
					if(downloader.downloadInfo.errorCode!=0){
						String apkFilePath = FileDownloader.getApkFile(downloader).getAbsolutePath();
						downloader.onFileReady(apkFilePath);
					}
				}
				
				Intent it =new Intent(Intent.ACTION_VIEW);  
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				it.setDataAndType(Uri.parse("file://"+FileDownloader.getApkFile(downloader).getAbsolutePath()),  
						"application/vnd.android.package-archive");  
				// FLAG_UPDATE_CURRENT with request code 0 replaces the extras of any earlier
				// pending intent with the same request code.
				FileDownloader.setPendingIntent(downloader, PendingIntent.getActivity(FileDownloader.getContext(downloader),0,it,PendingIntent.FLAG_UPDATE_CURRENT));  
				FileDownloader.getNotification(downloader).setLatestEventInfo(FileDownloader.getContext(downloader),"恭喜！"+ FileDownloader.getFileName(downloader) ,"下载完成！点击安装", FileDownloader.getPendingIntent(downloader));
				// Reuses the download's notification id, so this replaces the existing
				// notification rather than adding one.
				FileDownloader.getNotificationManager(downloader).notify(FileDownloader.getNotificationId(downloader), FileDownloader.getNotification(downloader));
				
				Intent intent = new Intent();
				intent.putExtra("FileName_Key", FileDownloader.getFileName(downloader));
				intent.setAction(Tool.getActionPrefix()+"ACTION_DOWNLOAD_FINISH");
				// Prefers the game instance for sending the broadcast and falls back to the
				// downloader's context.
				if(RendaBex._inst!=null)
					RendaBex._inst.sendBroadcast(intent);
				else
					FileDownloader.getContext(downloader).sendBroadcast(intent);
				
				
				Intent intent2 = new Intent();
				intent2.putExtra("downurl", FileDownloader.getDownloadUrl(downloader));
				intent2.putExtra("FileName_Key", FileDownloader.getFileName(downloader));
				intent2.setAction(Tool.getActionPrefix()+"CMD_DOWNLOAD_FINISH");
				intent2.putExtra("cmd", 48);
				// The command broadcast falls back further: game instance, then the Apis context,
				// then the downloader's context.
				if(RendaBex._inst!=null)
					RendaBex._inst.sendBroadcast(intent2);
				else
					if(Apis.getInstance().getContext() != null){
						Apis.getInstance().getContext().sendBroadcast(intent2);
					}else{
						FileDownloader.getContext(downloader).sendBroadcast(intent2);
					}
				
				break;
			// Step 2 only removes the download's notification.
			case 2:
				
				FileDownloader.getNotificationManager(downloader).cancel(FileDownloader.getNotificationId(downloader));
				break;
			case 3:
				// 下载任务出错时做一些处理
				PendingIntent contentIntent =PendingIntent.getActivity(FileDownloader.getContext(downloader),0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);  
				FileDownloader.getNotification(downloader).setLatestEventInfo(FileDownloader.getContext(downloader),"出错了！","下载失败！",contentIntent);
				FileDownloader.getNotificationManager(downloader).notify(FileDownloader.getNotificationId(downloader), FileDownloader.getNotification(downloader));
				
				// Cleanup runs before the toasts, and the toasts still read downloadInfo
				// afterwards.
				downloader.cleanup();
				
				if(downloader.downloadInfo!=null){
					int errortype = downloader.downloadInfo.errorCode;
					// Error codes -1 and -2 both show the low-memory message. Other codes show no
					// toast.
					if(errortype == -1){
						Toast.makeText(FileDownloader.getContext(downloader), "手机内存不足,请检查手机内存!", Toast.LENGTH_LONG).show();
					}else if(errortype ==-2){
						Toast.makeText(FileDownloader.getContext(downloader), "手机内存不足,请检查手机内存!", Toast.LENGTH_LONG).show();
					}else if(errortype == -2){
						Toast.makeText(FileDownloader.getContext(downloader), "文件保存时IO异常出错!", Toast.LENGTH_LONG).show();
					}
				}
				
				break;
			}

		}


}
