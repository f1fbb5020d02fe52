/*
 * Sends the app's requests to its servers as asynchronous HTTP POSTs through one shared xUtils
 * client. Endpoint paths are static strings that are joined onto a base address when a request is
 * made. Account paths on the data base get a trailing "/Do.ashx", while lottery and utility paths
 * are appended as they are. A few methods post to a complete address of their own. Every request
 * method turns the caller's name/value pairs into form body fields and asks isNetworkConnected
 * first; it then either passes the request and callback to send or shows a short no-network
 * message.
 */
package com.soltevik.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.soltevik.util.TextUtil;
import com.soltevik.util.UIUtil;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;

/**
 * Extends the xUtils HttpUtils so the inherited send and client setup are reused. The subclass
 * adds only endpoint strings, one helper per endpoint, and two connectivity queries.
 */
public class MyHttpUtils extends HttpUtils {

	/**
	 * Result codes of getNetworkType. Zero is reserved for no network or an unmapped type, so
	 * these three start at 1.
	 */
	public static final int NETTYPE_CMNET = 3;
	public static final int NETTYPE_CMWAP = 2;
	public static final int NETTYPE_WIFI = 1;

	/* 外网:数据接口 */
	private static String WEBSERVICE_IP2 = "http://papi.shopapp.example/";

	/* 外网：彩票接口 */
	private static String WEBSERVICE_IP3 = "http://lottery.shopapp.example/index.php/api/";

	/* 外网：聚合数据接口 */
	private static String WEBSERVICE_IP4 = "http://juhe.shopapp.example/index.php/apix/";

	/* 消卡支付接口 */

	private static String XKZF_URL = "http://pay.shopapp.example/pay/xkpay/pay.php";

	/* 快捷银联支付接口 */

	private static String YL_URL = "http://pay.shopapp.example/pay/unionpay/Pay.php";

	/* 图表数据接口 */

	private static String CHARTURL = "http://203.0.113.25:8889/api.ashx";

	/* 用户注销 */
	private static String LOGINOUT_IP = "AccountApi/logout";

	/* 用户登录 */
	public static String lOGIN_IP = "Api/login";

	/* 获取验证码 */
	private static String GETVERCODE_IP = "api/validUser";

	/* 用户注册 */
	public static String REGISTER_IP = "Api/register";
	
	/* 更改密碼 */
	public static String CHANGPAWORD_IP = "AccountApi/changePassword";

	/* 获取用户信息 */
	public static String GETUSERINOF_IP = "AccountApi/userInfo";
	
	/* 获取用户名下余额 */
	public static String GETUSERMONEY_IP = "AccountApi/userMoney/balance";

	/* 签到 */
	public static String LOGIN_SIGN = "AccountApi/userMoney/credit";
	/* 忘记密码 */
	public static String FORGOTPASSWORD_IP = "api/forgotPassword";
	
	/* 忘记密码获取验证码 */	
	public static String FGVERCODE_IP = "Api/codeSend";
	
	/* 客户绑定身份验证接口 */		
	public static String SURECODE_IP = "Api/codeValid";
	
	/* 物流信息接口 */
	public static String COURIER_IP = "http://www.kuaidi100.com/query?";
	
	/* 用户绑定身份证接口 */		
	public static String SETUSERINFO = "AccountApi/setUserInfo";
	
	/* 用户提现接口 */		
	public static String WITHDRAWINFO = "AccountApi/userMoney/withdraw";
	
	/* 用户获取银行卡信息接口 */		
	public static String GETBANKLISTINFO = "AccountApi/userBankInfo/lists";
	
	/* 添加银行卡信息 */		
	public static String ADDBANKLISTINFO = "AccountApi/userBankInfo/add";
	
	/* 修改银行卡信息 */		
	public static String UPDATEBANKLISTINFO = "AccountApi/userBankInfo/update";

	/* 删除银行卡信息 */		
	public static String DELETEBANKLISTINFO = "AccountApi/userBankInfo/delete";
	
	/* 获取银行卡类型 */		
	public static String GETBANKTYPEINFO = "Api/bankTypes";
	
	/* 获取充值记录 */		
	public static String GETCHARGESLIST = "AccountApi/charges";
	
	/* 获取未到账充值 */		
	public static String GETCHARGESNOSECCESSLIST = "AccountApi/pending/user";
	
	/* 获取用户地址 */		
	public static String GETADDRESSLIST = "AccountApi/address/lists";
	
