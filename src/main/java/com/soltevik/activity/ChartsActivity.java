/*
 * Hosts four fragments declared in the layout behind a four-tab bottom bar. onCreate registers
 * refreshHandler2 with the application so other code can post refresh messages here. It then finds
 * the fragments and hides all but the first, collects the tab icons and labels, and passes the
 * "type" extra to the first two fragments. Tab clicks go through myClick to switchFragment, which
 * recolours the bar, swaps the visible fragment and records the shown index in nowFragment.
 */
package com.soltevik.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.fragment.ChartMovesFragment;
import com.soltevik.fragment.DataSearchFragment;
import com.soltevik.fragment.LotteryResultsFragment;
import com.soltevik.model.ChartMovesInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表
 */
public class ChartsActivity extends FragmentActivity {

	/**
	 * Starts as the empty string rather than null; it is set only when the intent carries "type".
	 */
	public static String type = "";
	public static List<ChartMovesInfo> chartMovesInfos = new ArrayList<ChartMovesInfo>();

	@ViewInject(R.id.layout_lottery_results)
	private LinearLayout layout_lottery_results;
	@ViewInject(R.id.layout_data_search)
	private LinearLayout layout_data_search;
	@ViewInject(R.id.layout_chart_moves)
	private LinearLayout layout_chart_moves;
	@ViewInject(R.id.layout_missing_data)
	private LinearLayout layout_missing_data;
	@ViewInject(R.id.iv_lottery_results)
	private ImageView iv_lottery_results;
	@ViewInject(R.id.iv_data_search)
	private ImageView iv_data_search;
	@ViewInject(R.id.iv_chart_moves)
	private ImageView iv_chart_moves;
	@ViewInject(R.id.iv_missing_data)
	private ImageView iv_missing_data;
	@ViewInject(R.id.tv_lottery_results)
	private TextView tv_lottery_results;
	@ViewInject(R.id.tv_data_search)
	private TextView tv_data_search;
	@ViewInject(R.id.tv_chart_moves)
	private TextView tv_chart_moves;
	@ViewInject(R.id.tv_missing_data)
	private TextView tv_missing_data;

