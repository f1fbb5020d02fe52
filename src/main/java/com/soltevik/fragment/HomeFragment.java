/*
 * Shows the home screen: a grid of service entries, a banner of four remote images that open web
 * pages, and a location label. Grid taps open payment, courier, lottery or chart screens only when
 * SoltevikApplication reports a logged-in user; otherwise the host, which must implement
 * LoginOutListener, is asked to select fragment 3. The fragment shares two pieces of application
 * state: when the view is built it starts the application's LocationClient and registers its
 * location TextView as mTv, and onDestroyView stops the client and unregisters the view. Grid
 * position 5 toggles a full-screen popup grid that leads to the analysis screen.
 */
package com.soltevik.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.welloffconvenient.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.activity.ConvenientLottery;
import com.soltevik.activity.CourierSqueryActivity;
import com.soltevik.activity.HuaFeiZhifuActivity;
import com.soltevik.activity.LotteryAlyzedActivity;
import com.soltevik.activity.LotteryChartActivity;
import com.soltevik.activity.ShuiFeiZhifuActivity;
import com.soltevik.activity.WebViewActivity;
import com.soltevik.adapter.HomeTypeAdapter;
import com.soltevik.adapter.LotteryFxTypeAdapter;
import com.soltevik.adapter.WaterAndLightAdapter;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.interfaces.LoginOutListener;
import com.soltevik.view.BannerLayout;

