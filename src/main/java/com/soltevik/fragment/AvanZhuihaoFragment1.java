/*
 * Form for follow-up (追号) settings: number of periods, multiple, profit rate and minimum profit,
 * with the prize amount and current issue shown as text. money and issue can arrive before the
 * view exists and are written into it in onCreateView; setIssue also updates a live view. The plus
 * and minus buttons adjust periods and multiple. The confirm button parses every field to int and
 * passes them, with a fixed maximum multiple of 999, to the host through
 * GetIssueListener.setListData, so the host must implement that interface.
 */
package com.soltevik.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.activity.AvanZhuihaoActivity;
import com.soltevik.interfaces.GetIssueListener;
import com.soltevik.util.TextUtil;

public class AvanZhuihaoFragment1 extends Fragment implements View.OnClickListener{
	@ViewInject(R.id.et_qishu)
	private EditText et_qishu;
	@ViewInject(R.id.et_beishu)
	private EditText et_beishu;
	@ViewInject(R.id.et_yll)
	private EditText et_yll;
	@ViewInject(R.id.et_ylmoney)
	private EditText et_ylmoney;
	@ViewInject(R.id.tv_ylje)
	private TextView tv_ylje;
	@ViewInject(R.id.tv_issue)
	private TextView tv_issue;
	@ViewInject(R.id.btn_sure)
	private Button btn_sure;
	@ViewInject(R.id.qishu_reduce)
	private ImageView qishu_reduce;
	@ViewInject(R.id.qishu_add)
	private ImageView qishu_add;
	@ViewInject(R.id.beishu_reduce)
	private ImageView beishu_reduce;
	@ViewInject(R.id.beishu_add)
	private ImageView beishu_add;
	private AvanZhuihaoActivity mActivity;

	//接口回调  
	private GetIssueListener Listener;  
	/**
	 * Set by setData and shown only in onCreateView, so setData must run before the view is
	 * created to be displayed.
	 */
	String money;
	/**
	 * Held so an issue given before the view exists still appears once onCreateView runs.
	 */
	String issue;
	
	@Override  
	public void onAttach(Activity activity) {  
		super.onAttach(activity);  
		try {  
			// Fails when the host does not implement GetIssueListener; the rethrown message names
			// the activity.
			Listener = (GetIssueListener)activity;  
		} catch (ClassCastException e) {  
			throw new ClassCastException(activity.toString()  
					+ "must implement OnArticleSelectedListener");  
		}  
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.avanzhuihao_layout1, container, false);
			ViewUtils.inject(this, view);
			mActivity = (AvanZhuihaoActivity)getActivity();
			tv_ylje.setText(money);
			tv_issue.setText(issue);
			
			et_qishu.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
					String zhuiqi = et_qishu.getText().toString();
					// Empty text only triggers a toast; the field is not refilled.
					if(zhuiqi==null||zhuiqi.equals("")){
						Toast.makeText(mActivity, "最少追1期",Toast.LENGTH_SHORT).show();
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
					
				}
				
