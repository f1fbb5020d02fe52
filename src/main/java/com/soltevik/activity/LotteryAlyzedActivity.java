package com.soltevik.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.adapter.ConditionListAdapter;
import com.soltevik.adapter.LotteryAlyzedAdapter;
import com.soltevik.adapter.RedBallAdapters;
import com.soltevik.model.ConditionsInfo;
import com.soltevik.view.MyGridView;
import com.soltevik.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that shows a grid adapter and binds the header controls; this class handles its own view
 * clicks and grid item clicks.
 */
public class LotteryAlyzedActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener{
	@ViewInject(R.id.btn_back)
	ImageView btn_back;
	@ViewInject(R.id.image_arrows)
	ImageView image_arrows;
	@ViewInject(R.id.image_bg)
	private ImageView image_bg;
	@ViewInject(R.id.layout_guolv)
	private LinearLayout layout_guolv;
	@ViewInject(R.id.layout_result)
	private LinearLayout layout_result;
	@ViewInject(R.id.layout_clear)
	private LinearLayout layout_clear;
	@ViewInject(R.id.lotteryalyzed_listview)
	private MyListView lotteryalyzed_listview;
	@ViewInject(R.id.lotteryalyzed_gridview1)
	private MyGridView lotteryalyzed_gridview1;
	private LotteryAlyzedAdapter adapter1;
	private RedBallAdapters adapter;
	private ConditionListAdapter conditionListAdapter;

	private ToggleButton btn_balance_big;
	private ToggleButton btn_balance_deng;
	private ToggleButton btn_balance_small;
	private ToggleButton btn_fengdan;
	private ToggleButton btn_fenghe;
	private ToggleButton btn_fengshuang;
	private ToggleButton btn_fengzhi;
	private ToggleButton btn_longdan;
	private ToggleButton btn_longhe;
	private ToggleButton btn_longshuang;
	private ToggleButton btn_longzhi;
	private MyGridView gridView;
	private MyGridView gridView2;
	private MyGridView gridView3;
	private MyGridView gridView4;
	private MyGridView gridView5;
	private MyGridView gridView6;
	private LinearLayout lay_shouming;
	private LinearLayout lay_touzhu;
	private PopupWindow popupWindow;
	private String result;
	private Button sure_btn;
	private TextView tv_explain;

	private boolean isShow = true;
	@ViewInject(R.id.scrollView1)
	private ScrollView scrollView1;
	private Handler handler;
	@ViewInject(R.id.tv_guolv_result)
	private TextView tv_guolv_result;
	/**
	 * Created at declaration so they are never null, even before any selection is made.
	 */
	private ArrayList<Integer> checkedItems = new ArrayList<Integer>();
	private ArrayList<Integer> dancheckedItems = new ArrayList<Integer>();
	private ArrayList<Integer> dancheckedItems2 = new ArrayList<Integer>();
	private ArrayList<Integer> dancheckedItems3 = new ArrayList<Integer>();
	private ArrayList<Integer> dancheckedItems4 = new ArrayList<Integer>();
	private ArrayList<Integer> dancheckedItems5 = new ArrayList<Integer>();
	private ArrayList<Integer> dancheckedItems6 = new ArrayList<Integer>();
	private List<ConditionsInfo> conditionsList = new ArrayList<ConditionsInfo>();
	private String condition_result = "";
	/**
	 * Stays 0 when the intent has no extras or no "LotteryType" key.
	 */
	private int elevenType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_alyzed);
		// Must run after setContentView, since the @ViewInject fields are looked up in the
		// inflated layout; any use of them before this line finds them null.
		ViewUtils.inject(this);
		// Runs before the adapters and listeners are set up, so elevenType already holds the
		// launching value by then.
		getBundleData();
		// The second argument is passed as 0 whatever elevenType holds.
		adapter1 = new LotteryAlyzedAdapter(this, 0);
		lotteryalyzed_gridview1.setAdapter(adapter1);
		image_arrows.setOnClickListener(this);
		layout_guolv.setOnClickListener(this);
		layout_result.setOnClickListener(this);
		layout_clear.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		// Item taps on the grid reach onItemClick in this class; the clicks registered above reach
		// onClick.
		lotteryalyzed_gridview1.setOnItemClickListener(this);
	}

	// Reads the lottery type passed in by the launching intent
	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so this check keeps elevenType
		// at its default.
		if (bundle != null) {
			if (bundle.containsKey("LotteryType")) {
				// getInt returns 0 if the key maps to a value that is not an int.
				elevenType = bundle.getInt("LotteryType");
				Log.e("LotteryType+++++++", elevenType + "");
			}
		}
	}
}
