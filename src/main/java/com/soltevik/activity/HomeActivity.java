/*
 * Hosts the main screen: four fragments declared in the layout (home, server, user center, login)
 * are shown one at a time beneath a three-slot bottom bar. A single Handler registered with the
 * application object brings login, auto-login, logout and version-check events back onto the UI
 * thread. On create it injects views, registers that handler, creates the database helper and
 * hides every fragment except home. It then tries an auto-login from stored credentials and starts
 * a background fetch of the server version string. Each successful login triggers a balance and
 * credit query whose callback refreshes the user center fragment.
 */
package com.soltevik.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.soltevik.config.AppConfig;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.UpdateService;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.db.bean.LoginSharedPreferences;
import com.soltevik.fragment.HomeFragment;
import com.soltevik.fragment.LoginFragment;
import com.soltevik.fragment.MycenterFragment;
import com.soltevik.interfaces.LoginFragmentListener;
import com.soltevik.interfaces.LoginListener;
import com.soltevik.interfaces.LoginOutListener;
import com.soltevik.lotterysystem.asynctask.LoginTask;
import com.soltevik.util.BitmapUtils;
import com.soltevik.util.OSUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户大主页Activity 存放Fragment
 */
public class HomeActivity extends FragmentActivity implements LoginFragmentListener,LoginOutListener {

	/**
	 * 记录用户首次点击返回键的时间
	 */
	private long mExitTime;
	
	/**
	 * Index into mFragments of the visible fragment: 0 home, 1 server, 2 user center, 3 login.
	 * switchFragment hides this one before showing its target, so every show or hide transaction
	 * must keep it in step.
	 */
	private int nowFragment=0;
	private FragmentManager fragmentManager;
	/**
	 * Filled by initFragment from fragments declared in the layout; index 3 (login) shares the
	 * third navigation slot with index 2.
	 */
	private Fragment[] mFragments;
	
	private Intent updateIntent;
	/*绑定UI*/
	@ViewInject(R.id.layout_hall) private LinearLayout layout_hall;
	@ViewInject(R.id.layout_serverhall) private LinearLayout layout_serverhall;
	@ViewInject(R.id.layout_mycenter_hall) private LinearLayout layout_mycenter_hall;
	
	@ViewInject(R.id.iv_hall) private ImageView iv_hall;
	@ViewInject(R.id.iv_serverhall) private ImageView iv_serverhall;
	@ViewInject(R.id.iv_mycenter_hall) private ImageView iv_mycenter_hall;
	
	@ViewInject(R.id.tv_hall) private TextView tv_hall;
	@ViewInject(R.id.tv_serverhall) private TextView tv_serverhall;
	@ViewInject(R.id.tv_mycenter_hall) private TextView tv_mycenter_hall;

