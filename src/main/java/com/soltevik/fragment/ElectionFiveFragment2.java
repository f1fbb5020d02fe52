/*
 * Lets the user pick a number from 1 to 11 in each of two grids, for the first and the second
 * position, and turns the picks into a saved bet record. Each tap toggles the number in its own
 * list and removes it from the other list, then getBetNum refreshes the shown bet count and
 * amount. The host activity must implement MyShakeListener. The shake toggle is passed to it, and
 * setShakeData or changeShakeLayout feed results back. onCreateView must run before setShakeData
 * or refreshView, because the adapters and lists are created there.
 */
package com.soltevik.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.soltevik.activity.BetListActivity;
import com.soltevik.activity.ElectionFiveActivity;
import com.soltevik.adapter.RedBallAdapter2;
import com.soltevik.config.AppConfig;
import com.soltevik.interfaces.MyShakeListener;
import com.soltevik.model.BetRecord;
import com.soltevik.util.AssistUtil;

import java.util.ArrayList;

/*11选5 前二直选*/
public class ElectionFiveFragment2 extends Fragment {
	
	
	/**
	 * Host activity cast in onAttach. It receives each shake on/off toggle from myOnClick.
	 */
	private MyShakeListener myListener2;
    private Activity mActivity;
	@ViewInject(R.id.btn_next)
	private Button btn_next;
	@ViewInject(R.id.tv_num)
	private TextView tv_num;
	@ViewInject(R.id.tv_money)
	private TextView tv_money;
	@ViewInject(R.id.image_trash)
	private ImageView image_trash;
	
	@ViewInject(R.id.image_shake)
	private ImageView image_shake;
	@ViewInject(R.id.layout_shake)
	private LinearLayout layout_shake;
	@ViewInject(R.id.tv_shake)
	private TextView tv_shake;
	
	@ViewInject(R.id.ef_gridView1)
	private GridView gv1; 
    @ViewInject(R.id.ef_gridView2)
    private GridView gv2; 
    
    private RedBallAdapter2 adapter1;
    private RedBallAdapter2 adapter2;
    private ArrayList<Integer> checkedItems1; 
    private ArrayList<Integer> checkedItems2;
    
    @ViewInject(R.id.win_dec)
	private TextView win_dec;
    @ViewInject(R.id.tv_select_num)
	private TextView num_dec;
    
    int[] checkedItem = {};
    
	private int betNum;		//投注注数
	
