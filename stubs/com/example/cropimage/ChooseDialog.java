/*
 * Stand-in for the cropimage library's ChooseDialog: a dialog offering the album or the camera,
 * which starts the chosen pick through its CropHelper.
 */
package com.example.cropimage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ChooseDialog {

	private final Activity activity;
	private final CropHelper cropHelper;

	public ChooseDialog(Activity activity, CropHelper cropHelper) {
		this.activity = activity;
		this.cropHelper = cropHelper;
	}

	public void popSelectDialog() {
		new AlertDialog.Builder(activity)
				.setTitle("设置头像")
				.setItems(new String[] { "从相册选择", "拍照" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (which == 0) {
							cropHelper.startAlbum();
						} else {
							cropHelper.startCamera();
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