	/**
	 * Navigation icons in slot order 0 to 2, parallel to image_nomal and image_checked.
	 */
	private ImageView[] images;
	private TextView[] textViews;
	private LoginFragment loginFragment;
	private MycenterFragment centerFragment;
	private HomeFragment homeFragment;
	/**
	 * 导航栏图标：未选中与选中状态
	 */
	private int[] image_nomal={R.drawable.home_image,R.drawable.server_image,R.drawable.user_mimage};
	/**
	 * Entry i is the highlighted drawable for navigation slot i, the counterpart of
	 * image_nomal[i].
	 */
	private int[] image_checked={R.drawable.home_select_image,R.drawable.servier_select_image,R.drawable.user_select_image};
	private SharedPreferences preferences;
	/**
	 * Server version string, written by the getVersion worker thread and read by checkVersion
	 * after message 4 arrives.
	 */
	String versionName;
	String localVersion;
	AlertDialog myDialog;
	String downloadLink;
	/**
	 * Handles the query sent by loginSucceedCallBack. When fail is "0" it stores money and credit
	 * on the application object, refreshes the user center text and reloads the avatar from the
	 * user's stored head image path. Otherwise it toasts the server's mess text; a malformed body
	 * is only printed.
	 */
	private RequestCallBack<Object> getBalanceAndFrozenCallBack=new RequestCallBack<Object>(){

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String result = (String) responseInfo.result;
			try {
				JSONObject jsonObjResult = new JSONObject(result);
				if (jsonObjResult.getString("fail").equals("0")) {
					String BALANCE=jsonObjResult.getString("money");
					String FROZEsN=jsonObjResult.getString("credit");
					SoltevikApplication.getInstance().setBALANCE(BALANCE);
					SoltevikApplication.getInstance().setFROZEsN(FROZEsN);
					centerFragment.setUserInfo();
					centerFragment.getImage("http://papi.appserver.example/jcrop/avatars/"+SoltevikApplication.getInstance().getNowUser().getHeadImage_adress());
				}
				else{
					String Desc=jsonObjResult.getString("mess");
					Toast.makeText(HomeActivity.this, Desc, Toast.LENGTH_SHORT).show();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(HomeActivity.this, msg, Toast.LENGTH_SHORT).show();				
		}
		
	};
	/**
	 * Message codes: 0 login succeeded (return home and query the balance), 3 auto-login succeeded
	 * (query only, no switch), 2 logged out (return home and clear the login password field), 4
	 * version fetched. Created on the main thread, so messages sent from worker threads such as
	 * getVersion are handled on the UI thread.
	 */
	private Handler refreshHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			/**登录成功调用的回调函数*/
			case 0:
				switchFragment(nowFragment, 0);
				loginSucceedCallBack();
				break;
			/**自动登录成功调用的回调函数*/	
			case 3:
				loginSucceedCallBack();
				break;
			/**已经登出的回调函数*/
			case 2:
				switchFragment(nowFragment, 0);
				loginFragment.setPasswordNull();
				break;
			/**获取到服务器版本号后检查更新*/
			case 4:
				checkVersion();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		/**绑定UI*/
		ViewUtils.inject(this);
		// Registered before autoLogin and getVersion run, so the codes above have a receiver from
		// the first login attempt on.
		SoltevikApplication.getInstance().setRefreshHandler(refreshHandler);
		/**********XUtils 配置**********/
		AppConfig.dbUtils=DbUtils.create(this, "WelloffConvenient.Db");
		/**********加载fragment*********/
		initFragment();	
		/**********初始化底部导航栏********/
		initNavigationBar();
		/**********启动app自动登录********/
		autoLogin();
		getVersion();
	}
	
