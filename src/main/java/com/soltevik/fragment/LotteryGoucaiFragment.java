/*
 * Builds the lottery purchase screen: a grid of lottery types, a back button and a banner of three
 * images. The banner images load through BitmapUtils and scroll on their own, and tapping one
 * opens WebViewActivity with a title and page chosen by its position. Grid taps are routed by
 * position: the first three open ElectionFiveActivity with different LotteryType codes, the fourth
 * opens ArrangeThreeActivity, and the next three only show a toast.
 */
package com.soltevik.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.activity.ArrangeThreeActivity;
import com.soltevik.activity.ElectionFiveActivity;
import com.soltevik.activity.WebViewActivity;
import com.soltevik.adapter.LotteryTypeAdapter;
import com.soltevik.view.BannerLayout;

public class LotteryGoucaiFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.goucai_gridview)
	private GridView goucai_gridview;
	@ViewInject(R.id.btn_back)
	private ImageView btn_back;
	@ViewInject(R.id.scrollView1)
	private ScrollView scrollView;
	private LotteryTypeAdapter adapter;
	private Activity mActivity;
	/**
	 * Found with findViewById rather than injected; the banner images are added to this container.
	 */
	private BannerLayout bannerLayout;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_goucai, container,
				false);
		bannerLayout = (BannerLayout) rootView.findViewById(R.id.banner1);
		ViewUtils.inject(this, rootView);
		// mActivity must be set before initView, because the adapter and the banner ImageViews are
		// built from it.
		mActivity = getActivity();
		initView();
		ImageView image1 = new ImageView(mActivity);
		ImageView image2 = new ImageView(mActivity);
		ImageView image3 = new ImageView(mActivity);

		// A new BitmapUtils is made on each view creation, with disk cache on and memory cache
		// off, so cached images come back from disk rather than being kept in memory.
		BitmapUtils bitmapUtils = new BitmapUtils(mActivity);
		bitmapUtils.configDiskCacheEnabled(true);// 设置启用硬盘缓存
		bitmapUtils.configMemoryCacheEnabled(false);// 设置关闭内存缓存
		// display loads asynchronously into the view, so the images can be blank when added to the
		// banner and fill in later.
		bitmapUtils.display(image1,
				"http://banner-host.example/images/pbanner/lotterybanner_image1.jpg");
		bitmapUtils.display(image2,
				"http://banner-host.example/images/pbanner/lotterybanner_image2.jpg");
		bitmapUtils.display(image3,
				"http://banner-host.example/images/pbanner/lotterybanner_image3.jpg");

		// FIT_XY stretches each image to the banner's bounds whatever its aspect ratio.
		image1.setScaleType(ImageView.ScaleType.FIT_XY);
		image2.setScaleType(ImageView.ScaleType.FIT_XY);
		image3.setScaleType(ImageView.ScaleType.FIT_XY);

		// The add order sets the banner positions 0, 1 and 2 that the click listener below
		// switches on.
		bannerLayout.addView(image1);
		bannerLayout.addView(image2);
		bannerLayout.addView(image3);
		bannerLayout.startScroll();
		bannerLayout.setOnItemClickListener(new BannerLayout.OnItemClickListener() {

			@Override
			public void onClick(int position, View v) {
				Intent toIntent = new Intent();
				Bundle bundle = new Bundle();
				// Positions follow the add order: 0 is the first image, 1 the second, 2 the third.
				// Any other position would start WebViewActivity with an empty bundle.
				if (position == 0) {
					bundle.putString("title", "购彩协议");
					bundle.putString("url", "http://banner-host.example/img/xieyi.html");
				} else if (position == 1) {
					bundle.putString("title", "优势");
					bundle.putString("url", "http://banner-host.example/img/youshi.html");
				} else if (position == 2) {
					bundle.putString("title", "帮助中心");
					bundle.putString("url", "http://banner-host.example/img/help.html");
				}
				toIntent.putExtras(bundle);

				toIntent.setClass(getActivity(), WebViewActivity.class);
				startActivity(toIntent);
			}
		});
		return rootView;
	}

	private void initView() {
		adapter = new LotteryTypeAdapter(mActivity);
		goucai_gridview.setAdapter(adapter);
		goucai_gridview.setOnItemClickListener(this);
		// The back button finishes the whole host activity, not just this fragment.
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Positions map to LotteryType codes 0 to 0, 1 to 6 and 2 to 5, passed unchanged under the
		// key LotteryType, so grid order and code must stay paired.
		switch (position) {
		case 0:
			bundle.putInt("LotteryType", 0);
			intent.putExtras(bundle);
			intent.setClass(mActivity, ElectionFiveActivity.class);
			startActivity(intent);
			break;
		case 1:
			bundle.putInt("LotteryType", 6);
			intent.putExtras(bundle);
			intent.setClass(mActivity, ElectionFiveActivity.class);
			startActivity(intent);
			break;
		case 2:
			bundle.putInt("LotteryType", 5);
			intent.putExtras(bundle);
			intent.setClass(mActivity, ElectionFiveActivity.class);
			startActivity(intent);
			break;
		case 3:
			// This entry starts its activity with no extras.
			intent.setClass(mActivity, ArrangeThreeActivity.class);
			startActivity(intent);
			break;
		case 4:
			// Positions 4 to 6 only show a toast; any position above 6 does nothing.
			Toast.makeText(mActivity, "开发中,敬请期待", Toast.LENGTH_SHORT).show();
			break;
		case 5:
			Toast.makeText(mActivity, "开发中,敬请期待", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(mActivity, "开发中,敬请期待", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