	/* 添加用户地址 */		
	public static String ADDADDRESSLIST = "AccountApi/address/add";
	
	/* 更新用户地址 */		
	public static String UPDATEADDRESSLIST = "AccountApi/address/update";
	
	/* 删除用户地址 */		
	public static String DELETEADDRESSLIST = "AccountApi/address/delete";
	
	/* 获取彩种期号 */
	
	public static String GETLOTTERYISSUE = "LotteryIssue/currentIssue";
	
	/* 用户发起投注 */
	
	public static String LOTTERYUSERADD = "LotteryUser/add";
	
	
	/*用户对己未支付的方案进行支付验证 */
	
	public static  String LOTTERYUSER1ADD = "lotteryUser1/add";
	
	/*用户对己未支付的追号方案进行支付验证 */
	
	public static String LOTTERYCHASE1ADD = "LotteryChase1/add";
	
	/*用户对己未支付的合买方案进行支付验证 */
	
	public static String LOTTERYUSER1VERIFY = "OrderPay/verify";
	
	/* 用户发起追号 */
	
	public static String LOTTERYCHASEADD = "LotteryChase/add";
	
	
	/*用户发起合买 */
	
	public static String LOTTERYJOINTLAUNCH ="LotteryJoint/launch";
	
	/*用户发起合买单式*/
	public static String LOTTERYJOINTLAUNCHS = "LotteryJoint/launchs";
	
	/*用户发起参与投注 */
	
	public static String LOTTERYJOINTBUYIN = "LotteryJoint/buyIn";
			
	/*获取用户投注记录 */
	
	public static String LOTTERYUSERLISTS = "LotteryUser/lists";
	
	/*获取用户追号记录 */
	
	public static String LOTTERYCHASELISTS = "LotteryChase/lists";
	
	/*获取合买可购买方案 */

	public static String LOTTERYJOINTBUYABLE = "LotteryJoint/buyable";
	
	/*得到合买文案*/
	
	public static  String LOTTERYJOINTTEXT = "LotteryJoint/text";
	
	/*获取中奖记录 */
	
	public static String LOTTERYUSERDETAIL = "LotteryUser/detail";
	
	/*获取追号中奖详情*/
	
	public static String LOTTERYCHASEDETAIL = "LotteryChase/chaseDetail";
	
	/*我的合买方案*/
	
	public static String LOTTERYJointMYBUYINES = "LotteryJoint/myBuyInes";
	
	/*
	 * 聚合数据： start
	 */
	
	/*获取手机流量折扣*/
	public static String GETPHONETYPERATIO = "getPhoneTypeRatio";
			
	/*手机话费充值*/		
	public static String GETHUAFEIRECHARGE = "getPhoneRecharge";
	
	/*获取话费充值省份*/
	public static String GETPROVINCE = "getProvince";
	
	/*获取话费充值城市*/
    public static String GETCITY = "getCity";
    
    /*获取话费充值类型*/
    public static String GETRECHARGETYPE = "getRechargeType";
    
	/*获取运营商类型*/
    public static String GETRECHARGECOMPANY = "getRechargeCompany";
    
	/*获取产品信息 */
    public static String GETPRODUCTINFO = "getProductInfo";
    
	/*获取账单查询信息*/
    public static String GETQUERYOWE = "getQueryOwe";
    
	/*日常缴费充值*/
    public static String GETUTILITYRECHARGE = "getUtilityRecharge";
    
    /*获取缴费单位*/
    public static String GETJIAOFEIDANWEI = "getJiaoFeiDanWei";
    
    /*获取手机流量充值*/
    public static String GETMOBILEPACKAGE = "getMobilePackage";
    
    /*手机流量直充*/
    public static String GETMOBILEDATARECHARGE = "getMobileDataRecharge";
    /*
	 * 聚合数据： end
	 */
    /*推荐好友*/
    public static String GETREFER = "Api/refer";
    
    /*获取最新开奖信息*/
    public static String LOTTERYLAST = "LotteryIssue/lotteryLast";
    
    /*获取所有开奖信息*/
    public static String LOTTERYISSUEALL = "LotteryIssue/lotteryAll";
    
    /*获取追号下级记录 */
    public static String LOTTERYCHASEDROPS = "LotteryChase/drops";
    
    /*停售*/
    public static String LOTTERYSTOP = "LotteryIssue/lotteryStop";
    
