/*
 * Started service that downloads an APK from a fixed URL to external storage and tracks progress
 * in a status-bar notification. When the download finishes, it opens the package installer on the
 * file. onStartCommand sets the target path, builds the notification and a PendingIntent that
 * opens HomeActivity, posts notification id 0, then calls update. update's download callbacks
 * reuse those same fields to refresh notification 0 at each stage. onBind returns null, so the
 * service can only be started, not bound.
 */
package com.soltevik.config;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.soltevik.activity.HomeActivity;

import java.io.File;

public class UpdateService extends Service {

	/**
	 * loadFile and fileString name the same path. Both are set only when external storage is
	 * mounted; otherwise loadFile stays null and fileString stays empty.
	 */
	public File loadFile = null;
	private String fileString="";
	private NotificationManager updateNotificationManager = null; 
	private Notification updateNotification = null;
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;
	/**
	 * Stored under the key "versionName" when the download succeeds, but only if it is non-empty.
	 */
	String versionName = "";
	private SharedPreferences preferences;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		//APP的下载路径
		String downloadApkUrl = "http://download.app.example/phone/xkbm.apk";
		// MEDIA_MOUNTED means external storage is readable and writable, which the download target
		// requires.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			loadFile = new File(Environment.getExternalStorageDirectory()+"/Caixiang/WelloffConvenient.apk");
			fileString = Environment.getExternalStorageDirectory()+"/Caixiang/WelloffConvenient.apk";
		}
		
		//通知栏  
        updateNotificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        //通知栏弹出的内容
        updateNotification = new Notification();
        updateNotification.icon = R.drawable.ic_launcher;
        //点击的事件
        Intent notificationIntent = new Intent(this.getApplicationContext(),HomeActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing matching PendingIntent and
        // replaces its extras.
        updatePendingIntent = PendingIntent.getActivity(this.getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //启动通知栏
        updateNotificationManager.notify(0, updateNotification);
        // Downloads the APK to fileString through MyHttpUtils, with progress reported to the
        // callback below.
        update(downloadApkUrl);
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void update(String downloadApkUrl) {		
		MyHttpUtils.getInstance().download(downloadApkUrl, fileString, true, true, new RequestCallBack<File>() {
			@Override
			public void onStart() {
				// Sets ticker and text but does not call notify, so these show only when the next
				// onLoading posts the notification.
				updateNotification.icon = R.drawable.ic_launcher;
				updateNotification.tickerText = "开始下载";
				updateNotification.setLatestEventInfo(UpdateService.this,
						"小康便民", "0%", updatePendingIntent);
			}
			@Override
			public void onLoading(long total, long current,boolean isUploading) {
				// Progress is a whole percent computed in long arithmetic. For example, current
				// 500000 of total 2000000 gives 500000*100/2000000 = 25, shown as "25%".
				updateNotification.setLatestEventInfo(UpdateService.this,
						"正在下载", (int) (current * 100 / total) + "%", updatePendingIntent);
				updateNotificationManager.notify(0, updateNotification);
				super.onLoading(total, current, isUploading);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				updateNotification.setLatestEventInfo(UpdateService.this,
						"下载失败！", "", updatePendingIntent);
				updateNotificationManager.notify(0, updateNotification);
			}
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				//获得本地数据
				preferences = getSharedPreferences("versionName",Context.MODE_PRIVATE);
				//获得编辑器
				SharedPreferences.Editor editor = preferences.edit();
				// Only a non-empty version string is written to the "versionName" preferences
				// file.
				if(!versionName.equals("")){
					//编辑
					editor.putString("versionName", versionName);
					editor.commit();
				}
				
				// Sound is added only to the completion update, so the earlier progress updates
				// stay silent.
				updateNotification.defaults = Notification.DEFAULT_SOUND;//铃声提醒
				updateNotification.setLatestEventInfo(UpdateService.this,
						"小康便民", "下载完成,立即安装。", updatePendingIntent);
				updateNotificationManager.notify(0, updateNotification);

				Intent intent = new Intent();
				// 执行动作
				intent.setAction(Intent.ACTION_VIEW);
				// FLAG_ACTIVITY_NEW_TASK is required when a Service, which has no activity task,
				// starts an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The file URI plus the APK MIME type routes the intent to the system package
				// installer.
				intent.setDataAndType(Uri.fromFile(loadFile),"application/vnd.android.package-archive");
				startActivity(intent);
			}
		});
	}
}
