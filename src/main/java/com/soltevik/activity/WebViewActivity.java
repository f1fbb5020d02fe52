/*
 * Shows a page passed in through the intent extras. The optional "title" extra fills the title
 * bar. The "url" extra is fetched as text with xUtils HttpUtils and then handed to the WebView,
 * and the WebViewClient keeps later link clicks inside this screen. A failed fetch only shows a
 * toast, and the back button finishes the activity.
 */
package com.soltevik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.soltevik.util.UIUtil;

/**
 * 网页界面：显示传入的标题(title)并加载传入的地址(url)。
 * 首页、购彩大厅的广告图和个人中心的联系客服打开本界面；广告位超出范围时两者都不传。
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends Activity {

	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.btn_back)
	private ImageView btn_back;
	@ViewInject(R.id.webview)
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);
		// Injection must run after setContentView, because the @ViewInject fields are looked up in
		// the inflated layout; before this call they are still null.
		ViewUtils.inject(this);

		webview.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本界面打开
		webview.setWebViewClient(new WebViewClient());

		Bundle bundle = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so both checks guard on it
		// first; without a title the bar keeps the layout's own text.
		if (bundle != null && bundle.containsKey("title")) {
			tv_title.setText(bundle.getString("title"));
		}
		if (bundle != null && bundle.containsKey("url")) {
			final String url = bundle.getString("url");
			// 先取回页面再交给WebView显示，页面里的相对地址仍按原地址解析
			new HttpUtils().send(HttpMethod.GET, url, null, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// The callback runs after onCreate has returned, which is why url is captured
					// as final; it is passed both as the base URL and as the history URL of the
					// loaded page.
					webview.loadDataWithBaseURL(url, responseInfo.result, "text/html", "utf-8", url);
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// msg comes from xUtils and is shown as it is; the WebView stays empty in this
					// case.
					UIUtil.showToast(WebViewActivity.this, msg, true);
				}
			});
		}
	}

	@OnClick(R.id.btn_back)
	public void onClick(View v) {
		finish();
	}
}