				@Override
				public void afterTextChanged(Editable arg0) {
					
				}
			});
			
			et_beishu.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
					String bs = et_beishu.getText().toString();
					if(!(TextUtil.isEmpty(bs))){
						// Values over 999 are reset to "999". That setText fires this watcher
						// again with a value that passes.
						if(Integer.parseInt(bs)>999){
							et_beishu.setText("999");
							Toast.makeText(mActivity, "最大倍数999倍",Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(mActivity, "最少1倍",Toast.LENGTH_SHORT).show();
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
					
				}
				
				@Override
				public void afterTextChanged(Editable arg0) {
					
				}
			});
			
			qishu_reduce.setOnClickListener(this);
			qishu_add.setOnClickListener(this);
			beishu_reduce.setOnClickListener(this);
			beishu_add.setOnClickListener(this);
			btn_sure.setOnClickListener(this);
	
		return view;
	}
	
	public void setData(Bundle bundle) {
		if(bundle!=null)
			if(bundle.containsKey("money"))
				money= bundle.getString("money");
	}
	public void setIssue(String issues){
		issue = issues;
		if(tv_issue!=null)
			tv_issue.setText(issues);
	}

	@Override
	public void onClick(View v) {
		// Both fields are read once here, before the switch, and shared by all the button cases.
		String zhuiqi = et_qishu.getText().toString();
		String bs = et_beishu.getText().toString();
		
		switch (v.getId()) {
		case R.id.btn_sure://回传追号设置
			String currentIssue = tv_issue.getText().toString();
			String jj = tv_ylje.getText().toString();
			String ylv = et_yll.getText().toString();
			String ylMoney = et_ylmoney.getText().toString();
			// Checks run in order: issue, rate, minimum profit, periods, then multiple. The first
			// empty one shows its toast and nothing is sent.
			if(!(TextUtil.isEmpty(currentIssue))){
				if(!(TextUtil.isEmpty(ylv))){
					if(!(TextUtil.isEmpty(ylMoney))){
						if(!(TextUtil.isEmpty(zhuiqi))){
							if(TextUtil.isEmpty(bs)){
								Toast.makeText(mActivity, "最少1倍", Toast.LENGTH_SHORT).show();
								break;
							}
							int curIssue,qishu,beishu,maxbs,jianj,syl,syMoney;
							curIssue = Integer.parseInt(currentIssue);
							qishu = Integer.parseInt(zhuiqi);
							beishu = Integer.parseInt(bs);
							maxbs = 999;
							jianj = Integer.parseInt(jj);
							syl = Integer.parseInt(ylv);
							syMoney = Integer.parseInt(ylMoney);
							// Arguments go in the order: issue, periods, multiple, 999, prize
							// amount, rate, minimum profit.
							Listener.setListData(curIssue,qishu,beishu,maxbs,jianj,syl,syMoney);
						}else
							Toast.makeText(mActivity, "追期不能为空", Toast.LENGTH_SHORT).show();
					}else
						Toast.makeText(mActivity, "最低盈利不能为空", Toast.LENGTH_SHORT).show();
				}else
					Toast.makeText(mActivity, "盈利比率不能为空", Toast.LENGTH_SHORT).show();
			}else
				Toast.makeText(mActivity, "正在努力获取期号,请稍等！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.qishu_reduce://追期数减一
			if(TextUtil.isEmpty(zhuiqi))
				break;
			int qishu = Integer.parseInt(zhuiqi);
			// 1 is the floor: at "1" only a toast is shown.
			if(qishu>1){
				qishu -= 1;
				et_qishu.setText(qishu+"");
			}
			else 
				Toast.makeText(mActivity, "最少追1期", Toast.LENGTH_SHORT).show();
			break;
		case R.id.qishu_add://追期数加一
			if(!(TextUtil.isEmpty(zhuiqi))){
				int qishu1 = Integer.parseInt(zhuiqi);
				qishu1 += 1;
				et_qishu.setText(qishu1+"");
			}else
				et_qishu.setText("1");
			break;
		case R.id.beishu_reduce://倍数减一
			if(TextUtil.isEmpty(bs))
				break;
			int beishu1 = Integer.parseInt(bs);
			if(beishu1>1){
				beishu1 -= 1;
				et_beishu.setText(beishu1+"");
			}else
				Toast.makeText(mActivity, "最少1倍", Toast.LENGTH_SHORT).show();
			break;
		case R.id.beishu_add://倍数加一
			if(!(TextUtil.isEmpty(bs))){
				int beishu = Integer.parseInt(bs);
					// At 999 this check passes and the field becomes 1000. The et_beishu watcher
					// then resets it to 999 and shows its toast.
					if(beishu>999)
						Toast.makeText(mActivity, "最大999倍", Toast.LENGTH_SHORT).show();
					else{
						beishu = beishu + 1;
						et_beishu.setText(beishu+"");
					}
			}else
				et_beishu.setText("1");
			break;
		default:
			break;
		}
		
	}

}
