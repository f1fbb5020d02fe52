/*
 * Loading dialog built by createDialog: a centred window with no title and a transparent
 * background, showing the customprogressdialog layout. Each time the dialog starts, the loading
 * animation is applied to its image.
 */
package com.soltevik.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.example.welloffconvenient.R;

/**
 * 加载中对话框：转动的图标和"正在加载中..."（布局customprogressdialog，动画anim/loading）
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		// requestWindowFeature must come before setContentView; the platform throws if it is
		// called after content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customprogressdialog);
		Window window = dialog.getWindow();
		// A transparent window background leaves only the layout's own drawing visible.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	/**
	 * 每次显示时开始转动图标
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// The view is looked up and animated on every start, so the spin begins again each time
		// the dialog is shown.
		ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
		imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading));
	}
}