public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener {
	@ViewInject(R.id.home_gridview)
	private GridView home_gridview;
	/**
	 * Grid inside the analysis popup; replaced each time showPop builds a new popup.
	 */
	private GridView lotteryGridview;
	private HomeTypeAdapter adapter;
	private LotteryFxTypeAdapter adapter2;
	private WaterAndLightAdapter adapter3;
	private Intent toIntent;
	private Activity mActivity;
	/**
	 * Same activity as mActivity; both are set from getActivity in onCreateView.
	 */
	Activity mContext;//依附的Activity
	@ViewInject(R.id.banner1)
	private BannerLayout bl;
	/**
	 * popupWindow holds the last popup built by showPop; grid position 5 checks it to decide
	 * between dismissing and showing.
	 */
	private PopupWindow popupWindow,popupWindow1;
	@ViewInject(R.id.scrollView1)
	private ScrollView scrollView;//用于控制HomeFragment回到初始位置
	/**
	 * The application's shared client, not one created by this fragment.
	 */
	private LocationClient mLocClient;
	@ViewInject(R.id.tv_location)
	private TextView tv_location;
	private LoginOutListener loginOutListener;
	
	
	@Override
	public void onAttach(Activity activity) {
		  super.onAttach(activity);
		  // This makes sure that the container activity has implemented the callback interface. If not, it throws an exception
		try {
			// A host without LoginOutListener fails here at attach time rather than on the first
			// tap while logged out.
			loginOutListener = (LoginOutListener) activity;
         } catch (ClassCastException e) {
             throw new ClassCastException(activity.toString() + "must implement OnArticleSelectedListener");
         }
	  }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_home, container, false);
		// Injection must come before initView and the banner setup, which use the injected
		// home_gridview and bl.
		ViewUtils.inject(this,v);
		mActivity=getActivity();
		toIntent = new Intent();
		mContext = getActivity();
		initView();
		
		final ImageView image1 = new ImageView(mActivity);
		final ImageView image2 = new ImageView(mActivity);
		final ImageView image3 = new ImageView(mActivity);
		final ImageView image4 = new ImageView(mActivity);
		
		// Disk cache on and memory cache off, so banner images are cached on disk only.
		BitmapUtils bitmapUtils=new BitmapUtils(mActivity);
		bitmapUtils.configDiskCacheEnabled(true);
		bitmapUtils.configMemoryCacheEnabled(false);
		bitmapUtils.display(image1, "http://portal.example/images/pbanner/banner1.jpg");
		bitmapUtils.display(image2, "http://portal.example/images/pbanner/banner2.jpg");
		bitmapUtils.display(image3, "http://portal.example/images/pbanner/banner3.jpg");
		bitmapUtils.display(image4, "http://portal.example/images/pbanner/banner4.jpg");
		
		image1.setScaleType(ImageView.ScaleType.FIT_XY);
		image2.setScaleType(ImageView.ScaleType.FIT_XY);
		image3.setScaleType(ImageView.ScaleType.FIT_XY);
		image4.setScaleType(ImageView.ScaleType.FIT_XY);
		
		bl.addView(image1);
		bl.addView(image2);
		bl.addView(image3);
		bl.addView(image4);
		// Scrolling starts only after all four images have been added.
		bl.startScroll();
		bl.setOnItemClickListener(new BannerLayout.OnItemClickListener() {
			
			@Override
			public void onClick(int index, View childview) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Each index from 0 to 3 gets its own title and page address; any other index
				// sends an empty bundle to WebViewActivity.
				if(index==1){
					bundle.putString("title", "小康便民简介");
					bundle.putString("url", "http://portal.example/img/bianmin.html");
				}else if(index==0){
					bundle.putString("title", "携手银联");
					bundle.putString("url", "http://portal.example/img/020.html");
				}else if(index==2){
					bundle.putString("title", "o2o购彩");
					bundle.putString("url", "http://portal.example/img/banner3.html");
				}else if(index==3){
					bundle.putString("title", "活动");
					bundle.putString("url", "http://portal.example/img/banner4.html");
				}
				intent.putExtras(bundle);
				intent.setClass(getActivity(), WebViewActivity.class);
				startActivity(intent);
			}
		});
		// Hands the label to the application object so code outside this fragment can reach it;
		// onDestroyView takes it back.
		mLocClient = ((SoltevikApplication)mContext.getApplication()).mLocationClient;
		((SoltevikApplication)mContext.getApplication()).mTv=tv_location;
		// Options are set before start so the first request already uses them.
		setLocationOption();//设置定位操作
        mLocClient.start();//开始定位
        
		return v;
	}
	@Override
	public void onDestroyView() {
		// Stops the shared client that onCreateView started.
		if(mLocClient!=null){
			mLocClient.stop();//停止定位
		}
		SoltevikApplication app = (SoltevikApplication)mContext.getApplication();
		// Clears mTv only while it still points at this fragment's label, so a label registered
		// later by another view is left in place.
		if(app.mTv==tv_location){
			app.mTv=null;
		}
		super.onDestroyView();
	}
	private void initView(){
		adapter=new HomeTypeAdapter(mContext);
		home_gridview.setAdapter(adapter);
		home_gridview.setOnItemClickListener(this);
	}
	
	public void reSetView() {
		scrollView.smoothScrollTo(0, 0);
	}
	/**
	 * 设置定位操作
	 */
	private void setLocationOption(){  
        LocationClientOption option = new LocationClientOption();  
        option.setOpenGps(false);// 是否打开GPS  
        option.setCoorType("bd09ll");// 设置返回值的坐标类型。  
        option.setPoiExtraInfo(true);// 是否设置是否需要POI的电话和地址等详细信息  
        option.setAddrType("all");// 设置地址信息，仅设置为“all”时有地址信息  
        // 3000 ms is more than one second, so by the rule in the comment the client locates
        // repeatedly, every three seconds.
        option.setScanSpan(3000);// 设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位  
        option.setPoiNumber(10);
        option.disableCache(true);// 禁止启用缓存定位  
        mLocClient.setLocOption(option);  
    }
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Login is checked on each tap, before the position is looked at.
		if(SoltevikApplication.getInstance().isLogined()){
				switch (arg2) {
				case 0:
					bundle.putString("type", "话费");
					intent.putExtras(bundle);
					intent.setClass(mContext, HuaFeiZhifuActivity.class);
					startActivity(intent);
					break;
				// Positions 1 to 3 all open ShuiFeiZhifuActivity and differ only in the type
				// extra.
				case 1:
					bundle.putString("type", "水费");
					intent.putExtras(bundle);
					intent.setClass(mContext, ShuiFeiZhifuActivity.class);
					startActivity(intent);
					break;
				case 2:
					bundle.putString("type", "电费");
					intent.putExtras(bundle);
					intent.setClass(mContext, ShuiFeiZhifuActivity.class);
					startActivity(intent);
					break;
				case 3:
					bundle.putString("type", "燃气费");
					intent.putExtras(bundle);
					intent.setClass(mContext, ShuiFeiZhifuActivity.class);
					startActivity(intent);
					break;
				case 4:
					intent.setClass(mContext, CourierSqueryActivity.class);
					startActivity(intent);
					break;
				case 5:
					// Tapping position 5 again while the popup is showing closes it instead of
					// building another.
					if(popupWindow!=null&&popupWindow.isShowing()){
						popupWindow.dismiss();
					}else showPop();
					break;
				case 6:
					intent.setClass(mContext, ConvenientLottery.class);
					startActivity(intent);
					break;
				case 7:
					intent.setClass(mContext, LotteryChartActivity.class);
					startActivity(intent);
					break;
				}
		}else{
			// When logged out, no screen opens and the host is asked to select fragment 3.
			loginOutListener.fragmentSelect(3);
		}
	}

	private void showPop(){
		// 一个自定义的布局，作为显示的内容
		View view_menu = LayoutInflater.from(getActivity()).inflate(R.layout.lottery_fxtype_layout, null);
		lotteryGridview= (GridView) view_menu.findViewById(R.id.fenxi_gridview);
		// Match-parent in both directions, so the popup covers the screen; focusable so it
		// receives key events.
		popupWindow = new PopupWindow(view_menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable combined with setOutsideTouchable lets touches outside the content
		// dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		popupWindow.showAtLocation(view_menu, Gravity.CENTER, 0, 0);
		// The back key on the popup content dismisses it and consumes the event; other keys fall
		// through.
		view_menu.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode==KeyEvent.KEYCODE_BACK){
					if(popupWindow!=null){
						popupWindow.dismiss();
						return true;
					}
				}
				return false;
			}
		});
		
		adapter2=new LotteryFxTypeAdapter(mContext);
		lotteryGridview.setAdapter(adapter2);
		lotteryGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Positions 0 to 2 close the popup and open LotteryAlyzedActivity with LotteryType
				// 0, 5 or 6; positions 3 to 6 only show a toast and leave the popup open; any
				// other position does nothing.
				switch (arg2) {
				case 0:
					popupWindow.dismiss();
					bundle.putInt("LotteryType", 0);
					intent.putExtras(bundle);
					intent.setClass(mContext, LotteryAlyzedActivity.class);
					startActivity(intent);
					break;
				case 1:
					popupWindow.dismiss();
					bundle.putInt("LotteryType", 5);
					intent.putExtras(bundle);
					intent.setClass(mContext, LotteryAlyzedActivity.class);
					startActivity(intent);
					break;
				case 2:
					popupWindow.dismiss();
					bundle.putInt("LotteryType", 6);
					intent.putExtras(bundle);
					intent.setClass(mContext, LotteryAlyzedActivity.class);
					startActivity(intent);
					break;
				case 3:
					Toast.makeText(getActivity(), "正在开发中,敬请期待", Toast.LENGTH_SHORT).show();
					break;
				case 4:
					Toast.makeText(getActivity(), "正在开发中,敬请期待", Toast.LENGTH_SHORT).show();
					break;
				case 5:
					Toast.makeText(getActivity(), "正在开发中,敬请期待", Toast.LENGTH_SHORT).show();
					break;
				case 6:
					Toast.makeText(getActivity(), "正在开发中,敬请期待", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
	}
}