	/**
	 * Whether shaking is on. It is flipped locally on each tap and overwritten by
	 * changeShakeLayout.
	 */
	private boolean isStart =true;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement MyShakeListener fails here with a ClassCastException,
            // so the fragment cannot attach to it.
            myListener2 = (MyShakeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement OnArticleSelectedListener");
        }
    }
	
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_electionfive_two, container, false);
		// Injection must come before initView, since gv1 and gv2 are only filled in by it.
		ViewUtils.inject(this, view);
		mActivity = getActivity();
        initView();
		return view;
	}

	private void initView() {
		
		checkedItems1 = new ArrayList<Integer>();
		checkedItems2 = new ArrayList<Integer>();
		
		adapter1 = new RedBallAdapter2(getActivity(), 11);
		adapter1.setType(1);
		gv1.setAdapter(adapter1); 
		gv1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		//Item点击事件 
		gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			@Override 
			public void onItemClick(AdapterView<?> parent, View view, int position, 
					 long id) { 
				// Grid positions start at 0 and numbers at 1, so tapping cell 0 picks number 1. A
				// new pick is also removed from the second list, so the same number is never in
				// both positions.
				if(!checkedItems1.contains(new Integer(position)+1)){
					checkedItems1.add(position+1);
					if(checkedItems2.contains(new Integer(position).intValue()+1)){
						AssistUtil.removeItem(checkedItems2, position+1);
						adapter2.setCheckedItems(checkedItems2);
						adapter2.notifyDataSetChanged();
					}
				}else{//取消选择
					// Tapping a number already picked deselects it and leaves the other grid
					// alone.
					AssistUtil.removeItem(checkedItems1, position+1);	
				}
				adapter1.setCheckedItems(checkedItems1);
				adapter1.notifyDataSetChanged();
				// Recomputed after every tap so the count and amount stay in step with both lists.
				getBetNum();
			} 
		}); 
		
		adapter2 = new RedBallAdapter2(getActivity(), 11);
		adapter2.setType(1);
		gv2.setAdapter(adapter2); 
		gv2.setSelector(new ColorDrawable(Color.TRANSPARENT));
		//Item点击事件 
		gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			@Override 
			public void onItemClick(AdapterView<?> parent, View view, int position, 
					 long id) { 
				if(!checkedItems2.contains(new Integer(position)+1)){
					checkedItems2.add(position+1);
					// Mirror of the first grid: a number picked for the second position is dropped
					// from the first.
					if(checkedItems1.contains(new Integer(position)+1)){
						AssistUtil.removeItem(checkedItems1, position+1);
						adapter1.setCheckedItems(checkedItems1);
						adapter1.notifyDataSetChanged();
					}
				}else{//取消选择
					AssistUtil.removeItem(checkedItems2, position+1);
				}
				adapter2.setCheckedItems(checkedItems2);
				adapter2.notifyDataSetChanged();
				getBetNum();
			} 
		}); 

	}
	
	/*摇一摇数据*/
    public void setShakeData(ArrayList<Integer> checkedItems){
    	ArrayList<Integer> checkedItems_1 = new ArrayList<Integer>();
    	ArrayList<Integer> checkedItems_2 = new ArrayList<Integer>();
    	// Requires at least two elements; a shorter list throws IndexOutOfBoundsException. Element
    	// 0 becomes the only first-position pick and element 1 the only second-position pick.
    	checkedItems_1.add(checkedItems.get(0));
    	checkedItems_2.add(checkedItems.get(1));
        adapter1.setCheckedItems(checkedItems_1);
        adapter1.notifyDataSetChanged();
        adapter2.setCheckedItems(checkedItems_2);
        adapter2.notifyDataSetChanged();
        
        // The fields are replaced by the new one-element lists, so later taps edit these lists.
        checkedItems1 = checkedItems_1;
        checkedItems2 = checkedItems_2;
		getBetNum();
    }
	
	
	/*计算并显示已选注数*/
	public void getBetNum(){
		betNum= 0;
		// If either list is empty, the count stays 0, because a bet needs one number in each
		// position.
		if(checkedItems1 == null || checkedItems1.size() == 0 || checkedItems2 == null || checkedItems2.size() == 0){
			
		}else{
			int num1 = checkedItems1.size();
			int num2 = checkedItems2.size();
			if(num1>=1&&num2>=1){
				// Every first-position number pairs with every second-position number. For
				// example, 3 and 2 picks give 6 bets, shown as an amount of 12.
				betNum=(int) AssistUtil.getCnm(num1,1)*(int) AssistUtil.getCnm(num2,1);		
			}
		}
		tv_num.setText(betNum+""); 
		// Each bet is charged 2.
		tv_money.setText(betNum*2+"");
	}
	
	/*获取投注号码*/
	public String getbetString(){
		String betString="";
		if(checkedItems1 == null || checkedItems1.size() == 0 || checkedItems2 == null || checkedItems2.size() == 0){
		
		}else{
			// Numbers are zero-padded to two digits. For example, first {3,11} and second {5} give
			// "03,11|05".
			for(int num:checkedItems1){
				if(num<10){
					betString+="0"+num+",";
				}else{
					betString+=num+",";
				}				
			}
			// Drops the trailing comma and adds the bar that separates the two positions.
			betString=betString.substring(0,betString.length()-1)+"|";
			for(int num:checkedItems2){
				if(num<10){
					betString+="0"+num+",";
				}else{
					betString+=num+",";
				}			
			}
			betString=betString.substring(0,betString.length()-1);
		}
		return betString;
	}
	
	
    @OnClick({R.id.btn_next,R.id.image_trash,R.id.layout_shake})
	public void myOnClick(View view){
    	switch (view.getId()) {
    	case R.id.layout_shake:
        	isStart=!isStart;
        	myListener2.onChangeShake(isStart);
        	break;
    	case R.id.btn_next:
    		Intent intent =new Intent();
    		
    		// Only shows the toast. Control continues, and the betNum check below stops the save.
    		if(checkedItems1.size() == 0&& checkedItems2.size() == 0){
				Toast.makeText(mActivity, "您还没有投注，请先投注!", Toast.LENGTH_SHORT).show();
			}
    		
    	    // betNum is 0 whenever either list is empty, so nothing is saved or opened in that
    	    // case.
    	    if(betNum==0){
				
			}else{
	    		BetRecord betrecord = new BetRecord();	    	
				int type = ElectionFiveActivity.elevenType ;
				betrecord.setBetMoney(betNum*2);
				betrecord.setBetNumber(betNum);
				betrecord.setBetString(getbetString());
				betrecord.setBetType("前二直选");
				Bundle bundle = new Bundle();
				// ElectionFiveActivity.elevenType picks the issue, title and lottery name. Types
				// other than 0, 5 and 6 leave those unset, yet the record is still saved.
				if(type ==0){
					betrecord.setIssue(AppConfig.SYXW_Issue);
					bundle.putString("title", "陕西11选5");
					betrecord.setLotteryName("陕西11选5");
				}else if(type ==6){
					betrecord.setIssue(AppConfig.ZJSYXW_Issue);
					bundle.putString("title", "浙江11选5");
					betrecord.setLotteryName("浙江11选5");
				}else if(type ==5){
					betrecord.setIssue(AppConfig.AHSYXW_Issue);
					bundle.putString("title", "安徽11选5");
					betrecord.setLotteryName("安徽11选5");
				}	
				betrecord.setLotteryType(type);
				betrecord.setBetTypeId("8");
				// A DbException is only printed, and navigation to the bet list goes ahead anyway.
				try { AppConfig.dbUtils.save(betrecord); } catch (DbException e) { e.printStackTrace(); }
					
	            intent.setClass(mActivity, BetListActivity.class);
	            bundle.putInt("type", type);
	            // Extras that BetListActivity reads along with title and type.
	            bundle.putString("bigfrag", "1");
	            intent.putExtras(bundle);
				startActivity(intent);
			 	// Finishing the host means going back does not return to this pick screen.
			 	mActivity.finish();
    	    }
			break;
		
    	 case R.id.image_trash:
    		 refreshView();
             break;   
    	 
		}
    }


    /**
     * Only sets the flag and the icon and text colour; it does not notify the host listener.
     */
    public void changeShakeLayout(boolean isStart){
    	this.isStart = isStart;
    	if(isStart){
			tv_shake.setTextColor(getResources().getColor(R.color.tv_yellow1));
			image_shake.setImageDrawable(getResources().getDrawable(R.drawable.phone));
		}else{
			tv_shake.setTextColor(getResources().getColor(R.color.tv_gray));
			image_shake.setImageDrawable(getResources().getDrawable(R.drawable.phone1));
		}  	
    }
    
    /**
     * Clears both lists in place, so the adapters keep the same list objects, then resets the
     * count and amount to 0.
     */
    public void refreshView(){
    	checkedItems1.clear();
    	adapter1.setCheckedItems(checkedItems1);
    	adapter1.notifyDataSetChanged();
    	checkedItems2.clear();
    	adapter2.setCheckedItems(checkedItems2);
    	adapter2.notifyDataSetChanged();
		getBetNum();
    }
}