	private FragmentManager fragmentManager;
	private Fragment[] mFragments; // 该数组用来保存不同的Fragment，后面可以用来做选择判断
	private LotteryResultsFragment lotteryResultsFragment;
	private DataSearchFragment dataSearchFragment;
	private ChartMovesFragment chartMovesFragment;
	private ImageView[] images; // 定义一个ImageView的数组，备后面selector
	private TextView[] textViews; // 定义一个与上面对应的TextView的数组
	/**
	 * Index i holds the unselected icon for tab i, and image_checked holds the selected icon at
	 * the same index. Both arrays must keep the tab order: 0 lottery results, 1 data search, 2
	 * chart moves, 3 missing data.
	 */
	private int[] image_nomal = { R.drawable.lottery_results_image,
			R.drawable.data_search_image, R.drawable.chart_moves_image,
			R.drawable.missing_data_image };
	private int[] image_checked = { R.drawable.lottery_results_select_image,
			R.drawable.data_search_select_image,
			R.drawable.chart_moves_select_image,
			R.drawable.missing_data_select_image };
	/**
	 * Starts at 0 because initFragment leaves only fragment 0 visible.
	 */
	private int nowFragment = 0; // 当前Fragment

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charts);
		ViewUtils.inject(this);
		// The handler belongs to the main thread, so its messages are handled only after onCreate
		// returns, by which time initFragment has set the fragment fields it uses.
		SoltevikApplication.getInstance().setRefreshHandler2(refreshHandler2);

		initFragment();
		initNavigationBar();
		// Runs after initFragment because it calls into the fragment fields set there.
		getBundleData();
	}

	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("type")) {
			type = bundle.getString("type");
			// Both fragments get the same title, then setResult is called on the lottery results
			// fragment.
			lotteryResultsFragment.setTitle(type);
			dataSearchFragment.setTitle(type);
			lotteryResultsFragment.setResult();
		}
	}

	private void initFragment() {
		fragmentManager = getSupportFragmentManager(); // 初始化fragment管理器
		mFragments = new Fragment[4]; // 初始化一个fragment数组
		// The fragments come from the layout inflated by setContentView, so they can be found by
		// id right away in onCreate.
		mFragments[0] = fragmentManager
				.findFragmentById(R.id.fragment_lottery_results); // 找到码
		mFragments[1] = fragmentManager
				.findFragmentById(R.id.fragment_data_srearch); // 找到数据
		mFragments[2] = fragmentManager
				.findFragmentById(R.id.fragment_chart_moves); // 找到图表
		mFragments[3] = fragmentManager
				.findFragmentById(R.id.fragment_missing_data); // 找到遗漏
		// Only three fragments are cast to their classes; mFragments[3] stays a plain Fragment and
		// is only shown or hidden.
		lotteryResultsFragment = (LotteryResultsFragment) mFragments[0];
		dataSearchFragment = (DataSearchFragment) mFragments[1];
		chartMovesFragment = (ChartMovesFragment) mFragments[2];
		// Leaves only fragment 0 visible at start, which matches nowFragment being 0.
		fragmentManager.beginTransaction().hide(mFragments[1])
				.hide(mFragments[2]).hide(mFragments[3]).show(mFragments[0])
				.commit(); // 隐藏其他Fragment，显示firstfragment
	}

	private void initNavigationBar() {
		images = new ImageView[4];
		images[0] = iv_lottery_results;
		images[1] = iv_data_search;
		images[2] = iv_chart_moves;
		images[3] = iv_missing_data;

		textViews = new TextView[4];
		textViews[0] = tv_lottery_results;
		textViews[1] = tv_data_search;
		textViews[2] = tv_chart_moves;
		textViews[3] = tv_missing_data;
	}

	/**
	 * Wired up by ViewUtils.inject through this annotation rather than by setOnClickListener
	 * calls.
	 */
	@OnClick({ R.id.layout_lottery_results, R.id.layout_data_search,
			R.id.layout_chart_moves, R.id.layout_missing_data })
	public void myClick(View view) { // 设定一个点击方法
		switch (view.getId()) {
		case R.id.layout_lottery_results:
			switchFragment(nowFragment, 0);
			break;
		case R.id.layout_data_search:
			switchFragment(nowFragment, 1);
			break;
		case R.id.layout_chart_moves:
			switchFragment(nowFragment, 2);
			break;
		case R.id.layout_missing_data:
			switchFragment(nowFragment, 3);
			break;
		default:
			break;
		}
	}

	/**
	 * 切换不同的fragment。
	 * 
	 * @param fragmentFrom
	 *            当前的fragment
	 * @param fragmentTo
	 *            将要切换到的fragment
	 */
	private void switchFragment(int fragmentFrom, int fragmentTo) {
		// Clicking the tab that is already selected does nothing: no recolouring and no
		// transaction.
		if (fragmentFrom == fragmentTo) {
			return;
		} // from和to相同就return出去，不相同再跑下面的代码
		int index = fragmentTo; // 在图片数组中准备将被显示的图片角标
		// Exactly one tab gets the selected icon and highlight colour. For example, fragmentTo 2
		// sets images[2] to chart_moves_select_image, and tabs 0, 1 and 3 get their normal icons
		// and gray text.
		for (int i = 0; i < 4; i++) {
			if (index == i) {
				images[index].setBackgroundResource(image_checked[index]);
				textViews[index].setTextColor(getResources().getColor(
						R.color.lottery_bottom_tv_color));
			} else {
				images[i].setBackgroundResource(image_nomal[i]);
				textViews[i].setTextColor(getResources().getColor(
						R.color.tv_gray));
			}
		}
		// 切入的代码
		fragmentManager.beginTransaction().hide(mFragments[fragmentFrom])
				.show(mFragments[fragmentTo]).commitAllowingStateLoss();
		// Updated only after the transaction is queued, so the next switch hides the fragment
		// shown here.
		nowFragment = fragmentTo; // 当前数字设定完毕
	}

	private Handler refreshHandler2 = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			// Code 10001 calls setResult on the lottery results fragment, code 10078 calls
			// setPlanResult on the data search fragment, and any other code is ignored.
			switch (msg.what) {
			case 10001:
				lotteryResultsFragment.setResult();
				break;
			case 10078:
				dataSearchFragment.setPlanResult();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
}