    /*获取积分充值金额*/
    public static String GETCREDITPRO = "Api/creditPro";
    
    /*积分充值*/
    public static String BUYCREDIT = "AccountApi/userMoney/creditBuy";
    
    /*用户积分明细 */
    public static String GETCREIDTRECORD = "AccountApi/userMoney/creditList";
    
    
    /**
     * A complete address, not a path: getVersion posts to it as is, with no base prefix and no
     * "/Do.ashx" suffix. Like most endpoint fields here, it is public and non-final, so assigning
     * it elsewhere changes the URL for every later call.
     */
    public static String GETVERSION = "http://xk.shopapp.example/img/version.html";

	/**
	 * The one instance, set by getInstance. The request methods send through this field rather
	 * than through this. An instance can only come from getInstance, which sets the field before
	 * returning, so the field is already set whenever a request method runs.
	 */
	private static MyHttpUtils myHttpUtils = null;

	/**
	 * Private, so getInstance is the only way to get an object, and every caller shares the same
	 * client, connection settings and cookie handling of the base class.
	 */
	private MyHttpUtils() {

	}

	/**
	 * Double-checked creation. The outer null test avoids taking the lock once the instance
	 * exists. The inner test, run under the class lock, stops two threads that both saw null from
	 * each creating an instance.
	 */
	public static MyHttpUtils getInstance() {
		if (myHttpUtils == null) {
			synchronized (MyHttpUtils.class) {
				if (myHttpUtils == null) {
					myHttpUtils = new MyHttpUtils();
				}
			}
		}
		return myHttpUtils;
	}

	/**
	 * Static shortcut to the underlying HttpClient of the shared instance. The first call also
	 * creates the singleton, so it can be used before any request has been made.
	 */
	public static HttpClient getHttpClients() {
		return getInstance().getHttpClient();
	}

	/**
	 * Returns the client held by the inherited HttpUtils, unchanged. Static and instance callers
	 * therefore reach the same client object.
	 */
	@Override
	public HttpClient getHttpClient() {
		return super.getHttpClient();
	}

