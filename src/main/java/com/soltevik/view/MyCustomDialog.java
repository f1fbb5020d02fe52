/*
 * Shows a confirmation dialog filled with five text values given to the constructor, which only
 * stores them; onCreate then inflates the layout, looks up the views and sets their text. The
 * confirm button calls the listener's back() and then dismisses the dialog, while the other button
 * only dismisses it.
 */
package com.soltevik.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.welloffconvenient.R;

/**
 * 自定义Dialog
 */
public class MyCustomDialog extends Dialog {

	private OnCustomDialogListener customDialogListener;

	private TextView tv_title;
	private TextView tv_qihao;
	private TextView tv_zhushu;
	private TextView tv_beishu;
	private TextView tv_money;
	private Button bt_clear;// 关闭
	private Button bt_true; // 确定

	private String title;
	private String qihao;
	private String zhushu;
	private String beishu;
	private String money;
	private String state;

	/**
	 * Values are held until onCreate runs. state must be non-null, since onCreate calls
	 * state.equals on it.
	 */
	public MyCustomDialog(Context context, String title, String qihao, String zhushu, String beishu, String money, String state,
			OnCustomDialogListener customDialogListener) {
		super(context);
		this.title = title;
		this.qihao = qihao;
		this.zhushu = zhushu;
		this.beishu = beishu;
		this.money = money;
		this.state = state;
		this.customDialogListener = customDialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_qihao = (TextView) this.findViewById(R.id.tv_qihao);
		tv_zhushu = (TextView) this.findViewById(R.id.tv_zhushu);
		tv_beishu = (TextView) this.findViewById(R.id.tv_beishu);
		tv_money = (TextView) this.findViewById(R.id.tv_money);
		tv_qihao = (TextView) this.findViewById(R.id.tv_qihao);
		bt_clear = (Button) this.findViewById(R.id.btn_clear);
		bt_true = (Button) findViewById(R.id.btn_sure);
		tv_title.setText(this.title);
		tv_qihao.setText(this.qihao);
		// The three count fields get a fixed unit suffix, so a zhushu of "5" shows as "5注".
		tv_zhushu.setText(this.zhushu + "注");
		tv_beishu.setText(this.beishu + "倍");
		tv_money.setText(this.money + "元");
		bt_true.setOnClickListener(clickListener);
		bt_clear.setOnClickListener(clickListener);
		
		// state "13" keeps the button text from the layout
		if(!state.equals("13")){
			bt_true.setText("确定");
		}
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * onCreate attaches it to both buttons.
	 */
	private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_sure:
				// The callback runs before dismiss(), so the listener sees the dialog still
				// showing. customDialogListener must be non-null or this click throws.
				customDialogListener.back();
				dismiss();
				break;
			case R.id.btn_clear:
				dismiss();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 点击确定回调接口
	 */
	public interface OnCustomDialogListener {
		public void back();
	}

}
