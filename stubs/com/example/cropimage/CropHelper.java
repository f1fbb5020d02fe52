/*
 * Stand-in for the cropimage library's CropHelper: starts Android's own intents to pick an image
 * from the album (request 2106) or take one with the camera into the helper's path (2107), then
 * crops the result ("com.android.camera.action.CROP", 1:1, returned as the Bitmap extra "data",
 * request 2108); savePhoto writes that Bitmap as a PNG. The results come back to the activity's
 * onActivityResult, which hands them to getDataFromAlbum / getDataFromCamera / savePhoto.
 */
package com.example.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropHelper {

	public static final int REQUEST_ALBUM = 2106;
	public static final int REQUEST_CAMERA = 2107;
	public static final int REQUEST_CROP = 2108;

	/** 裁剪输出边长（像素） */
	private static final int CROP_SIZE = 200;

	private final Activity activity;
	private final String path;

	public CropHelper(Activity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	/** 打开相册选图 */
	void startAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, REQUEST_ALBUM);
	}

	/** 打开相机拍照，照片写到 path */
	void startCamera() {
		File file = new File(path);
		// 旧照片先删掉，取消拍照时不会误用
		file.delete();
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	public void getDataFromAlbum(Intent data) {
		if (data == null || data.getData() == null) {
			return;
		}
		startCrop(data.getData());
	}

	public void getDataFromCamera(Intent data) {
		File file = new File(path);
		if (!file.isFile() || file.length() == 0) {
			return;
		}
		startCrop(Uri.fromFile(file));
	}

	public void savePhoto(Intent data, String path) {
		Bitmap bitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
		if (bitmap == null) {
			return;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e("CropHelper", "cannot save photo to " + path, e);
		}
	}

	private void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP_SIZE);
		intent.putExtra("outputY", CROP_SIZE);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}
}
