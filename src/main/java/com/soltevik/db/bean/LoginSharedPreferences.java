/*
 * Stores one login record per account in a private SharedPreferences file named after this class.
 * commit serializes the whole object to JSON under the account's own key and remembers that
 * account under "account". load reads that JSON back and copies its properties onto this object.
 * Both methods fall back to the stored "account" value, then AppConfig.def_account, when account
 * is empty. getInstance lazily builds one shared instance bound to the application context, so the
 * pair can be called on it directly.
 */
package com.soltevik.db.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltevik.config.AppConfig;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.util.BeanUtils;
import com.soltevik.util.JSONHelper;
import com.soltevik.util.TextUtil;

import org.json.JSONException;

/**
 * 登录信息的本地存取
 */
public class LoginSharedPreferences
{
	/**
	 * Shared instance, created once in getInstance under a class-level lock.
	 */
	private static LoginSharedPreferences loginSharedPreferences=null;
	//用户名
	private String account = "";
	private String userName = "";
	private String passWord = "";
    // 是否为第一次启动0表示不是第一次；1表示是第一次启动
    private int firstStartStatus = 1;

    // 登录的状态；0表示未登录；1表示登录成功
    private int loginStatus = 0;

    /**
     * Needed by commit and load; the no-argument constructor leaves it null, so such an instance
     * needs setContext first.
     */
    private Context context;
	
	public LoginSharedPreferences(){};
	
	public LoginSharedPreferences(Context context)
	{
		this.context = context;
	}
	
	public static LoginSharedPreferences getInstance(){
		if(loginSharedPreferences==null){
			// The second null check inside the lock stops two threads that both passed the outer
			// check from creating two instances.
			synchronized(LoginSharedPreferences.class)
			{
				if(loginSharedPreferences==null){
					loginSharedPreferences = new LoginSharedPreferences();
					loginSharedPreferences.context = SoltevikApplication.getAppContext();
				}
			}
		}
		return loginSharedPreferences;
	}
	

	// 提交
	public LoginSharedPreferences commit()
	{
		SharedPreferences sp = context.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
		// The JSON is built before the account fallback below, so it holds the account value as it
		// was on entry.
		String jsonInfo = JSONHelper.toJSON(this);
		if (TextUtil.isEmpty(account)){  
			account = sp.getString("account",AppConfig.def_account);    //获取默认的用户 
		}
		SharedPreferences.Editor e = sp.edit().putString("account", account);
		// Two entries are written: "account" keeps the last account, and the account value itself
		// keys that account's JSON record.
		e.putString(account, jsonInfo).commit();//保存当前用户的信息
		return this;
	}
	

	// 载入
	public LoginSharedPreferences load()
	{
		SharedPreferences sp = context.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
		if (TextUtil.isEmpty(account)){  
			account = sp.getString("account",AppConfig.def_account);
		} 
		// If no account is set, stored or defaulted, nothing is read and fields keep their current
		// values.
		if (!(TextUtil.isEmpty(account))){
			String info = sp.getString(account, "");
			try
			{
				LoginSharedPreferences perference = (LoginSharedPreferences) JSONHelper.parseObject(info, getClass());
				if (perference != null)
				{
					// Copies the parsed fields onto this object so callers holding this reference
					// see the stored values; parse errors are only printed.
					BeanUtils.copyProperties(perference, this);
				}
			}
			catch (JSONException e1)
			{
				e1.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return this;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public int getFirstStartStatus() {
		return firstStartStatus;
	}

	public void setFirstStartStatus(int firstStartStatus) {
		this.firstStartStatus = firstStartStatus;
	}

	public int getLoginStatus() {
		return loginStatus;
	}

	public void setLoginStatus(int loginStatus) {
		this.loginStatus = loginStatus;
	}
	
	
}
