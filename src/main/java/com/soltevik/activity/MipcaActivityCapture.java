/*
 * Reads barcodes or QR codes from live camera preview frames and returns the decoded text in the
 * Code extra. The camera is opened in onResume and released in onPause. Both onResume and
 * surfaceCreated call startPreview, which returns at once when there is no camera, so preview
 * starts once both camera and surface exist. Frames arrive one at a time through a one-shot
 * callback, and each miss asks for the next. A frame is tried as delivered and again rotated 90
 * degrees, and a hit sets result code 0 and finishes.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.example.welloffconvenient.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.soltevik.util.UIUtil;

import java.io.IOException;
import java.util.List;

/**
 * 扫一扫：从相机预览帧中识别条形码或二维码，把内容作为"Code"返回给快递查询界面
 */
@SuppressWarnings("deprecation")
public class MipcaActivityCapture extends Activity implements
		SurfaceHolder.Callback, Camera.PreviewCallback {

	@ViewInject(R.id.btn_back)
	private ImageView btn_back;
	@ViewInject(R.id.preview_view)
	private SurfaceView preview_view;

	private Camera camera;
	/**
	 * Tracks the surface's lifetime separately, because the surface can outlive a pause while the
	 * camera is released.
	 */
	private boolean hasSurface = false;
	/**
	 * One reader is reused for every frame; decode resets it after each attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		ViewUtils.inject(this);
		preview_view.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		openCamera();
		if (hasSurface) {
			startPreview(preview_view.getHolder());
		}
	}

	@Override
	protected void onPause() {
		closeCamera();
		super.onPause();
	}

	/**
	 * 打开相机；没有相机或被占用时提示，界面照常可以返回
	 */
	private void openCamera() {
		try {
			// Camera.open throws RuntimeException when the camera is in use; camera stays null and
			// later calls skip it.
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			UIUtil.showToast(this, "无法打开相机，请手动输入单号", true);
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// Clearing the callback first keeps frames from reaching onPreviewFrame during
			// release.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startPreview(SurfaceHolder holder) {
		if (camera == null) {
			return;
		}
		try {
			// Continuous-picture focus is set only when the camera lists it as supported;
			// otherwise the defaults are kept.
			Camera.Parameters parameters = camera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null
					&& focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			// 界面是竖屏，预览转90度显示
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			// A one-shot callback delivers a single frame; onPreviewFrame arms it again after each
			// miss.
			camera.setOneShotPreviewCallback(this);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The size comes from the current parameters, so it matches the layout of data.
		Camera.Size size = camera.getParameters().getPreviewSize();
		if (!handleFrame(data, size.width, size.height)) {
			// 没有识别出来，取下一帧再试
			camera.setOneShotPreviewCallback(this);
		}
	}

	/**
	 * 识别一帧预览(NV21)，识别出内容就返回给快递查询界面并关闭
	 * 
	 * @return 是否识别出内容
	 */
	public boolean handleFrame(byte[] data, int width, int height) {
		// Width and height are swapped for the rotated copy, so a 640x480 frame becomes 480 wide
		// and 640 tall.
		String text = decode(data, width, height);
		if (text == null) {
			// 竖屏拿着条形码时，它在横向的预览帧里是竖的，转90度再识别一次
			text = decode(rotate(data, width, height), height, width);
		}
		if (text == null) {
			return false;
		}
		Intent intent = new Intent();
		intent.putExtra("Code", text);
		// 快递查询界面按结果码0取扫描结果
		setResult(0, intent);
		finish();
		return true;
	}

	private String decode(byte[] data, int width, int height) {
		// Uses the full frame as the crop area with no horizontal flip; only the luminance bytes
		// at the start of the NV21 buffer are read.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
				width, height, 0, 0, width, height, false);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			return reader.decode(bitmap).getText();
		} catch (NotFoundException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	/**
	 * 亮度平面顺时针转90度
	 */
	private static byte[] rotate(byte[] data, int width, int height) {
		// Only width*height bytes are kept, which drops the chroma part of NV21; the luminance
		// source does not need it.
		byte[] rotated = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixel (x, y) goes to row x, column height-1-y; with width 4 and height 3, pixel
				// (0,0) lands at index 2, the top-right of the 3-wide output.
				rotated[x * height + height - y - 1] = data[x + y * width];
			}
		}
		return rotated;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard prevents a second startPreview if this fires again before surfaceDestroyed.
		if (!hasSurface) {
			hasSurface = true;
			startPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera itself is released in onPause, not here.
		hasSurface = false;
	}

	@OnClick(R.id.btn_back)
	public void onClick(View v) {
		finish();
	}
}
