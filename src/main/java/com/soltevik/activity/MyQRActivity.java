/*
 * Shows the current user's name and a QR code of their referral link, which is fetched from the
 * server in onCreate. The callback stores the link in referLink and renders it with createQRCode.
 * The share button reads the same field and does nothing until the reply has arrived. A network
 * failure or a non-zero fail shows a Toast and leaves the image empty.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的二维码：显示当前用户和推荐好友链接(Api/refer)的二维码，可把链接分享给好友
 */
public class MyQRActivity extends Activity {

	/** 二维码边长（像素） **/
	private static final int QR_SIZE = 400;

	@ViewInject(R.id.btn_back)
	private ImageView btn_back;
	@ViewInject(R.id.tv_qr_user)
	private TextView tv_qr_user;
	@ViewInject(R.id.image_qr)
	private ImageView image_qr;
	@ViewInject(R.id.image_share)
	private ImageView image_share;

	/**
	 * Context for Toasts inside the anonymous callback.
	 */
	private Activity mActivity;
	/** 推荐链接 **/
	private String referLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_qr);
		ViewUtils.inject(this);
		mActivity = this;
		// getNowUser is dereferenced without a check, so a logged-in user is a precondition for
		// this screen.
		User user = SoltevikApplication.getInstance().getNowUser();
		tv_qr_user.setText(user.getUserName());
		getRefer();
	}

	/**
	 * 获取推荐好友的链接
	 */
	private void getRefer() {
		User user = SoltevikApplication.getInstance().getNowUser();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid", user.getId()));
		nameValuePairs.add(new BasicNameValuePair("signature", user.getSessionID()));
		// The reply arrives later through getReferCallBack.
		MyHttpUtils.getInstance().getRefer(this, nameValuePairs, getReferCallBack);
	}

	private RequestCallBack<Object> getReferCallBack = new RequestCallBack<Object>() {
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				// data is itself a JSON string, so it is parsed a second time to reach link.
				if (jsonObjResult.getString("fail").equals("0")) {
					String data = jsonObjResult.getString("data");
					referLink = new JSONObject(data).getString("link");
					// Encodes at 400 pixels on each side and sets the image directly from the
					// callback.
					image_qr.setImageBitmap(createQRCode(referLink, QR_SIZE));
				} else {
					Toast.makeText(mActivity, jsonObjResult.getString("mess"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// JSON errors are only logged; after a WriterException referLink is already set,
				// so sharing works even though no image shows.
				e.printStackTrace();
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * 把文字编码成黑白二维码图片
	 */
	private Bitmap createQRCode(String text, int size) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		// UTF-8 lets non-ASCII characters in the text be encoded.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE,
				size, size, hints);
		// Sizes are read back from the matrix instead of using size, because the writer may return
		// a larger matrix than requested.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major order: pixel (x, y) sits at y*width+x, so (5, 2) in a 400-wide image
				// is at 805.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The stride equals width because the array has no padding between rows.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	@OnClick({ R.id.btn_back, R.id.image_share })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.image_share:
			// 链接还没取到时没有可分享的内容
			if (referLink == null) {
				break;
			}
			// ACTION_SEND with text/plain lets any app that accepts text receive the link through
			// the chooser.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, referLink);
			startActivity(Intent.createChooser(intent, "分享给好友"));
			break;
		default:
			break;
		}
	}
}