	/*
	 * 用户注册
	 */
	public void registerPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		// Each pair in params becomes one form field of the POST body. Nothing is appended to the
		// URL query, so the server reads every value from the body.
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		// When offline the request is never sent and callback is never called. A caller that waits
		// on the callback to hide a progress view or re-enable a button has to handle that case
		// itself.
		if (isNetworkConnected()) {
			// URL example: the data base address, which ends in a slash, plus "Api/register" plus
			// "/Do.ashx" gives ".../Api/register/Do.ashx". send returns at once, and the library
			// later reports success or failure through callback, so this method has no result of
			// its own.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + REGISTER_IP+"/Do.ashx",
					requestParams, callback);
		} else {
			// Toast.makeText uses the caller's context, so this branch needs a live context. On
			// Android versions whose Toast builds a Handler, it also needs a thread with a Looper,
			// such as the main thread.
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * 用户登录
	 */
	public void loginPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Built the same way as registerPost, only with the login path: base + "Api/login" +
			// "/Do.ashx".
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + lOGIN_IP+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 获取版本信息
	 */
	public void getVersion(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Uses the complete GETVERSION address with no base or suffix. The params are still
			// sent as the POST body, even though the target is a plain page.
			myHttpUtils.send(HttpMethod.POST, GETVERSION ,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 获取验证码
	 */
	public void getVerCodePost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// GETVERCODE_IP is private and used only here. Its path begins with lower-case "api/",
			// and that string is sent exactly as written.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + GETVERCODE_IP+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 忘记密码获取验证码
	 */
	public void getFWVerCodePost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Differs from getVerCodePost only in the path constant. Both URLs get the "/Do.ashx"
			// suffix, and the offline behaviour is the same.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + FGVERCODE_IP+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 通过绑定身份证
	 */
	public void sureIdCardPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Despite the method name, this posts to the SETUSERINFO path, giving base +
			// "AccountApi/setUserInfo" + "/Do.ashx"; the body fields decide what the server
			// updates.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + SETUSERINFO+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 获取银行卡列表信息
	 */
	public void getBankListPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// The four bank-card methods that start here differ only in the last path segment
			// under AccountApi/userBankInfo: lists, add, update and delete. Each gets "/Do.ashx"
			// appended.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + GETBANKLISTINFO+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 添加银行卡列表信息
	 */
	public void addBankListPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// The add variant: base + "AccountApi/userBankInfo/add" + "/Do.ashx". The fields
			// describing the new card come entirely from params.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + ADDBANKLISTINFO+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 更新银行卡列表信息
	 */
	public void updateBankListPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// The update variant. It has the same shape as the add call, so params must say which
			// card to change; this method adds no identifier of its own.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + UPDATEBANKLISTINFO+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 删除银行卡列表信息
	 */
	public void deleteBankListPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// The delete variant. As with update, the target card is named only by what the caller
			// put in params.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + DELETEBANKLISTINFO+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 获取银行卡类型列表信息
	 */
	public void getBankTypeInfo(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Bank types come from an "Api/" path, like login and registration, rather than an
			// "AccountApi/" one. The URL still gets the "/Do.ashx" suffix.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + GETBANKTYPEINFO+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 获取充值记录列表信息
	 */
	public void getChargesPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// The charge history path is "AccountApi/charges". Paging or filter values, if any,
			// travel as body fields and are not put in the URL.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + GETCHARGESLIST+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 获取未到账的充值列表信息
	 */
	public void getNoSuccChargesPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Pending charges use "AccountApi/pending/user". This is a two-segment path under
			// AccountApi, and the suffix follows it in the same way.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + GETCHARGESNOSECCESSLIST+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 获取收货地址列表信息
	 */
	public void getAddressPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// The four address methods that start here mirror the bank-card ones: lists, add,
			// update and delete under AccountApi/address, each ending in "/Do.ashx".
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + GETADDRESSLIST+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 添加收货地址列表信息
	 */
	public void addAddressPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// The add variant. It sends only what params holds, and no default fields are inserted
			// here.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + ADDADDRESSLIST+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 修改收货地址列表信息
	 */
	public void updateAddressPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// The update variant. The record to change is identified only through params.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + UPDATEADDRESSLIST+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 删除收货地址列表信息
	 */
	public void deleteAddressPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// The delete variant. It uses the same composition as the other three, so reassigning
			// DELETEADDRESSLIST affects only this method.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + DELETEADDRESSLIST+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 用户提现
	 */
	public void withDrawPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Withdrawal posts to "AccountApi/userMoney/withdraw". This is one of several
			// userMoney paths, alongside balance, credit, creditBuy and creditList.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + WITHDRAWINFO+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 得到用户积分价格
	 */
	public void getCreditPro(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// The credit price list uses "Api/creditPro" on the data base. Unlike getRefer, which
			// also uses an Api path, it keeps the "/Do.ashx" suffix.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + GETCREDITPRO+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 积分充值
	 */
	public void buyCredit(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Credit purchase posts to "AccountApi/userMoney/creditBuy" + "/Do.ashx". Whether a
			// purchase happened is known only from what callback receives.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + BUYCREDIT+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 获取积分详情
	 */
	public void getCreditRecrod(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// The credit record path is "AccountApi/userMoney/creditList". It is built the same
			// way as the other userMoney requests.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + GETCREIDTRECORD+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 用户注销
	 */
	public void loginOutPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// LOGINOUT_IP is private and used only here. This method sends the logout request and
			// clears nothing locally; any local session state is left to the caller.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + LOGINOUT_IP+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 修改密码
	 */
	public void changePasswordPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// The password change posts to "AccountApi/changePassword" + "/Do.ashx". The old and
			// new values are body fields taken from params.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + CHANGPAWORD_IP+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 获取用户信息
	 */
	public void getUserInfoPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// User info uses "AccountApi/userInfo". The response is parsed wherever callback is
			// implemented, not here.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + GETUSERINOF_IP+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 获取用户余额
	 */
	public void getUserMoneyPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Balance uses "AccountApi/userMoney/balance", giving base + that path + "/Do.ashx".
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + GETUSERMONEY_IP+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * 签到
	 */
	public void loginSign(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Despite the method name, this posts to the LOGIN_SIGN path
			// "AccountApi/userMoney/credit", under userMoney.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + LOGIN_SIGN+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 忘记密码
	 */
	public void forgetPWPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// The forgotten-password path starts with lower-case "api/", like GETVERCODE_IP. It is
			// sent exactly as written, with the usual suffix.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + FORGOTPASSWORD_IP+"/Do.ashx",
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/*
	 * 获取物流信息
	 */
	public void GetCourierInfoPost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// COURIER_IP is a complete address ending in "?" and is used without any base. The
			// params go in the body, so nothing follows the "?" in the request line.
			myHttpUtils.send(HttpMethod.POST, COURIER_IP , requestParams,
					callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 获取彩种期号
	 */
	public void GetLotteryIssuePost(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Lottery requests join WEBSERVICE_IP3 and the path with no "/Do.ashx" suffix, e.g.
			// base + "LotteryIssue/currentIssue". The base ends with "api/", so the path must not
			// start with a slash.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + GETLOTTERYISSUE,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 添加投注信息
	 */
	public void AddLotteryUser(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Bet submission posts to base + "LotteryUser/add". Ticket contents and amounts come
			// only from params.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + LOTTERYUSERADD,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/*
	 * 用户对己未支付的方案进行支付验证
	 */
	public void AddLottery1User(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// The path "lotteryUser1/add" starts in lower case, unlike "LotteryUser/add", and is
			// sent exactly as written.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + LOTTERYUSER1ADD,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 用户对己未支付的追号方案进行支付验证
	 */
	public void AddLotteryChase1(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Posts to "LotteryChase1/add" on the lottery base. This is a separate path from the
			// LotteryChase/add call used by AddLotteryChase.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + LOTTERYCHASE1ADD,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 用户对己未支付的合买进行支付验证
	 */
	public void AddLottery1VERFY(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// OrderPay/verify is appended to the lottery base like the LotteryXxx paths. So the
			// full URL is base + "OrderPay/verify", with no suffix.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + LOTTERYUSER1VERIFY,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 用户直接充值付款
	 */
	public void  xkzf(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// XKZF_URL is a complete payment address on its own host, used without any base or
			// suffix.
			myHttpUtils.send(HttpMethod.POST, XKZF_URL,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/*
	 * 用户银联充值付款
	 */
	public void  ylzf(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// YL_URL is another complete payment address, posted to directly. Only the endpoint
			// differs from xkzf.
			myHttpUtils.send(HttpMethod.POST, YL_URL,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 添加追号信息
	 */
	public void AddLotteryChase(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// The chase submission posts to base + "LotteryChase/add". Its records are read back
			// through LotteryChaseLists.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + LOTTERYCHASEADD,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 进行合买发起
	 */
	public void LotteryJointLaunch(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// The joint-buy launch posts to "LotteryJoint/launch". LotteryJointLaunchs below
			// differs only by the trailing "s" in the path.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + LOTTERYJOINTLAUNCH,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Same as LotteryJointLaunch but posts to "LotteryJoint/launchs" on the lottery base, with the
	 * same offline branch.
	 */
	public void LotteryJointLaunchs(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + LOTTERYJOINTLAUNCHS,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 获取用户投注记录
	 */
	public void LotteryUserLists(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Bet history uses "LotteryUser/lists". Any page number or filters must be in params.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + LOTTERYUSERLISTS,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 获取用户追号记录
	 */
	public void LotteryChaseLists(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Chase history uses "LotteryChase/lists". It follows the same bare-path pattern as
			// the other lottery calls.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + LOTTERYCHASELISTS,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 获取所有可投注 的列表
	 */
	public void LotteryJointbuyable(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Joint plans that can still be bought come from "LotteryJoint/buyable". Participation
			// itself goes through LotteryJointBuyIn.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + LOTTERYJOINTBUYABLE,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 获取用户的中奖记录
	 */
	public void LotteryUserDetail(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Despite the method name, this posts to "LotteryUser/detail", so the body fields
			// choose which record is returned.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + LOTTERYUSERDETAIL,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 获取追号下级记录
	 */
	public void LotteryChaseDrops(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			Log.e("code", WEBSERVICE_IP3 + LOTTERYCHASEDETAIL);
			// Posts to base + "LotteryChase/drops" once the network check passes.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + LOTTERYCHASEDROPS,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/*
	 * 获取用户的追号中奖记录
	 */
	public void LotteryChaseDetail(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Logs the full request URL at error level under the tag "code" on every call, then
			// posts to the same URL.
			Log.e("code", WEBSERVICE_IP3 + LOTTERYCHASEDETAIL);
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + LOTTERYCHASEDETAIL,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 我的合买项目
	 */
	public void LotteryJointMybuyines(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// The user's own joint plans come from "LotteryJoint/myBuyInes". This path is mixed
			// case and is sent exactly as written.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + LOTTERYJointMYBUYINES,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	

	/*
	 * 得到合买文案
	 */
	public void LotteryJointText(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Joint-buy text comes from "LotteryJoint/text" on the lottery base. The method sends
			// a request like every other here; no text is stored locally.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + LOTTERYJOINTTEXT,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	
	/*
	 * 进行合买参与
	 */
	public void LotteryJointBuyIn(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Joining a joint plan posts to "LotteryJoint/buyIn". The plan and share count must be
			// in params.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + LOTTERYJOINTBUYIN,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/*
	 * 停售
	 */
	public void LotteryStop(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Posts to "LotteryIssue/lotteryStop" on the lottery base. Whatever the server returns
			// goes to callback without inspection.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + LOTTERYSTOP,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 获取最新开奖记录
	 */
	public void LotteryLast(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Latest results use "LotteryIssue/lotteryLast". LotteryIssueAll differs only in the
			// path.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + LOTTERYLAST,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Same pattern as LotteryLast but posts to "LotteryIssue/lotteryAll" on the lottery base.
	 */
	public void LotteryIssueAll(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP3 + LOTTERYISSUEALL,
					requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 获取手机流量折扣
	 */
	public void getPhoneTypeRatio(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Utility requests append a bare method name to WEBSERVICE_IP4, e.g. base +
			// "getPhoneTypeRatio". No slash or suffix is added, so the base has to keep its
			// trailing slash.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP4 + GETPHONETYPERATIO,
					requestParams, callback);
		} else {
			// This group reports the offline state through UIUtil.showToast instead of
			// Toast.makeText. What the last argument controls is decided inside UIUtil.
			UIUtil.showToast(context, "无网络状态，请检查网络", true);
		}
	}
	
	/*
	 * 手机话费充值
	 */
	public void getHuaFeiRecharge(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Posts to base + "getPhoneRecharge". Note that the constant is named
			// GETHUAFEIRECHARGE while the path itself is getPhoneRecharge.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP4 + GETHUAFEIRECHARGE,
					requestParams, callback);
		} else {
			UIUtil.showToast(context, "无网络状态，请检查网络", true);
		}
	}
	
	/*获取手机流量充值*/
	public void getMobilePackage(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Posts to base + "getMobilePackage". getMobileDataRecharge below uses a different
			// path on the same base.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP4 + GETMOBILEPACKAGE,
					requestParams, callback);
		} else {
			UIUtil.showToast(context, "无网络状态，请检查网络", true);
		}
	}
	
	/*
	 * 流量直充
	 */
	public void getMobileDataRecharge(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Posts to base + "getMobileDataRecharge". The offline branch matches the rest of the
			// group.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP4 + GETMOBILEDATARECHARGE,
					requestParams, callback);
		} else {
			UIUtil.showToast(context, "无网络状态，请检查网络", true);
		}
	}
	
	/*获取充值省份*/
	public void getProvince(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Provinces come from base + "getProvince". getCity uses the same base and differs
			// only in the path.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP4 + GETPROVINCE,
					requestParams, callback);
		} else {
			UIUtil.showToast(context, "无网络状态，请检查网络", true);
		}
	}
	
	/*获取充值城市*/
	public void getCity(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Cities come from base + "getCity". Any province selection has to be passed in
			// params, because this method keeps no state between calls.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP4 + GETCITY,
					requestParams, callback);
		} else {
			UIUtil.showToast(context, "无网络状态，请检查网络", true);
		}
	}
	
	/*获取充值类型*/
	public void getRechargeType(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Posts to base + "getRechargeType" on the utility base.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP4 + GETRECHARGETYPE,
					requestParams, callback);
		} else {
			UIUtil.showToast(context, "无网络状态，请检查网络", true);
		}
	}
	
	/*获取运营商类型*/
	public void getRechargeCompany(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Posts to base + "getRechargeCompany". It has the same shape as the other utility
			// calls.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP4 + GETRECHARGECOMPANY,
					requestParams, callback);
		} else {
			UIUtil.showToast(context, "无网络状态，请检查网络", true);
		}
	}
	
	/*获取产品信息*/
	public void getProductInfo(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Product info comes from base + "getProductInfo". The product is chosen entirely by
			// params.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP4 + GETPRODUCTINFO,
					requestParams, callback);
		} else {
			UIUtil.showToast(context, "无网络状态，请检查网络", true);
		}
	}
	
	/*获取账单查询信息*/
	public void getQueryOwe(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Posts to base + "getQueryOwe". The result is delivered only through callback.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP4 + GETQUERYOWE,
					requestParams, callback);
		} else {
			UIUtil.showToast(context, "无网络状态，请检查网络", true);
		}
	}
	
	/*日常缴费充值*/
	public void getUtilityRecharge(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Posts to base + "getUtilityRecharge" on the utility base.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP4 + GETUTILITYRECHARGE,
					requestParams, callback);
		} else {
			UIUtil.showToast(context, "无网络状态，请检查网络", true);
		}
	}
	
	/*获取缴费单位*/
	public void getJiaoFeiDanWei(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Posts to base + "getJiaoFeiDanWei". This is the last of the utility-base methods.
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP4 + GETJIAOFEIDANWEI,
					requestParams, callback);
		} else {
			UIUtil.showToast(context, "无网络状态，请检查网络", true);
		}
	}
	
	/*推荐好友*/
	public void getRefer(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// Uses the data base address but, unlike the other requests on it, appends no
			// "/Do.ashx", giving base + "Api/refer".
			myHttpUtils.send(HttpMethod.POST, WEBSERVICE_IP2 + GETREFER,
					requestParams, callback);
		} else {
			UIUtil.showToast(context, "无网络状态，请检查网络", true);
		}
	}
	
	/*获取图表内容*/
	public void getChartContent(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// CHARTURL is a complete address on a different host and port from the other bases,
			// and it is used without any path.
			myHttpUtils.send(HttpMethod.POST, CHARTURL,
					requestParams, callback);
		} else {
			UIUtil.showToast(context, "无网络状态，请检查网络", true);
		}
	}

	/*
	 * 上传头像
	 */
	public void upImage(Context context, List<NameValuePair> params,
			RequestCallBack<Object> callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter(params);
		if (isNetworkConnected()) {
			// AppConfig.RequestURL is the whole URL. Only name/value pairs are added to the body
			// and no file part is built here, so any image data has to already be inside params.
			myHttpUtils.send(HttpMethod.POST, AppConfig.RequestURL, requestParams, callback);
		} else {
			Toast.makeText(context, "无网络状态，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 检测是否有网络连接
	 */
	public boolean isNetworkConnected() {
		// Reads connectivity through the application context instead of a caller's context, so it
		// can run without an Activity. The cast holds because CONNECTIVITY_SERVICE yields a
		// ConnectivityManager.
		ConnectivityManager cm = (ConnectivityManager) SoltevikApplication
				.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, such as in airplane
		// mode. That case makes the method return false.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// isConnectedOrConnecting also counts a link that is still coming up. A request can
		// therefore be sent before the connection works and then fail through callback instead of
		// showing the offline message.
		return ni != null && ni.isConnectedOrConnecting();
	}

	/**
	 * 当前网络类型 MyHttpUtils.NETTYPE_WIFI,NETTYPE_CMNET,NETTYPE_CMWAP 0 为获取类型未知，
	 */
	@SuppressLint("DefaultLocale")
	public int getNetworkType() {
		// Stays 0 when there is no active network, for types other than Wi-Fi and mobile, and for
		// mobile with empty extra info.
		int netType = 0;
		ConnectivityManager connectivityManager = (ConnectivityManager) SoltevikApplication
				.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}
		// Only TYPE_WIFI and TYPE_MOBILE are mapped. Other types, such as Ethernet or the separate
		// mobile sub-types, fall through and return 0.
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = NETTYPE_WIFI;
		} else if (nType == ConnectivityManager.TYPE_MOBILE) {
			// For a mobile network, the extra info is the access point name. If TextUtil.isEmpty
			// judges it empty, the result stays 0.
			String extraInfo = networkInfo.getExtraInfo();
			if (!TextUtil.isEmpty(extraInfo)) {
				// The name is compared in lower case, so "CMNET" and "cmnet" both give 3, and any
				// other non-empty name gives 2. toLowerCase here uses the default locale, which is
				// what the DefaultLocale lint suppression on the method covers.
				if (extraInfo.toLowerCase().equals("cmnet")) {
					netType = NETTYPE_CMNET;
				} else {
					netType = NETTYPE_CMWAP;
				}
			}
		}
		return netType;
	}

}
