/*
 * Shows a login form whose user-name field is prefilled from LoginSharedPreferences. The login
 * button checks that both fields are filled before running a LoginTask. The host activity must
 * implement LoginFragmentListener, which onAttach checks, and after a successful login the
 * fragment asks the host to hide it with argument 2. The register and forgot-password links each
 * start their own activity, and setPasswordNull lets the host clear the password field.
 */
package com.soltevik.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.soltevik.activity.ForgetPasswordActivity;
import com.soltevik.activity.RegisterActivity;
import com.soltevik.db.bean.LoginSharedPreferences;
import com.soltevik.interfaces.LoginFragmentListener;
import com.soltevik.interfaces.LoginListener;
import com.soltevik.lotterysystem.asynctask.LoginTask;
import com.soltevik.util.TextUtil;

public class LoginFragment extends Fragment implements View.OnClickListener {

	@ViewInject(R.id.btn_back)
	private ImageView btn_back;
	@ViewInject(R.id.et_user_name)
	private EditText et_user_name;
	@ViewInject(R.id.et_user_password)
	private EditText et_user_password;
	@ViewInject(R.id.btn_login)
	private Button btn_login;
	@ViewInject(R.id.tv_register)
	private TextView tv_register;
	@ViewInject(R.id.tv_forgetpassword)
	private TextView tv_forgetpassword;

	private Activity mActivity;
	private String user_name;
	private String user_password;

	private LoginFragmentListener loginFragmentListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host is cast once at attach time, so a host of the wrong type fails here with
			// ClassCastException rather than later, when loginSucceed calls the listener.
			loginFragmentListener = (LoginFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement OnArticleSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_login, container,
				false);
		// Injection must run after inflation and before any @ViewInject field is used; until then
		// every injected field is null.
		ViewUtils.inject(this, rootView);

		LoginSharedPreferences sp = LoginSharedPreferences.getInstance();
		// load() runs before getUserName() so the prefilled name comes from the stored
		// preferences; the password field starts empty.
		sp.load();
		et_user_name.setText(sp.getUserName());

		btn_login.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		tv_forgetpassword.setOnClickListener(this);
		return rootView;
	}

	/**
	 * <p>
	 * Description:检测登陆信息
	 * <p>
	 */
	private boolean checkLoginInfo() {
		// Both fields are copied into user_name and user_password. An empty name is reported
		// first, so when both are empty only the name toast appears. The method returns true on
		// every path, including failed validation.
		user_name = et_user_name.getText().toString();
		user_password = et_user_password.getText().toString();
		if (TextUtil.isEmpty(user_name)) {
			Toast.makeText(getActivity(), "用户名不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtil.isEmpty(user_password)) {
			Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// Only the success case is handled here through LoginListener; any reaction to a
			// failed login happens inside LoginTask.
			LoginTask defaultLoginTask = new LoginTask(getActivity(),
					user_name, user_password, true);
			defaultLoginTask.setLoginListener(new LoginListener() {
				@Override
				public void loginSucceed() {
					Toast.makeText(getActivity(), "登陆成功", Toast.LENGTH_SHORT)
							.show();
					// The meaning of argument 2 is decided by the host's hideLoginFragment
					// implementation.
					loginFragmentListener.hideLoginFragment(2);
				}
			});
			defaultLoginTask.login();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// One Intent serves every case, but only the register and forgot-password branches fill it
		// and start it.
		Intent toIntent = new Intent();
		switch (v.getId()) {
		case R.id.btn_login:
			checkLoginInfo();
			break;
		case R.id.tv_register:
			toIntent.setClass(getActivity(), RegisterActivity.class);
			startActivity(toIntent);
			break;
		case R.id.tv_forgetpassword:
			toIntent.setClass(getActivity(), ForgetPasswordActivity.class);
			startActivity(toIntent);
			break;
		default:
			break;
		}
	}

	public void setPasswordNull() {
		// Only the password is cleared and the user name is kept. This needs onCreateView to have
		// run first, because et_user_password is injected there.
		et_user_password.setText("");
	}

}
