/*
 * Hosts a two-page ViewPager with two radio tabs and an underline image that slides beneath the
 * selected tab. onCreate injects views, wires clicks, builds the pager, places the underline, then
 * passes the launch extras to both fragments, so the fragments exist before setData is called. Tab
 * clicks and page swipes both reach startAnimation through the page listener, which keeps
 * currIndex and the underline in step. GetIssueListener calls forward the issue to the first
 * fragment and list data to the second, then switch to the second page.
 */
package com.soltevik.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.adapter.FragAdapter;
import com.soltevik.fragment.AvanZhuihaoFragment1;
import com.soltevik.fragment.AvanZhuihaoFragment2;
import com.soltevik.interfaces.GetIssueListener;
import com.soltevik.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class AvanZhuihaoActivity extends FragmentActivity implements View.OnClickListener,GetIssueListener {
    public static Boolean isMyself = false; // 家族Id是否为当前用户
    /**
     * Cleared to null whenever the screen is left by the back arrow or the back key.
     */
    public static String user_Id = null; // 家族Id当前用户
    /**
     * Set to the live instance in onCreate so other code can reach this screen statically.
     */
    public static AvanZhuihaoActivity avanZhuihaoActivity = null;

    @ViewInject(R.id.bt_vp)
    private ViewPager bt_vp;
    @ViewInject(R.id.bt_rb_r_reword)
    private RadioButton rb_r_reword;
    @ViewInject(R.id.bt_rb_h_reword)
    private RadioButton rb_h_reword;
    @ViewInject(R.id.leftmenu_left_arrow)
    private ImageView imageback;


    /**
     * Index of the page the underline sits under; startAnimation animates from this value and then
     * overwrites it.
     */
    public int currIndex = 0; // 滑动标记
    /**
     * Left margin in pixels that centers the underline within one half of the screen; computed in
     * initLine.
     */
    private int offset = 0; // 间隔
    @ViewInject(R.id.bl_view_line)
    private ImageView view_line;
    private int bmpW;// 动画图片宽度

    private int lotteryType = 0;  // 彩种类型


    private FragAdapter adapter;
    private AvanZhuihaoFragment1 fragment1;
    private AvanZhuihaoFragment2 fragment2;

    private Bundle bundle_Data;
    private int type;
    private String money;
    /**
     * Taken from the "totalBetNum" extra; stays 0 if absent, and is passed to the second fragment
     * in setListData.
     */
    private int totalBetNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avanzhuihao);
        ViewUtils.inject(this);
        avanZhuihaoActivity=this;
        setclick();
        initViewPage();
        // type is still the int default 0 here, so the underline starts under the first tab.
        initLine(type);
        getBundleData();
    }


    private void getBundleData() {
        bundle_Data=getIntent().getExtras();
        if(bundle_Data!=null){
            if(bundle_Data.containsKey("totalBetNum")){
                totalBetNum=bundle_Data.getInt("totalBetNum");
            }
        }
        // fragment1 is created in initViewPage, which onCreate runs first; both fragments receive
        // the same Bundle, which may be null.
        if(fragment1!=null){
            fragment1.setData(bundle_Data);
            fragment2.setData(bundle_Data);
        }
        // Sets the result code at launch, so it is what the caller receives however the screen
        // later finishes.
        setResult(133169169);
    }

    private void setclick() {

        rb_r_reword.setOnClickListener(this);
        rb_h_reword.setOnClickListener(this);
        imageback.setOnClickListener(this);

    }

    private void initLine(int type) {
        currIndex = type;
        // The underline is 160dp wide, converted to pixels for this display.
        bmpW = TextUtil.diptopx(AvanZhuihaoActivity.this, 10 * 16);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Example: screenW 1080 and bmpW 480 give offset (540 - 480) / 2 = 30, so tab 0's line
        // starts at x 30 and tab 1's at 30 + (60 + 480) = 570.
        offset = (screenW / 2 - bmpW) / 2;
        Animation animation = new TranslateAnimation(0, offset
                + (offset * 2 + bmpW) * type, 0, 0);
        animation.setFillAfter(true);
        // Zero duration with fillAfter jumps the line to its start position at once and keeps it
        // there.
        animation.setDuration(0);
        view_line.startAnimation(animation);
    }

    private void initViewPage() {
        List<Fragment>fragments=new ArrayList<Fragment>();
        fragment1=new AvanZhuihaoFragment1();
        fragment2=new AvanZhuihaoFragment2();
        fragments.add(fragment1);
        fragments.add(fragment2);
        adapter=new FragAdapter(getSupportFragmentManager(), fragments);
        bt_vp.setAdapter(adapter);
        // The first tab and page are set before the listener is attached, so no slide runs for the
        // initial page; initLine places the line instead.
        rb_r_reword.setChecked(true);
        bt_vp.setCurrentItem(0);
        bt_vp.setOnPageChangeListener(new MyVPageChangeListener());
    }

    private void startAnimation(int status) {
        switch (status) {
            case 0:
                rb_r_reword.setChecked(true);
                break;
            case 1:
                rb_h_reword.setChecked(true);
                break;
            default:
                break;
        }

        // Distance between the starts of adjacent tab slots: two margins plus the line width,
        // about half the screen.
        int one = offset * 2 + bmpW;
        // The start x must use the old currIndex before it is replaced below, or the line would
        // animate from its destination.
        TranslateAnimation animation = new TranslateAnimation(one * currIndex
                + offset, one * status + offset, 0, 0);
        currIndex = status;
        animation.setFillAfter(true);
        animation.setDuration(500);
        view_line.startAnimation(animation);
    }

    private class MyVPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int location) {
            // Swipes and tab clicks both end here, since onClick changes the page through
            // setCurrentItem.
            startAnimation(location);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftmenu_left_arrow:
                user_Id=null;
                finish();

                break;

            case R.id.bt_rb_r_reword:
                rb_r_reword.setChecked(true);
                bt_vp.setCurrentItem(0);
                break;
            case R.id.bt_rb_h_reword:
                rb_h_reword.setChecked(true);
                bt_vp.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        user_Id = null;
        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();


    }


    @Override
    public void setIssue(String issue) {
        fragment1.setIssue(issue);
    }

    @Override
    public void setListData(int currentIssue, int qishu,int beishu,int maxBeishu,int jj,int syl,int syMoney) {
        // totalBetNum from the launch extras is inserted as the third argument, between qishu and
        // beishu; the second tab is then checked and shown.
        fragment2.setListData(currentIssue,qishu,totalBetNum,beishu,maxBeishu,jj,syl,syMoney);
        rb_h_reword.setChecked(true);
        bt_vp.setCurrentItem(1);
    }

}
