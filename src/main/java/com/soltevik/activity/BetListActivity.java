/*
 * Lists the bet records kept in the local xUtils database for one lottery type, totals their money
 * and bet count with the multiplier and period fields, and lets the user add random bets, delete
 * one, clear all, or hand the list to the payment, chase-number or group-buy screens. The listData
 * field mirrors the database query for the current LotteryType, so every path that changes the
 * database reloads or edits listData and then calls setBetInfo to refresh the totals.
 * getBundleData must run before initData, because the query filters on the LotteryType it reads
 * from the intent. The text watchers on the period and multiplier fields also call setBetInfo, so
 * every button that writes to those fields refreshes the totals as well.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.adapter.BetListAdapter;
import com.soltevik.config.AppConfig;
import com.soltevik.model.BetRecord;
import com.soltevik.util.AssistUtil;
import com.soltevik.view.CustomProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 投注号码及投注详情列表
 */
public class BetListActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.touzhu_type)
	private TextView titleview;
	@ViewInject(R.id.leftmenu_left_arrow)
	private ImageView btn_back;
	@ViewInject(R.id.betlist_listView)
	private ListView lv;
	@ViewInject(R.id.btn_checkbox)
	private CheckBox pro_checkbox;
	@ViewInject(R.id.btn_sure)
	private Button btn_sure;
	@ViewInject(R.id.btn_avan)
	private Button btn_avan;
	@ViewInject(R.id.rl_list_clear)
	private RelativeLayout ll_trash;
	/**
	 * Sent as IsStopTrace when paying; the period watcher ticks it whenever more than one period
	 * is entered and unticks it otherwise.
	 */
	@ViewInject(R.id.checkBox1)
	private CheckBox checkBox;
	@ViewInject(R.id.betlist_money)
	private TextView tv_betMoney;
	
	@ViewInject(R.id.tv_protocol)
	private TextView tv_protocol;
	@ViewInject(R.id.rl_add1)
	private TextView rl_add1;
	@ViewInject(R.id.rl_add2)
	private TextView rl_add2;
	@ViewInject(R.id.rl_add3)
	private TextView rl_add3;
	@ViewInject(R.id.b_add)
	private Button bAdd;
	@ViewInject(R.id.b_reduce)
	private Button bReduce;
	@ViewInject(R.id.b_add1)
	private Button bAdd1;
	@ViewInject(R.id.b_reduce1)
	private Button bReduce1;
	@ViewInject(R.id.btn_collaboratebuy)
	private Button btn_collaboratebuy;
	

	@ViewInject(R.id.touzhu_detail)
	private TextView tv_betDetails;
	/**
	 * Number of periods to buy; setBetInfo multiplies the total by this value, and the pay handler
	 * sends it as qishu.
	 */
	@ViewInject(R.id.et_zhuiqi)
	private EditText et_zhuiqi;
	/**
	 * Bet multiplier, capped at 999 by its watcher and sent as beishu.
	 */
	@ViewInject(R.id.et_beishu)
	private EditText et_beishu;
	
	/**
	 * In-memory copy of the stored records for LotteryType, bound to the adapter; it stays null if
	 * the first query throws.
	 */
	private List<BetRecord> listData;
	/**
	 * Empty list used to blank the adapter just before leaving for the payment screen.
	 */
	private List<BetRecord> listData_null;
	/**
	 * Stays 67 unless the intent carries "type"; it drives the database filter, the random-bet
	 * dispatch and the issue chosen for new records.
	 */
	private int LotteryType=67;
	/**
	 * randomType picks the play for the 3D and Kuai-3 generators; bigfrag and menuType pick the
	 * form and label for the 11-choose-5 generator.
	 */
	private String randomType = "";
	private String title = "";
	private String bigfrag = "";
	private String menuType = "";
	/**
	 * How many numbers the 11-choose-5 generator draws when bigfrag is "0".
	 */
	private int amlType = 2;
	private BetListAdapter adapter;
	/**
	 * Sums over listData kept by setBetInfo; totalMoney × multiplier × periods gives betMoney,
	 * which is sent to the payment screen.
	 */
	private int totalMoney;
	private int totalBetNum;//投注数
	private double betMoney;
	private int beishu;
	private int zhuiqi;
	private ArrayList<Integer> rewordmoney=new ArrayList<Integer>();
	/**
	 * Created on first use and reused, so repeated initData calls do not build a new dialog.
	 */
	private CustomProgressDialog progressDialog=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_betlist);
		// The annotated view fields are null until this injection runs, so it must come before any
		// listener is attached.
		ViewUtils.inject(this);
		tv_protocol.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		btn_avan.setOnClickListener(this);
		ll_trash.setOnClickListener(this);
		rl_add1.setOnClickListener(this);
		rl_add2.setOnClickListener(this);
		rl_add3.setOnClickListener(this);
		btn_collaboratebuy.setOnClickListener(this);
		// Reading the extras first matters because initData filters on LotteryType and the title
		// view is filled in here.
		getBundleData();
		initData(LotteryType);
		addListener();
		et_zhuiqi.addTextChangedListener(new TextWatcher() {
		
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String zhuiqi=et_zhuiqi.getText().toString();
				if(zhuiqi!=null&&!zhuiqi.equals("")){
					// Any non-empty text is parsed, and the value toggles the stop-trace box
					// before the upper bound is checked.
					int qishu=Integer.valueOf(zhuiqi);
					if(qishu>1){
						checkBox.setChecked(true);
					}else{
						checkBox.setChecked(false);
					}
					// Calling setText from inside the watcher fires it again with "158", so the
					// nested call refreshes the totals, and then this outer call runs setBetInfo
					// once more.
					if(qishu>158){
						et_zhuiqi.setText("158");
						Toast.makeText(BetListActivity.this, "最大追期155期", Toast.LENGTH_SHORT).show();
					}
				}else{
					checkBox.setChecked(false);
				}
				// Runs even when the field is empty; setBetInfo then uses only the multiplier
				// branch or, if both fields are empty, leaves the displayed totals as they were.
				setBetInfo();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		et_beishu.addTextChangedListener(new TextWatcher() {
		
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String beiShu=et_beishu.getText().toString();
				// Unlike the period watcher, an empty multiplier skips setBetInfo, so the last
				// shown totals remain.
				if(beiShu!=null&&!beiShu.equals("")){
					if(Integer.valueOf(beiShu)>999){
						Toast.makeText(BetListActivity.this, "最大投注倍数999", Toast.LENGTH_SHORT).show();
						et_beishu.setText("999");
					}
					setBetInfo();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
		
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	
	private void getBundleData(){
		// Each key is optional; a missing key leaves the field at its default, for example
		// LotteryType stays 67 and amlType stays 2.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null && bundle.containsKey("type")){
			LotteryType = bundle.getInt("type");
			Log.e("LotteryType+++++++", LotteryType+"");
			// Type 1 hides the chase-number button, so that flow cannot be reached for it.
			if(LotteryType==1 ){
				btn_avan.setVisibility(View.GONE);
			}
		}
		if(bundle != null && bundle.containsKey("title")){
			title = bundle.getString("title");
			if(title!=null){
				titleview.setText(title);
			}
		}
		if(bundle != null && bundle.containsKey("randomType")){
			randomType = bundle.getString("randomType");
		}
		if(bundle != null && bundle.containsKey("bigfrag")){
			bigfrag  = bundle.getString("bigfrag");
		}
		if(bundle != null && bundle.containsKey("menuType")){
			menuType = bundle.getString("menuType");
		}
		if(bundle != null && bundle.containsKey("amlType")){
			amlType = bundle.getInt("amlType");
		}
	}
	
	
	/**
	 * 删除一个投注记录
	 */
	public void deletItem(int itemId, int index) {
		try {
			// A database failure is only logged; the row is still removed from listData below, so
			// the screen and the totals drop it either way.
			AppConfig.dbUtils.deleteById(BetRecord.class, itemId);
		}catch (DbException e) {
			e.printStackTrace();
		}
		// The index must be the record's position in listData, which is the list the adapter
		// shows.
		listData.remove(index);
		setBetInfo();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置投注信息
	 */
	private void setBetInfo(){
		// Totals are rebuilt from zero on each call; if listData is null, the previous totals are
		// kept. Example: records with money 2 and 4 and bet counts 1 and 2 give totalMoney 6 and
		// totalBetNum 3.
		if(listData!=null){
			totalMoney = 0;
			totalBetNum = 0;//投注数
			for(int i=0;i<listData.size();i++){
				 totalMoney+=(listData.get(i)).getBetMoney();
				 totalBetNum+=listData.get(i).getBetNumber();
			}
		}
		String zhuiqiString = et_zhuiqi.getText().toString().trim();
		String beishuString = et_beishu.getText().toString().trim();
		int money;
		// Both fields filled: with totalMoney 6, multiplier "2" and periods "3", money is 6×2×3 =
		// 36 and the detail reads "3注X2倍X3期".
		if(zhuiqiString!=null&&!zhuiqiString.equals("")&&beishuString!=null&&!beishuString.equals("")){
			beishu = Integer.valueOf(beishuString);
			zhuiqi = Integer.valueOf(zhuiqiString);
			money = totalMoney*beishu*zhuiqi;
			betMoney=money;
			tv_betDetails.setText(totalBetNum+"注X"+beishu+"倍X"+zhuiqi+"期");
			tv_betMoney.setText(money+"");//设置下注金额
		}else{
			// Only the periods filled: the multiplier is taken as 1, so periods "3" with
			// totalMoney 6 gives 18.
			if(zhuiqiString!=null&&!zhuiqiString.equals("")){
				beishu = 1;
				zhuiqi = Integer.valueOf(zhuiqiString);
				money = totalMoney*beishu*zhuiqi;
				betMoney=money;
				tv_betDetails.setText(totalBetNum+"注X"+beishu+"倍X"+zhuiqi+"期");
				tv_betMoney.setText(money+"");//设置下注金额
			}else{
				// Only the multiplier filled: periods count as 0, so the money shown is always 0
				// in this branch.
				if(beishuString!=null&&!beishuString.equals("")){
					zhuiqi = 0;
					beishu = Integer.valueOf(beishuString);
					money = totalMoney*beishu*zhuiqi;
					betMoney=money;
					tv_betDetails.setText(totalBetNum+"注X"+beishu+"倍X"+zhuiqi+"期");
					tv_betMoney.setText(money+"");//设置下注金额
	        }
			}
		}
	}

	
	/**
	 * 读取数据库的投注列表
	 */
	private void initData(int type) {
		// The query below runs on the UI thread, so the dialog is shown and then cancelled within
		// this same call.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
		try {
			// Loads only the records of this lottery type, sorted on the Id column with the
			// descending flag set.
			listData = AppConfig.dbUtils.findAll(Selector.from(BetRecord.class).orderBy("Id",true).where("LotteryType", "=", type));
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		// Made here so that listData_null exists before the pay button can use it.
		listData_null= new ArrayList<BetRecord>();
		setBetInfo();
		adapter = new BetListAdapter(this, listData);
		lv.setAdapter(adapter);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	private void addListener() {
		// Period plus button: an empty field is first set to "1" and then incremented, so it ends
		// at "2"; each setText fires the period watcher and refreshes the totals.
		bAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int num;
				String zhuiqi = et_zhuiqi.getText().toString();
				if (!AssistUtil.isEmpty(zhuiqi)) {
					 num = Integer.valueOf(et_zhuiqi.getText().toString());
						num++;
						et_zhuiqi.setText(Integer.toString(num));
				}else{
					et_zhuiqi.setText("1");
					 num = Integer.valueOf(et_zhuiqi.getText().toString());
						num++;
						et_zhuiqi.setText(Integer.toString(num));
				}
			}
		});

		// Period minus button: the value never drops below 1, so "1" stays "1" and an empty field
		// becomes "1".
		bReduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int num;
				String zhuiqi = et_zhuiqi.getText().toString();
				if (!AssistUtil.isEmpty(zhuiqi)) {
					 num = Integer.valueOf(et_zhuiqi.getText().toString());
						num--;
						if(num < 1){
							num = 1;
						}
						et_zhuiqi.setText(Integer.toString(num));
				}else{
					et_zhuiqi.setText("1");
						num = Integer.valueOf(et_zhuiqi.getText().toString());
						num--;
						if(num < 1){
							num = 1;
						}
						et_zhuiqi.setText(Integer.toString(num));
				}
			}
		});

		// Multiplier plus button, following the same empty-to-"2" path as the period plus button.
		bAdd1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int num;
				String beishu = et_beishu.getText().toString();
				if (!AssistUtil.isEmpty(beishu)) {
					 num = Integer.valueOf(et_beishu.getText().toString());
						num++;
						et_beishu.setText(Integer.toString(num));
				}else{
					et_beishu.setText("1");
					 num = Integer.valueOf(et_beishu.getText().toString());
						num++;
						et_beishu.setText(Integer.toString(num));
				}
			}
		});

		// Multiplier minus button: the value floors at 1, and an empty field is set to "1" without
		// a decrement.
		bReduce1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int num;
				String beishu = et_beishu.getText().toString();
				if (!AssistUtil.isEmpty(beishu)) {
					 num = Integer.valueOf(et_beishu.getText().toString());
						num--;
						if(num <=  1 ){
							num = 1;
						}
						et_beishu.setText(Integer.toString(num));
				}else{
					et_beishu.setText("1");
					 num = Integer.valueOf(et_beishu.getText().toString());
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back deletes the stored records of this screen before finishing, the same as the
		// on-screen back arrow; with no records it only finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(listData!=null && listData.size() != 0){
				removebetting();
				finish();
			}else{
				  finish();
			}
		}
		// Returns false for every key, including back.
		return false;
	}
	
	public void removebetting(){
		try {
			// Deletes from the database exactly the rows held in listData; a failure is only
			// logged.
			AppConfig.dbUtils.deleteAll(listData);
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		try {
			// Re-reads from the database instead of clearing listData, so listData afterwards
			// holds whatever rows of this type remain.
			listData = AppConfig.dbUtils.findAll(Selector.from(BetRecord.class).orderBy("Id",true). where("LotteryType", "=", LotteryType));
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		// A new adapter is bound to the new list, and setBetInfo then recomputes the totals from
		// it.
		adapter = new BetListAdapter(this, listData);
		lv.setAdapter(adapter);
		setBetInfo();
	}

	private void getRandomBet(int type) {
		
		// Type 1 goes to the three-digit generator, 68, 69, 338 and 337 go to their own
		// generators, and any other value, including the default 67, goes to the 11-choose-5
		// generator.
		if(type == 1){
			getRandomBet67();
		}else if(type == 68){
			getRandomBet68();
		}else if(type == 69){
			getRandomBet69();
		}else if(type == 338){
			getRandomBet338();
		}else if(type == 337){
			getRandomBet337();
		}else {
			getRandomBet978();
		}
	}
	
	/**
	 * 11选5 随机号码
	 */
	private void getRandomBet978() {
		String betString = "";
		// bigfrag "0" builds one comma-separated group of amlType numbers; "1" and "2" build two
		// or three positions separated by "|"; any other value saves nothing.
		if(bigfrag.equals("0")){
			int n = amlType;
			// Draws amlType numbers with AssistUtil.randomArray using 11 as its first argument;
			// single digits get a leading zero, so 3 and 8 become "03,08".
			int[] RandomArr = AssistUtil.randomArray(11, n);
			for (int i = 0; i < n; i++) {
				int num = RandomArr[i];
				String s;
				if(num<10){
					s = "0"+num;
				}else{
					s = num+"";
				}
				betString += s + ",";
			}
			// Removes the trailing comma left by the loop; this relies on at least one number
			// having been appended.
			betString = betString.substring(0, betString.length() - 1);
			BetRecord betrecord = new BetRecord();
			// menuType picks the play label and its type id; a value outside this list leaves both
			// unset on the saved record.
			if(menuType.equals("2")){
				betrecord.setBetType("任选二");
				betrecord.setBetTypeId("1");
			}else if(menuType.equals("3")){
				betrecord.setBetType("任选三");
				betrecord.setBetTypeId("2");
			}else if(menuType.equals("4")){
				betrecord.setBetType("任选四");
				betrecord.setBetTypeId("3");				
			}else if(menuType.equals("5")){
				betrecord.setBetType("任选五");
				betrecord.setBetTypeId("4");				
			}else if(menuType.equals("6")){
				betrecord.setBetType("任选六");
				betrecord.setBetTypeId("5");				
			}else if(menuType.equals("7")){
				betrecord.setBetType("任选七");
				betrecord.setBetTypeId("6");				
			}else if(menuType.equals("8")){
				betrecord.setBetType("任选八");
				betrecord.setBetTypeId("7");				
			}else if(menuType.equals("11")){
				betrecord.setBetType("前一直选");
				betrecord.setBetTypeId("0");				
			}else if(menuType.equals("12")){
				betrecord.setBetType("前二组选");
				betrecord.setBetTypeId("9");				
			}else if(menuType.equals("13")){
				betrecord.setBetType("前三组选");
				betrecord.setBetTypeId("11");				
			}
			betrecord.setLotteryType(LotteryType);
			betrecord.setLotteryName(title+ "");
			betrecord.setBetMoney(2);
			betrecord.setBetNumber(1);
			// Only types 0, 6 and 5 get an issue number here; other types save the record without
			// one.
			if(LotteryType==0){
				betrecord.setIssue(AppConfig.SYXW_Issue);
			}else if(LotteryType==6){
				betrecord.setIssue(AppConfig.ZJSYXW_Issue);
			}else if(LotteryType==5){
				betrecord.setIssue(AppConfig.AHSYXW_Issue);
			}
			betrecord.setBetString(betString);
			try {
				AppConfig.dbUtils.save(betrecord);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}else{
			// Two positions separated by "|", for example 3 and 11 give "03|11", saved with type
			// id "8".
			if(bigfrag.equals("1")){
				int[] RandomArr1 = AssistUtil.randomArray(11, 2);
				int num = RandomArr1[0];
				int num1 = RandomArr1[1];
				String s;			
				if (num < 10) {
					s = "0" + num;
				} else {
					s = num + "";
				}
				String s1;			
				if (num1 < 10) {
					s1 = "0" + num1;
				} else {
					s1 = num1 + "";
				}
				betString += s + "|" + s1;
				BetRecord betrecord = new BetRecord();
				betrecord.setLotteryType(LotteryType);
				betrecord.setLotteryName(title+ "");
				betrecord.setBetMoney(2);
				betrecord.setBetNumber(1);
				if(LotteryType==0){
					betrecord.setIssue(AppConfig.SYXW_Issue);
				}else if(LotteryType==6){
					betrecord.setIssue(AppConfig.ZJSYXW_Issue);
				}else if(LotteryType==5){
					betrecord.setIssue(AppConfig.AHSYXW_Issue);
				}
				betrecord.setBetString(betString);
				betrecord.setBetType("前二直选");
				betrecord.setBetTypeId("8");
				try {
					AppConfig.dbUtils.save(betrecord);
				} catch (DbException e) {
					e.printStackTrace();
				}			
			}else if(bigfrag.equals("2")){
				// Three positions separated by "|", for example "01|07|10", saved with type id
				// "10".
				int[] RandomArr1 = AssistUtil.randomArray(11, 3);
				int num = RandomArr1[0];
				int num1 = RandomArr1[1];
				int num2 = RandomArr1[2];
				String s;			
				if (num < 10) {
					s = "0" + num;
				} else {
					s = num + "";
				}
				String s1;			
				if (num1 < 10) {
					s1 = "0" + num1;
				} else {
					s1 = num1 + "";
				}
				String s2;			
				if (num2 < 10) {
					s2 = "0" + num2;
				} else {
					s2 = num2 + "";
				}
				betString += s + "|" + s1+"|"+s2;
				BetRecord betrecord = new BetRecord();
				betrecord.setLotteryType(LotteryType);
				betrecord.setLotteryName(title+ "");
				betrecord.setBetMoney(2);
				betrecord.setBetNumber(1);
				if(LotteryType==0){
					betrecord.setIssue(AppConfig.SYXW_Issue);
				}else if(LotteryType==6){
					betrecord.setIssue(AppConfig.ZJSYXW_Issue);
				}else if(LotteryType==5){
					betrecord.setIssue(AppConfig.AHSYXW_Issue);
				}
				betrecord.setBetString(betString);
				betrecord.setBetType("前三直选");
				betrecord.setBetTypeId("10");
				try {
					AppConfig.dbUtils.save(betrecord);
				} catch (DbException e) {
					e.printStackTrace();
				}	
				
			}
		}
	}
	
	/**
	 * 七乐彩 随机号码
	 */
	private void getRandomBet337() {
		String betString = "";
		// Seven numbers from AssistUtil.randomArray with 30 as its first argument, zero-padded and
		// comma-joined, for example "02,05,11,…".
		int[] RandomArr = AssistUtil.randomArray(30, 7);
		for (int i = 0; i < 7; i++) {
			int num = RandomArr[i];
			String s;
			if(num<10){
				s = "0"+num;
			}else{
				s = num+"";
			}
			betString += s + ",";
		}
		betString = betString.substring(0, betString.length() - 1);
		BetRecord betrecord = new BetRecord();
		// The lottery type and name are fixed here rather than taken from LotteryType and title,
		// so the record is found by the type-337 query.
		betrecord.setLotteryType(337);
		betrecord.setLotteryName("七乐彩");
		betrecord.setBetMoney(2);
		betrecord.setBetNumber(1);
		betrecord.setIssue(AppConfig.QLC_Issue);
		betrecord.setBetString(betString);
		betrecord.setBetType("普通");
		betrecord.setBetTypeId("507");
		try {
			AppConfig.dbUtils.save(betrecord);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 福彩3D 随机号码
	 * 
	 */
	private void getRandomBet338() {
		String betString = "";
		// randomType must match one of the three strings exactly; any other value saves nothing.
		if(randomType.equals("福彩3D-直选")){
			// Each position is drawn separately with arguments (9, 0, 1) and only its first
			// element is used, so the three digits are independent, for example "4|0|4".
			int[] RandomArr1 = AssistUtil.randomArray(9,0,1);
			int[] RandomArr2 = AssistUtil.randomArray(9,0,1);
			int[] RandomArr3 = AssistUtil.randomArray(9,0,1);
			betString =RandomArr1[0] +"|"+ RandomArr2[0]+"|"+RandomArr3[0];
			BetRecord betrecord = new BetRecord();
			betrecord.setLotteryType(338);
			betrecord.setLotteryName("福彩3D");
			betrecord.setBetMoney(2);
			betrecord.setBetNumber(1);
			betrecord.setIssue(AppConfig.FC3D_Issue);
			betrecord.setBetString(betString);
			betrecord.setBetType("直选");
			betrecord.setBetTypeId("917");
			try {
				AppConfig.dbUtils.save(betrecord);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}else if(randomType.equals("福彩3D-组三")){
			// Two digits comma-joined, for example "2,7"; this form is saved as two bets costing
			// 4, unlike the other forms, which cost 2.
			int[] RandomArr4 = AssistUtil.randomArray(9,0,2);
			for (int i = 0; i < 2; i++) {
				int num = RandomArr4[i];
				String s  = num+"";
				betString += s + ",";
			}
			betString = betString.substring(0, betString.length() - 1);
			BetRecord betrecord = new BetRecord();
			betrecord.setLotteryType(338);
			betrecord.setLotteryName("福彩3D");
			betrecord.setBetMoney(4);
			betrecord.setBetNumber(2);
			betrecord.setIssue(AppConfig.FC3D_Issue);
			betrecord.setBetString(betString);
			betrecord.setBetType("组三");
			betrecord.setBetTypeId("918");
			try {
				AppConfig.dbUtils.save(betrecord);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}else if(randomType.equals("福彩3D-组六")){
			// Three digits comma-joined, saved as one bet costing 2.
			int[] RandomArr5 = AssistUtil.randomArray(9,0,3); 
			for (int i = 0; i <3; i++) {
				int num = RandomArr5[i];
				String s  = num+"";
				betString += s + ",";
			}
			betString = betString.substring(0, betString.length() - 1);
			BetRecord betrecord = new BetRecord();
			betrecord.setLotteryType(338);
			betrecord.setLotteryName("福彩3D");
			betrecord.setBetMoney(2);
			betrecord.setBetNumber(1);
			betrecord.setIssue(AppConfig.FC3D_Issue);
			betrecord.setBetString(betString);
			betrecord.setBetType("组六");
			betrecord.setBetTypeId("919");
			try {
				AppConfig.dbUtils.save(betrecord);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 快3 随机号码
	 */
	private void getRandomBet69() {
		// Each play below builds its own bet string and type id, and all of them save one bet
		// costing 2 under type 69 with the Kuai-3 issue.
		if(randomType.equals("和值")){
			// getRandom(4, 17) returns a sum value between 4 and 17 as text.
			String betString = getRandom(4, 17);//玩法和值为4-17里随机一个
			BetRecord betrecord = new BetRecord();
			betrecord.setLotteryType(69);
			betrecord.setLotteryName("快三");
			betrecord.setBetMoney(2);
			betrecord.setBetNumber(1);
			betrecord.setIssue(AppConfig.KS_Issue);
			betrecord.setBetString(betString);
			betrecord.setBetType("普通—和值");
			betrecord.setBetTypeId("96");
			try {
				AppConfig.dbUtils.save(betrecord);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}else if(randomType.equals("普通—三同号")){
			// nextInt(7) returns an index from 0 to 6, so index 6 selects the combined string with
			// all six triples and is saved under type id "97" instead of "98".
			int i = new Random().nextInt(7);
			String[]list = {"111","222","333","444","555","666","111,222,333,444,555,666"};
			String betString = list[i];
			BetRecord betrecord = new BetRecord();
			betrecord.setLotteryType(69);
			betrecord.setLotteryName("快三");
			betrecord.setBetMoney(2);
			betrecord.setBetNumber(1);
			betrecord.setIssue(AppConfig.KS_Issue);
			betrecord.setBetString(betString);
			if(i==6){
				betrecord.setBetType("普通—三通选");
				betrecord.setBetTypeId("97");
			}else{
				betrecord.setBetType("普通—三同号");
				betrecord.setBetTypeId("98");
			}
			try {
				AppConfig.dbUtils.save(betrecord);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}else if(randomType.equals("普通—二同号单选")){
			// The first drawn number is doubled and the second follows a "|", so 3 and 5 give
			// "33|5".
			int[] RandomArr = AssistUtil.randomArray(6, 2);
			String i = RandomArr[0]+"";
			String betString = i+""+i;
			String j = RandomArr[1]+"";
			betString = betString + "|" + j;
			BetRecord betrecord = new BetRecord();
			betrecord.setBetString(betString);
			betrecord.setLotteryType(69);
			betrecord.setLotteryName("快三");
			betrecord.setBetType("普通—二同号单选");
			betrecord.setBetTypeId("100");
			betrecord.setBeiShu("1");
			betrecord.setIssue(AppConfig.KS_Issue);
			betrecord.setBetMoney(2);
			betrecord.setBetNumber(1);
			try {
				AppConfig.dbUtils.save(betrecord);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}else if(randomType.equals("普通—三不同")){
			int[] RandomArr = AssistUtil.randomArray(6, 3);
			// Sorting puts the numbers in ascending order, so a draw of {5, 1, 3} is saved as
			// "1,3,5".
			Arrays.sort(RandomArr);
			String betString = RandomArr[0]+","+RandomArr[1]+","+RandomArr[2];
			BetRecord betrecord = new BetRecord();
			betrecord.setBetString(betString);
			betrecord.setLotteryType(69);
			betrecord.setLotteryName("快三");
			betrecord.setBetType("普通—三不同");
			betrecord.setBetTypeId("101");
			betrecord.setBeiShu("1");
			betrecord.setIssue(AppConfig.KS_Issue);
			betrecord.setBetMoney(2);
			betrecord.setBetNumber(1);
			try {
				AppConfig.dbUtils.save(betrecord);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}else if(randomType.equals("普通—二不同")){
			int[] RandomArr = AssistUtil.randomArray(6, 2);
			String betString ;
			// The smaller of the two numbers is written first, so 6 and 2 give "2,6".
			if(RandomArr[0]<RandomArr[1]){
				betString  = RandomArr[0]+","+RandomArr[1];
			}else{
				betString  = RandomArr[1]+","+RandomArr[0];
			}
			BetRecord betrecord = new BetRecord();
			betrecord.setBetString(betString );
			betrecord.setLotteryType(69);
			betrecord.setLotteryName("快三");
			betrecord.setBetType("普通—二不同");
			betrecord.setBetTypeId("102");
			betrecord.setBeiShu("1");
			betrecord.setIssue(AppConfig.KS_Issue);
			betrecord.setBetMoney(2);
			betrecord.setBetNumber(1);
			try {
				AppConfig.dbUtils.save(betrecord);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}else if(randomType.equals("普通—二同号复选")){
			// One number, doubled, for example "44".
			int[] RandomArr = AssistUtil.randomArray(6, 1);
			String i = RandomArr[0]+"";
			String betString = i+""+i;
			BetRecord betrecord = new BetRecord();
			betrecord.setBetString(betString );
			betrecord.setLotteryType(69);
			betrecord.setLotteryName("快三");
			betrecord.setBetType("普通—二同号复选");
			betrecord.setBetTypeId("500");
			betrecord.setBeiShu("1");
			betrecord.setBetMoney(2);
			betrecord.setIssue(AppConfig.KS_Issue);
			betrecord.setBetNumber(1);
			try {
				AppConfig.dbUtils.save(betrecord);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}else if(randomType.equals("胆拖—三不同")){
			String betString ;
			// A coin flip decides whether one or two numbers sit before the "#", giving either
			// "a#b,c" or "a,b#c".
			if(new Random().nextInt(2)==0){							    
				int[] RandomArr = AssistUtil.randomArray(6, 3);
				betString = RandomArr[0]+"#"+RandomArr[1]+","+RandomArr[2];
			}else{
				int[] RandomArr = AssistUtil.randomArray(6, 3);
				betString = RandomArr[0]+","+RandomArr[1]+"#"+RandomArr[2];
			}
			BetRecord betrecord = new BetRecord();
			betrecord.setBetString(betString);
			betrecord.setLotteryType(69);
			betrecord.setLotteryName("快三");
			betrecord.setBetType("胆拖—三不同");
			betrecord.setBetTypeId("101");
			betrecord.setBeiShu("1");
			betrecord.setIssue(AppConfig.KS_Issue);
			betrecord.setBetMoney(2);
			betrecord.setBetNumber(1);
			try {
				AppConfig.dbUtils.save(betrecord);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}else if(randomType.equals("胆拖—二不同")){
			// The first number sits before "#", for example "2#5".
			int[] RandomArr = AssistUtil.randomArray(6, 2);
			String betString = RandomArr[0]+"#"+RandomArr[1];
			BetRecord betrecord = new BetRecord();
			betrecord.setBetString(betString);
			betrecord.setLotteryType(69);
			betrecord.setLotteryName("快三");
			betrecord.setBetType("胆拖—二不同");
			betrecord.setBetTypeId("102");
			betrecord.setBeiShu("1");
			betrecord.setIssue(AppConfig.KS_Issue);
			betrecord.setBetMoney(2);
			betrecord.setBetNumber(1);
			try {
				AppConfig.dbUtils.save(betrecord);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 排列3 随机号码
	 */
	private void getRandomBet67() {
		// Each digit is drawn separately and written without padding, since both branches of each
		// check produce the same string.
		int[] RandomArr1 = AssistUtil.randomArray(9, 0, 1);
		int num = RandomArr1[0];
		String s;
		if(num<10){
			s = num+"";
		}else{
			s = num+"";
		}

		int[] RandomArr2 = AssistUtil.randomArray(9, 0, 1);
		int num1 = RandomArr2[0];
		String s1;
		if(num1<10){
			s1 = num1+"";
		}else{
			s1 = num1+"";
		}

		int[] RandomArr3 = AssistUtil.randomArray(9, 0, 1);
		int num2 = RandomArr3[0];
		String s2;
		if(num2<10){
			s2 = num2+"";
		}else{
			s2 = num2+"";
		}
		// Three digits joined by "|", for example "7|0|3".
		String betString = s+"|"+s1+"|"+s2;
		BetRecord betrecord = new BetRecord();
		betrecord.setLotteryType(LotteryType);
		betrecord.setLotteryName(title+ "");
		betrecord.setBetMoney(2);
		betrecord.setBetNumber(1);
		// Uses the SYXW issue whatever LotteryType is, and sets a type id only when LotteryType is
		// 1.
		betrecord.setIssue(AppConfig.SYXW_Issue);
		betrecord.setBetString(betString);
		betrecord.setBetType("排列3直选");
		if(LotteryType==1){
			betrecord.setBetTypeId("0");
		}
		try {
			AppConfig.dbUtils.save(betrecord);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 大乐透 随机号码
	 * 
	 */
	private void getRandomBet68() {
		String betString = "";
		// Five numbers with 35 as the first argument and two with 12 as the first argument; both
		// groups are zero-padded.
		int[] RandomArr1 = AssistUtil.randomArray(35, 5);	//随机5个前区号码
		int[] RandomArr2 = AssistUtil.randomArray(12, 2);	//随机2个后区号码
		for (int i = 0; i < 5; i++) {
			int num = RandomArr1[i];
			String s;
			if(num<10){
				s = "0"+num;
			}else{
				s = num+"";
			}
			betString += s + ",";
		}
		// The trailing comma of the first group is replaced by "|", so a full result looks like
		// "03,09,17,22,35|04,11".
		betString=betString.substring(0, betString.length() - 1)+"|";
		if (RandomArr2[0] < 10) {
			betString=betString+"0"+RandomArr2[0]+",";
			if(RandomArr2[1]<10){
				betString=betString+"0"+RandomArr2[1];
			}else{
				betString=betString+RandomArr2[1];
			}
		} else {
			betString=betString+RandomArr2[0]+",";
			if(RandomArr2[1]<10){
				betString=betString+"0"+RandomArr2[1];
			}else{
				betString=betString+RandomArr2[1];
			}
		}
		BetRecord betrecord = new BetRecord();
		betrecord.setLotteryType(68);
		betrecord.setLotteryName("大乐透");
		betrecord.setBetMoney(2);
		betrecord.setBetNumber(1);
		betrecord.setIssue(AppConfig.DLT_Issue);
		betrecord.setBetString(betString);
		betrecord.setBetType("普通");
		betrecord.setBetTypeId("76");
		try {
			AppConfig.dbUtils.save(betrecord);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 生成Min到Max之间的随机数
	 * @param min
	 * @param max
	 * @return s
	 */
	private String getRandom(int min,int max){
		Random random = new Random();
		// nextInt(max) gives 0 to max-1, and the modulo and offset move it into min..max; with 4
		// and 17, a draw of 15 gives 15 % 14 + 4 = 5.
		int s = random.nextInt(max)%(max-min+1) + min;
		return String.valueOf(s);
	}
	
	@Override
	public void onClick(View v) {
		// One Intent is shared by all branches; only the branches that start another screen fill
		// it in.
		Intent intent = new Intent();
		switch (v.getId()) {
		// The on-screen back arrow deletes the stored records before finishing, the same as the
		// hardware back key.
		case R.id.leftmenu_left_arrow:
			removebetting();
			finish();
			break;
		case R.id.btn_sure://确定投注
			// listData is tested for null before its size is read.
			if(listData != null&&listData.size()!=0 ){
				// Without the agreement box ticked, nothing is sent and a toast asks the user to
				// accept.
				if(pro_checkbox.isChecked()){
					Bundle bundle = new Bundle(); 
					bundle.putSerializable("listData", (Serializable) listData);
					String qishu = et_zhuiqi.getText().toString();
					// An empty or non-positive period count is replaced by "1", both in the field
					// and in the bundle.
					if(!AssistUtil.isEmpty(qishu)&&Integer.parseInt(qishu)>0){
						bundle.putString("qishu", et_zhuiqi.getText().toString());
					}else{
						et_zhuiqi.setText("1");
						bundle.putString("qishu", et_zhuiqi.getText().toString());
					}
					String beishu = et_beishu.getText().toString();
					if(!AssistUtil.isEmpty(beishu)){
						bundle.putString("beishu", et_beishu.getText().toString());
					}else{
						et_beishu.setText("1");
						bundle.putString("beishu", et_beishu.getText().toString());
					}				
					bundle.putString("zhufu_detail", tv_betDetails.getText().toString());
					bundle.putDouble("zhufu_money", betMoney);
					bundle.putInt("type", LotteryType);			
					// Sent as "1" or "0" as the IsStopTrace extra.
					if(checkBox.isChecked()){
						bundle.putString("IsStopTrace", "1");//中出大奖停止投注
					}else{
						bundle.putString("IsStopTrace", "0");
					}
					// Exactly "1" period is sent as a single-period order (0); any other text is
					// sent as a chase order (1).
					if(et_zhuiqi.getText().toString().equals("1")){
						bundle.putInt("XiaDanType", 0);//单期
					}else{
						bundle.putInt("XiaDanType", 1);//追期
					}
					// The bundle was filled before removebetting runs below, so the records are
					// captured before their rows are deleted.
					adapter.setListData(listData_null);//置空数据集合
					adapter.notifyDataSetChanged();
					intent.putExtras(bundle);
					removebetting();
					intent.setClass(this, LotteryPayActivity.class);
					// finish is called right after the start, so this screen does not stay in the
					// back stack.
					startActivityForResult(intent,2003);
					finish();
				}else{
					Toast.makeText(this, "请先同意便民购彩协议", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "没有选定的投注号码，请先投注!", Toast.LENGTH_SHORT).show();
			}
			break;
		// Saves one random bet, then re-reads the list from the database so that the new row, with
		// its Id, appears.
		case R.id.rl_add1://随机一注
			getRandomBet(LotteryType);
			try {
				listData = AppConfig.dbUtils.findAll(Selector.from(BetRecord.class).orderBy("Id",true). where("LotteryType", "=", LotteryType));
			} catch (DbException e1) {
				e1.printStackTrace();
			}
			adapter = new BetListAdapter(this, listData);
			lv.setAdapter(adapter);
			setBetInfo();
			break;
		// Runs the same generator five times before a single reload, so five rows are added; a
		// play that saves nothing adds none.
		case R.id.rl_add2://随机五注
			for (int i = 0; i < 5; i++) {
				getRandomBet(LotteryType);
			}
			try {
				listData = AppConfig.dbUtils.findAll(Selector.from(BetRecord.class).orderBy("Id",true). where("LotteryType", "=", LotteryType));
			} catch (DbException e1) {
				e1.printStackTrace();
			}
			adapter = new BetListAdapter(this, listData);
			lv.setAdapter(adapter);
			setBetInfo();
			break;
		// Types 0, 5 and 6 reopen the 11-choose-5 picker with their type, and type 1 reopens the
		// three-digit picker; for other types the intent is left without a target.
		case R.id.rl_add3://返回选号页面
			 Bundle bundle = new Bundle(); 
			switch (LotteryType) {
			case 0://11选5
				bundle.putInt("LotteryType", 0);
				intent.putExtras(bundle);
				intent.setClass(this, ElectionFiveActivity.class);
				finish();
				break;
			case 5://安徽11选5
				bundle.putInt("LotteryType", 5);
				intent.putExtras(bundle);
				intent.setClass(this, ElectionFiveActivity.class);
				finish();
				break;
			case 6://浙江11选5
				bundle.putInt("LotteryType", 6);
				intent.putExtras(bundle);
				intent.setClass(this, ElectionFiveActivity.class);
				finish();
				break;
			case 1://排列三
				intent.setClass(this, ArrangeThreeActivity.class);
				finish();
				break;
			default:
				break;
			}	
			startActivityForResult(intent, 0);
			break;
		// The list of ids holds the first record's id plus one entry for each record whose id
		// differs from it, so its size is 1 only when every record shares the same type id. For
		// example, ids "1","1","2","2" give three entries and are rejected.
		case R.id.btn_avan://追号
			if(listData != null&&listData.size()!=0 ){
				Bundle bundle1 = new Bundle(); 
				bundle1.putSerializable("listData", (Serializable) listData);
				String type = listData.get(0).getBetTypeId();
				List<String>strings = new ArrayList<String>();//判断有多少玩法
				strings.add(type);
				for (int i = 0; i < listData.size(); i++) {
					if(!listData.get(i).getBetTypeId().equals(type)){
						strings.add(listData.get(i).getBetTypeId());
					}
				}
				if(strings.size()==1){
					// Each known type id maps to a fixed money string sent to the chase screen; an
					// id outside this list sends no money extra.
					String typeId = strings.get(0);
					if(typeId.equals("1")){
						bundle1.putString("money", "6");
					}else if(typeId.equals("2")){
						bundle1.putString("money", "19");
					}else if(typeId.equals("3")){
						bundle1.putString("money", "78");
					}else if(typeId.equals("4")){
						bundle1.putString("money", "540");
					}else if(typeId.equals("5")){
						bundle1.putString("money", "90");
					}else if(typeId.equals("6")){
						bundle1.putString("money", "26");
					}else if(typeId.equals("7")){
						bundle1.putString("money", "9");
					}else if(typeId.equals("8")){
						bundle1.putString("money", "130");
					}else if(typeId.equals("9")){
						bundle1.putString("money", "65");
					}else if(typeId.equals("10")){
						bundle1.putString("money", "1170");
					}else if(typeId.equals("11")){
						bundle1.putString("money", "195");
					}else if(typeId.equals("0")){//前一直选
						bundle1.putString("money", "13");
					}
					bundle1.putInt("totalBetNum", totalBetNum);
					bundle1.putInt("lotteryType", LotteryType);
					intent.putExtras(bundle1);
					intent.setClass(this, AvanZhuihaoActivity.class);
					removebetting();
					startActivity(intent);
					finish();
				}else{
					Toast.makeText(this, "只能选择同一种玩法", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "没有选定的投注号码，请先投注!", Toast.LENGTH_SHORT).show();
			}
			break;
		// Asks for confirmation first; only the positive button deletes, through removebetting.
		case R.id.rl_list_clear://清空列表
			if(listData!=null && listData.size() != 0){										
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("确定清空选号");
				builder.setTitle("提示");
				builder.setPositiveButton("确认",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								removebetting();
							}
						});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							} 
						});										
				builder.create().show();
			}else{
				Toast.makeText(this, "没有可以删除的投注号码!", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btn_collaboratebuy:
			if(listData != null&&listData.size()!=0 ){
				// Setting the periods to "0" fires the period watcher, which unticks the
				// stop-trace box and redraws the money as 0.
				et_zhuiqi.setText("0");
				String beishu = et_beishu.getText().toString();
				if(AssistUtil.isEmpty(beishu)){
					et_beishu.setText("1");
				}				
			// Uses the unrounded totalMoney times the multiplier; for example, 4 × 2 = 8 meets the
			// minimum of 8, while 2 × 3 = 6 is rejected with a toast.
			int BetTotalMoney  = totalMoney*Integer.parseInt(et_beishu.getText().toString()); 	
				if(BetTotalMoney >= 8){
					Bundle bundle2 = new Bundle(); 
					bundle2.putSerializable("listData", (Serializable) listData);
					bundle2.putInt("totalMoney", totalMoney );
					bundle2.putString("beishu", et_beishu.getText().toString());
					bundle2.putInt("totalBetNum", totalBetNum);
					intent.putExtras(bundle2);
					removebetting();
					intent.setClass(this, CollaborateBuyActivity.class);
					startActivity(intent);
					finish();
				}else{
					Toast.makeText(this, "合买最低金额8元", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "没有选定的投注号码，请先投注!", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}




	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cleared on every returning result, whatever the request code.
		rewordmoney.clear();//清空奖金集合
		// Only this specific result code re-binds listData, and only when the list is not empty;
		// listData must not be null at this point, since its size is read directly.
		if (133169169 == resultCode) {
			if(listData.size()!=0 ){
				adapter.setListData(listData);
				adapter.notifyDataSetChanged();
			}
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}


	
}