	/**
	 * Hands the download to UpdateService, passing the app-name string resource id as titleId and
	 * the link as downloadLink.
	 */
	private void update(String downloadLink,String versionName) {
		updateIntent = new Intent(this, UpdateService.class);
		updateIntent.putExtra("titleId", R.string.app_name);
		updateIntent.putExtra("downloadLink", downloadLink);
		startService(updateIntent);
		
	}
	/**
	 * Compares the installed versionName with the server string case-insensitively, so any
	 * difference opens the dialog, not only a newer version. If package info cannot be read, the
	 * exception is printed and no dialog appears.
	 */
	public void checkVersion() {
		try {
			PackageInfo info=getApplicationContext().getPackageManager().getPackageInfo(HomeActivity.this.getPackageName(), 0);
			localVersion=info.versionName;
			if (!localVersion.equalsIgnoreCase(versionName)) {
				myDialog=new AlertDialog.Builder(this).setTitle("软件升级").setMessage("发现新版本,建议立即更新使用.").setIcon(android.R.drawable.ic_dialog_alert).setNegativeButton("下次更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						preferences = getSharedPreferences("versionName", MODE_PRIVATE);
						// Version recorded in the versionName preference file; "0" when nothing
						// has been stored yet.
						String downloaded = preferences.getString("versionName", "0");
						File loadFile = new File(Environment.getExternalStorageDirectory()+ "/Caixiang/WelloffConvenient.apk");	
						// Example: the server says 2.1 and the preference also says 2.1, so an
						// existing file opens the installer directly. If the preference says 2.0
						// instead, any old file is deleted and a fresh download starts.
						if (downloaded.equalsIgnoreCase(versionName)) {
							if(loadFile.exists()){
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// Opens the system package installer on the downloaded file; the
								// NEW_TASK flag starts it in its own task.
								intent.setDataAndType(Uri.fromFile(loadFile), "application/vnd.android.package-archive");
								startActivity(intent);
							}else{
								update(downloadLink, versionName);
							}
						} else {
							if(loadFile.exists()){
								loadFile.delete();
							}
							update(downloadLink, versionName);
						}
					}
				}).create();
				// Back presses and taps outside cannot dismiss the dialog; only its two buttons
				// close it.
				myDialog.setCancelable(false);
				myDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 加载多个fragment
	 */
	private void initFragment() {
		fragmentManager=getSupportFragmentManager();
		// Four slots because the login fragment is kept alongside the three tab fragments.
		mFragments=new Fragment[4];
		mFragments[0]=fragmentManager.findFragmentById(R.id.fragment__hall);
		mFragments[1]=fragmentManager.findFragmentById(R.id.fragment_server);
		mFragments[2]=fragmentManager.findFragmentById(R.id.fragment_mycenter);
		mFragments[3]=fragmentManager.findFragmentById(R.id.fragment_login);
		
		// Only home starts visible, which matches the initial nowFragment value of 0.
		fragmentManager.beginTransaction().hide(mFragments[1]).hide(mFragments[2]).hide(mFragments[3]).show(mFragments[0]).commit();
		// Cast once here; a layout id that points to another fragment class throws
		// ClassCastException at startup.
		homeFragment=(HomeFragment) mFragments[0];
		centerFragment=(MycenterFragment) mFragments[2];
		loginFragment=(LoginFragment) mFragments[3];
	}
	@Override
	protected void onDestroy() {
		// The process is killed after super returns, ending the whole app rather than just this
		// activity, so static state such as AppConfig.dbUtils is rebuilt on the next launch.
		super.onDestroy();
		/** 彻底退出应用*/
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	/**
	 * 页面启动时，从SharedPreferences中读取用户名、密码，并且进行自动登录
	 */
	private void autoLogin(){
		// Only login status 1 starts a LoginTask with the stored name and password; any other
		// status leaves the user tab leading to the login fragment.
		LoginSharedPreferences preferences=LoginSharedPreferences.getInstance();
		preferences.load();
		if (preferences.getLoginStatus()==1) {
			LoginTask loginTask=new LoginTask(this, preferences.getUserName(), preferences.getPassWord(), false);
			loginTask.setLoginListener(new LoginListener() {			
				@Override
				public void loginSucceed() {
					loginSucceedCallBack();
				}
			});
			loginTask.login();
		}
	}
	/**
	 * 登录成功后，查询用户余额与积分
	 */
	private void loginSucceedCallBack() {
		// Reads the current user's id and session id from the application object, so it relies on
		// a login having already set that user; the reply goes to getBalanceAndFrozenCallBack.
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid", SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("signature", SoltevikApplication.getInstance().getNowUser().getSessionID()));
		MyHttpUtils.getInstance().getUserMoneyPost(this, nameValuePairs, getBalanceAndFrozenCallBack);
	}
	/**
	 *  监听按键事件，两次按返回键退出应用
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed here and never passed to super. A first press toasts and records the
		// time; a second press within 2000 ms kills the process. Example: presses at 0 and 1500 ms
		// exit, while presses at 0 and 2500 ms only toast again. Repeat events from holding the
		// key are ignored.
		boolean dispatchKeyEvent = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN&& event.getRepeatCount() == 0) {
				if (System.currentTimeMillis() - mExitTime > 2000) {
					Toast.makeText(this,R.string.qd_exit_back, Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				} else {
					/** 彻底退出应用*/
					android.os.Process.killProcess(android.os.Process.myPid());
					finish();
				}
			}
		} else {
			dispatchKeyEvent = super.dispatchKeyEvent(event);
		}
		return dispatchKeyEvent;
	}
	
	/**
	 * 初始化导航栏的各个组件
	 */
	private void initNavigationBar(){
		images=new ImageView[3];
		images[0]=iv_hall;
		images[1]=iv_serverhall;
		images[2]=iv_mycenter_hall;
		textViews=new TextView[4];
		textViews[0]=tv_hall;
		textViews[1]=tv_serverhall;
		textViews[2]=tv_mycenter_hall;
	
	}
	/**
	 * 导航栏点击事件
	 * @param v 点击栏目
	 */
	@OnClick({R.id.layout_hall,R.id.layout_serverhall,R.id.layout_mycenter_hall})
	public void myClick(View v) {
		// The user tab shows fragment 2 and refreshes the balance when logged in; otherwise it
		// shows login fragment 3, which highlights the same tab.
		switch (v.getId()) {
		case R.id.layout_hall:
			switchFragment(nowFragment, 0);
			break;
		case R.id.layout_serverhall:
			switchFragment(nowFragment, 1);
			break;
		case R.id.layout_mycenter_hall:
			if (SoltevikApplication.getInstance().isLogined()) {
				switchFragment(nowFragment, 2);
				/*****如果用户已经登陆，查询用户身份信息*/
				loginSucceedCallBack();
			} else {		
				switchFragment(nowFragment, 3);
			}
			break;
		default:
			break;
		}		
	}
	/**
	 * 切换Fragment
	 * @param fragmentFrom 切换前的碎片
	 * @param fragmentTo 切换后的碎片
	 */
	private void switchFragment(int fragmentFrom,int fragmentTo) {
		// Returning early avoids a transaction that would hide and then show the same fragment.
		if (fragmentFrom==fragmentTo) {
			return;
		}
		int index=fragmentTo;
		// Login has no tab of its own, so it lights the user center slot.
		if (fragmentTo==3) {
			index=2;
		}
		for (int i = 0; i < 3; i++) {
			if (index==i) {
				images[index].setBackgroundResource(image_checked[index]);
				textViews[index].setTextColor(getResources().getColor(R.color.color_red));
			}
			else {
				images[i].setBackgroundResource(image_nomal[i]);
				textViews[i].setTextColor(getResources().getColor(R.color.tv_gray));
			}
		}
		// commitAllowingStateLoss lets the switch run even after state has been saved, as can
		// happen when it is reached from onActivityResult or a handler message.
		fragmentManager.beginTransaction().hide(mFragments[fragmentFrom]).show(mFragments[fragmentTo]).commitAllowingStateLoss();
		if (fragmentTo==0) {
			homeFragment.reSetView();
		}
		// Updated last, so the next switch hides this fragment.
		nowFragment=fragmentTo;
	}
	/**
	 * 在用户中心与登录fragment之间切换
	 */
	@Override
	public void hideLoginFragment(int switchFragment) {
		// Swaps only between the user center and login fragments and leaves the navigation bar
		// unchanged; any other value does nothing.
		if (switchFragment==2) {//跳转到用户中心
			fragmentManager.beginTransaction().hide(mFragments[3]).show(mFragments[2]).commit();
			nowFragment=2;
		}
		else if(switchFragment==3){//用户未登陆
			fragmentManager.beginTransaction().hide(mFragments[2]).show(mFragments[3]).commit();
			nowFragment=3;
		}
		
	}
	@Override
	public void fragmentSelect(int whichFragment) {
		// Shows a login prompt, then switches to whichFragment the same way a tab click does.
		Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
		switchFragment(nowFragment, whichFragment);		
	}
	@Override
	public void logout() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("onActivityResult", requestCode+"**"+resultCode);
		// Codes 2106 and 2107 pass album and camera results to the shared crop helper; 2108
		// carries the cropped bitmap in the data extra.
		switch (requestCode) {
		case 2106:
			// 从相册返回的数据
			AppConfig.mCropHelper.getDataFromAlbum(data);
			Log.e("onActivityResult", "接收到图库图片");
			break;
		case 2107:
			// 从相机返回的数据
			AppConfig.mCropHelper.getDataFromCamera(data);
			Log.e("onActivityResult", "接收到拍照图片");
			break;
		case 2108:
			// Skipped when the result has no intent or no data bitmap.
			if (data != null&& data.getParcelableExtra("data") != null) {
				Bitmap bitmap = data.getParcelableExtra("data");
				bitmap = BitmapUtils.toRoundBitmap(bitmap);
				// Brings the user center into view, saves the photo as myHead.png in the SD card
				// directory, then shows the rounded bitmap.
				switchFragment(nowFragment, 2);
				/**保存用户头像到本地*/
				AppConfig.mCropHelper.savePhoto(data, OSUtils.getSdCardDirectory()+"/myHead"+".png");
				centerFragment.setImageView(bitmap);		
			}
			break;
		default:
			break;
		}
		
	}
	
	private void getVersion() {
		// Runs on a plain thread because the main thread may not open network connections; the
		// result reaches the UI through message 4.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL("http://xk.appserver.example/img/version.html");
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setDoInput(true);
					conn.setConnectTimeout(10 * 1000);
					conn.setRequestMethod("GET");
					conn.setRequestProperty("accept", "*/*");
					conn.connect();
					InputStream stream = conn.getInputStream();
					// A single read into a 102400-byte buffer takes whatever arrives first as the
					// version string.
					byte[] data = new byte[1024 * 100];
					int length = stream.read(data);
					String str = new String(data, 0, length);
					conn.disconnect();
					stream.close();
					versionName=str;
					refreshHandler.sendEmptyMessage(4);	
				} catch (Exception ee) {
					// On any failure the error is printed and no version check happens.
					System.out.print("ee:" + ee.getMessage());
				}
			}
		}).start();
	}
}
