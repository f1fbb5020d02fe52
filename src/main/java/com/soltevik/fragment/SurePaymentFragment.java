package com.soltevik.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.soltevik.config.AppConfig;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.interfaces.PaySuccessListener;
import com.soltevik.model.AvanListInfo;
import com.soltevik.model.BetRecord;
import com.soltevik.model.CollaborateOrder;
import com.soltevik.model.HeMaiFormationInfo;
import com.soltevik.util.AssistUtil;
import com.soltevik.util.TextUtil;
import com.soltevik.view.CustomProgressDialog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SurePaymentFragment extends Fragment {
    /**
     * Host activity, cast in onAttach; paySucceed forwards the shop details to it once an order is
     * accepted.
     */
    private PaySuccessListener payListener;

    /**
     * Replaced with getActivity() in onCreateView right after injection; it is the context for
     * every request and toast, and the back button calls finish() on it.
     */
    @ViewInject(R.id.pay_back)
    private Activity mActivity;
    @ViewInject(R.id.leftmenu_left_arrow)
    ImageView btn_back;

    /**
     * Shows the amount still to be paid in cash; initData sets it to zhifu_money and the credits
     * watcher lowers it.
     */
    @ViewInject(R.id.zhifu_money)
    private TextView money;

    @ViewInject(R.id.zhifu_detail)
    private TextView zhifu_detail;

    @ViewInject(R.id.btn_sure)
    Button btn_sure;

    @ViewInject(R.id.lottey_issue)
    private TextView issue;

    @ViewInject(R.id.lotteytype)
    private TextView lotteryType;

    /**
     * SMS code field inside ray_code; it is read only when isBigMoney is true.
     */
    @ViewInject(R.id.et_code)
    private EditText et_code;

    /**
     * Made visible when a submit callback receives status "4000".
     */
    @ViewInject(R.id.ray_code)
    private RelativeLayout ray_code;

    /**
     * Shows the available credits from the balance reply.
     */
    @ViewInject(R.id.tv_jifen)
    private TextView tv_jifen;

    /**
     * Shows the account balance after division by 100.
     */
    @ViewInject(R.id.tv_yuerdetail)
    private TextView tv_yuerdetail;
    @ViewInject(R.id.scrollview_surepay)
    private ScrollView scrollview_surepay;

    @ViewInject(R.id.btn_checkbox)
    private CheckBox caijin_box;

    /**
     * Credits the user wants to spend; the watcher keeps it within FROZEsN and within zhifu_money
     * × 100, and modes 0, 1 and 3 send it as "credit".
     */
    @ViewInject(R.id.et_jifen)
    private EditText et_jifen;

    /**
     * Joint launch settings read in mode 2 by initData and getXiaDan3; it stays null unless the
     * Bundle carries "CollaborateOrderInfo".
     */
    private CollaborateOrder cb_OrderInfo;

    /**
     * Bet records to pay for. The first record's lottery type decides the issue, the row layout
     * and the request parameters for all of them, and initData reads get(0) in modes 0 to 3, so
     * those modes need at least one record.
     */
    private List<BetRecord> listData = new ArrayList<BetRecord>();

    /**
     * Chase plan for mode 3: each entry supplies an issue (Qihao) and its multiple (BS), and the
     * list size is shown as the issue count.
     */
    private List<AvanListInfo> listInfos = new ArrayList<AvanListInfo>();

    /**
     * Summary text appended to the record count in modes 0 and 1.
     */
    private String zhufu_detail;
    /**
     * Sent unchanged as "isWinners" with chase orders.
     */
    private String IsStopTrace;
    /**
     * Number of chase issues as a decimal string; parsed with Integer.valueOf for lottery type 1
     * and passed to AssistUtil.getIssueList for types 0, 5 and 6.
     */
    private String qishu;
    /**
     * Multiple as a string: sent as "multiple" in modes 0 and 2 and paired with each chase issue
     * in mode 1.
     */
    private String beishu;
    /**
     * Total due. 100 credits offset one unit of it, so 12.0 with 500 credits leaves 7.0 in cash.
     * It is a boxed Double that setData fills only when the key "zhufu_money" is present.
     */
    private Double zhifu_money;
    private int type;
    private String lottery_useId;
    /**
     * Order mode set by setData and read by initData and confirmPayment; a value outside 0 to 4
     * makes confirmPayment send nothing.
     */
    private int XiaDanType;
    /**
     * Joint purchase id read from the Bundle key "id" and sent as "id" in mode 4.
     */
    private String orderId;
    private String userID;
    /**
     * Joint purchase details shown in mode 4: its lottery id and issue.
     */
    private HeMaiFormationInfo formationInfo;
    /**
     * Available credits as a decimal string, copied from the application when the fragment is
     * created and overwritten by the balance reply; the watcher parses it on every edit, so it
     * always compares against the latest value.
     */
    String FROZEsN = SoltevikApplication.getInstance().getFROZEsN();//积分

    /**
     * One String[] per bet, serialised by Gson into the "text" parameter as a JSON array of
     * arrays. confirmPayment appends to it, so it has to be empty before each press; the callbacks
     * replace it with a new list after failures.
     */
    private List<String[]> XiaDan = new ArrayList<String[]>();

    /**
     * Chase rows of {issue, multiple}, serialised into the "issues" parameter by getXiaDan2.
     */
    private List<String[]> BeiShu = new ArrayList<String[]>();
    /**
     * Both ids come from a status "4000" reply and are sent back together with "sms_code" on the
     * next submit.
     */
    private String pending_id;
    private String order_id;
    /**
     * Created on the first confirm and reused afterwards; paySucceed and the error branches cancel
     * it.
     */
    private CustomProgressDialog progressDialog = null;
    private String payIssue;
    /**
     * Set to true by any submit callback that receives status "4000"; nothing here sets it back,
     * so every later submit from this fragment needs a non-empty SMS code.
     */
    private Boolean isBigMoney = false;

    private Double dikou_money;

    private String dikou_weight;

    /**
     * Fails at attach time with a ClassCastException when the host does not implement
     * PaySuccessListener, rather than later when paySucceed calls it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            payListener = (PaySuccessListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + "must implement OnArticleSelectedListener");
        }
    }

    /**
     * Inflates and injects the layout, starts the balance request and installs the credits
     * watcher; setData relies on the views injected here, so it has to run after this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.sure_payment, container, false);
        // Fills every @ViewInject field and binds MyonClick; all view fields are null before this
        // line.
        ViewUtils.inject(this, view);
        mActivity = getActivity();
        // The reply arrives in getBalanceAndFrozenCallBack, which fills the balance and credit
        // labels and refreshes FROZEsN.
        getBanlance();

        // Recomputes the cash label on each edit. Example with zhifu_money 12.0 and FROZEsN
        // "2000": typing 500 shows 7.0; typing 1500 exceeds 1200, so the field is reset to "1200",
        // which fires this watcher again and then shows 0; typing 3000 is first cut to "2000" and,
        // on the re-entry, to "1200".
        et_jifen.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String jifen = et_jifen.getText().toString();
                if (!TextUtil.isEmpty(jifen)) {
                    Double jf_number = Double.valueOf(jifen);
                    Double fr_number = Double.parseDouble(FROZEsN);
                    // Caps the entry at the available credits; setText re-enters this watcher with
                    // the capped value.
                    if (jf_number > fr_number) {
                        et_jifen.setText(FROZEsN);
                        Toast.makeText(getActivity(), "您的可用积分不足", Toast.LENGTH_SHORT).show();
                    } else if (jf_number > zhifu_money * 100) {
                        money.setText("0");
                        String zfjifen = Double.toString(zhifu_money * 100);
                        // Drops the fraction from Double.toString, e.g. "1200.0" becomes "1200",
                        // so the field holds a whole number of credits.
                        zfjifen = zfjifen.substring(0, zfjifen.lastIndexOf("."));
                        et_jifen.setText(zfjifen);
                        Toast.makeText(getActivity(), zfjifen + "积分已够支付此次交易", Toast.LENGTH_SHORT).show();
                    } else {
                        // Keeps the label from showing a negative remainder; at exactly zero it
                        // reads "0".
                        if (zhifu_money - jf_number / 100 > 0) {
                            money.setText(zhifu_money - jf_number / 100 + "");
                        } else {
                            money.setText("0");
                        }

                    }
                } else {
                    // With the field empty no credits are used and the full amount is shown again.
                    money.setText(zhifu_money + "");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }


    /**
     * Stores the current issue for the first bet's lottery: type 0 in SYXW_Issue, 5 in AHSYXW_Issue,
     * 6 in ZJSYXW_Issue and 1 in PL3_Issue.
     */
    private RequestCallBack<Object> getIssueCallBack = new RequestCallBack<Object>() {

        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {
            String resultString = (String) responseInfo.result;
            try {
                JSONObject jsonObjResult = new JSONObject(resultString);
                // A "fail" value of "0" means success; for other values this reply carries its
                // message under "Desc".
                if (jsonObjResult.getString("fail").equals("0")) {
                    String data = jsonObjResult.getString("data");
                    // "data" holds a JSON object as a string, so it is parsed a second time to
                    // read "issue".
                    String lotteryIssue = new JSONObject(data).getString("issue");
                    // Only AppConfig changes here; setData runs initData right after starting this
                    // request, so the issue label shows the value AppConfig held before this
                    // reply.
                    if (listData.get(0).getLotteryType() == 0) {
                        AppConfig.SYXW_Issue = lotteryIssue;
                    } else if (listData.get(0).getLotteryType() == 5) {
                        AppConfig.AHSYXW_Issue = lotteryIssue;
                    } else if (listData.get(0).getLotteryType() == 6) {
                        AppConfig.ZJSYXW_Issue = lotteryIssue;
                    } else {
                        AppConfig.PL3_Issue = lotteryIssue;
                    }
                } else {
                    String Desc = jsonObjResult.getString("Desc");
                    Toast.makeText(getActivity(), Desc, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Network failures are ignored and AppConfig keeps its previous issue.
        @Override
        public void onFailure(HttpException error, String msg) {

        }

    };

    /**
     * Handles the reply to getBanlance: stores "money" and "credit" in the application singleton,
     * keeps the credit in FROZEsN for the watcher and shows both.
     */
    private RequestCallBack<Object> getBalanceAndFrozenCallBack = new RequestCallBack<Object>() {

        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {
            String resultString = (String) responseInfo.result;
            try {
                // mActivity is assigned in onCreateView before getBanlance runs; a null here skips
                // parsing and every view update.
                if (mActivity == null) return;
                JSONObject jsonObjResult = new JSONObject(resultString);
                if (jsonObjResult.getString("fail").equals("0")) {
                    String BALANCE = jsonObjResult.getString("money");
                    FROZEsN = jsonObjResult.getString("credit");
                    SoltevikApplication.getInstance().setBALANCE(BALANCE);
                    SoltevikApplication.getInstance().setFROZEsN(FROZEsN);

                    // The balance is divided by 100 before formatting: "12345" becomes 123.45,
                    // which is then passed through TextUtil.StringToFormat.
                    String yuer = Double.parseDouble(SoltevikApplication.getInstance().getBALANCE()) / 100 + "";
                    yuer = TextUtil.StringToFormat(yuer);
                    tv_yuerdetail.setText(yuer + "");
                    tv_jifen.setText(FROZEsN);
                } else {
                    String Desc = jsonObjResult.getString("Desc");
                    Toast.makeText(getActivity(), Desc, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Network failures leave both labels and FROZEsN as they were.
        @Override
        public void onFailure(HttpException error, String msg) {

        }
    };

    /**
     * Entry point for the host. Each key is read only when present, so a missing key keeps the
     * field's previous value. It requests the current issue when listData has records, fills the
     * labels through initData and scrolls to the top; it uses injected views, so the fragment's
     * view must already exist.
     */
    public void setData(Bundle bundle) {
        if (bundle != null && bundle.containsKey("listData"))
            listData = (List<BetRecord>) bundle.getSerializable("listData");
        if (bundle != null && bundle.containsKey("listInfos"))
            listInfos = (List<AvanListInfo>) bundle.getSerializable("listInfos");
        if (bundle != null && bundle.containsKey("zhufu_detail"))
            zhufu_detail = bundle.getString("zhufu_detail");
        // The Bundle key is "zhufu_money" while the field is zhifu_money.
        if (bundle != null && bundle.containsKey("zhufu_money"))
            zhifu_money = bundle.getDouble("zhufu_money");
        if (bundle != null && bundle.containsKey("qishu"))
            qishu = bundle.getString("qishu");
        if (bundle != null && bundle.containsKey("CollaborateOrderInfo"))
            cb_OrderInfo = (CollaborateOrder) bundle.getSerializable("CollaborateOrderInfo");
        if (bundle != null && bundle.containsKey("beishu"))
            beishu = bundle.getString("beishu");
        if (bundle != null && bundle.containsKey("IsStopTrace"))
            IsStopTrace = bundle.getString("IsStopTrace");
        if (bundle != null && bundle.containsKey("XiaDanType"))
            XiaDanType = bundle.getInt("XiaDanType");
        // The joint purchase id arrives under the plain key "id".
        if (bundle != null && bundle.containsKey("id"))
            orderId = bundle.getString("id");
        if (bundle != null && bundle.containsKey("userID"))
            userID = bundle.getString("userID");
        if (bundle != null && bundle.containsKey("formationInfo"))
            formationInfo = (HeMaiFormationInfo) bundle.getSerializable("formationInfo");
        // Both checks stop getIssue from reading get(0) of a null or empty list.
        if (listData != null)
            if (listData.size() != 0)
                getIssue();
        initData();
        // Brings the summary back to the top each time new data is shown.
        scrollview_surepay.smoothScrollTo(0, 0);
    }

    /**
     * Asks the server for the current issue of the first record's lottery. The reply goes to
     * getIssueCallBack.
     */
    private void getIssue() {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("lotteryID", listData.get(0).getLotteryType() + ""));
        MyHttpUtils.getInstance().GetLotteryIssuePost(getActivity(), nameValuePairs, getIssueCallBack);
    }

    /**
     * Requests balance and credits for the logged-in user from SoltevikApplication; it runs once,
     * from onCreateView.
     */
    private void getBanlance() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userid", SoltevikApplication
                .getInstance().getNowUser().getId()));
        MyHttpUtils.getInstance().getUserMoneyPost(getActivity(),
                nameValuePairs, getBalanceAndFrozenCallBack);
    }

    /**
     * Fills the labels for the current XiaDanType from the fields set by setData; issues are read
     * from AppConfig at call time.
     */
    private void initData() {
        // The cash label starts at the full amount; the credits watcher changes it later.
        money.setText(zhifu_money + "");
        switch (XiaDanType) {
            case 0:

                // The first record picks which AppConfig issue is shown; a lottery type outside 0,
                // 1, 5 and 6 leaves the label unchanged.
                if (listData.get(0).getLotteryType() == 0)
                    issue.setText("第" + AppConfig.SYXW_Issue + "期");
                else if (listData.get(0).getLotteryType() == 1)
                    issue.setText("第" + AppConfig.PL3_Issue + "期");
                else if (listData.get(0).getLotteryType() == 5)
                    issue.setText("第" + AppConfig.AHSYXW_Issue + "期");
                else if (listData.get(0).getLotteryType() == 6)
                    issue.setText("第" + AppConfig.ZJSYXW_Issue + "期");
                lotteryType.setText(listData.get(0).getLotteryName().toString());
                // Example: three records and zhufu_detail "X" give the record count 3 followed by
                // "X".
                zhifu_detail.setText("一共" + listData.size() + "笔，" + zhufu_detail);

                break;
            case 1:

                lotteryType.setText(listData.get(0).getLotteryName().toString());
                if (listData.get(0).getLotteryType() == 0)
                    issue.setText("第" + AppConfig.SYXW_Issue + "期");
                else if (listData.get(0).getLotteryType() == 1)
                    issue.setText("第" + AppConfig.PL3_Issue + "期");
                else if (listData.get(0).getLotteryType() == 5)
                    issue.setText("第" + AppConfig.AHSYXW_Issue + "期");
                else if (listData.get(0).getLotteryType() == 6)
                    issue.setText("第" + AppConfig.ZJSYXW_Issue + "期");
                zhifu_detail.setText("一共" + listData.size() + "笔，" + zhufu_detail);

                break;
            case 2:
                lotteryType.setText(listData.get(0).getLotteryName().toString());
                if (listData.get(0).getLotteryType() == 0)
                    issue.setText("第" + AppConfig.SYXW_Issue + "期");
                else if (listData.get(0).getLotteryType() == 1)
                    issue.setText("第" + AppConfig.PL3_Issue + "期");
                else if (listData.get(0).getLotteryType() == 5)
                    issue.setText("第" + AppConfig.AHSYXW_Issue + "期");
                else if (listData.get(0).getLotteryType() == 6)
                    issue.setText("第" + AppConfig.ZJSYXW_Issue + "期");
                // Joint launch summary: record count, price per share, shares bought by the
                // launcher and guaranteed shares, all from cb_OrderInfo, which has to be set in
                // this mode.
                zhifu_detail.setText("一共" + listData.size() + "笔，"
                        + "每份"
                        + cb_OrderInfo.getPerserving() + "元，"
                        + "认购"
                        + cb_OrderInfo.getSelfbuying() + "份，" +
                        "保底"
                        + cb_OrderInfo.getMinimum() + "份");
                break;
            case 3:
                lotteryType.setText(listData.get(0).getLotteryName().toString());
                // This case has no branch for lottery type 1, so for that type the issue label
                // keeps its previous text.
                if (listData.get(0).getLotteryType() == 0)
                    issue.setText("第" + AppConfig.SYXW_Issue + "期");
                else if (listData.get(0).getLotteryType() == 5)
                    issue.setText("第" + AppConfig.AHSYXW_Issue + "期");
                else if (listData.get(0).getLotteryType() == 6)
                    issue.setText("第" + AppConfig.ZJSYXW_Issue + "期");
                // Shows the record count and the number of planned chase issues from listInfos.
                zhifu_detail.setText("一共" + listData.size() + "笔，"
                        + listInfos.size() + "期");
                break;
            case 4:
                // Mode 4 does not read listData; the lottery id string from formationInfo is
                // mapped to one of four fixed names, and any other id leaves the label unchanged.
                String lotteryName = formationInfo.getLotteryID();
                if (lotteryName.equals("0"))
                    lotteryType.setText("陕西11选5");
                else if (lotteryName.equals("1"))
                    lotteryType.setText("排列3");
                else if (lotteryName.equals("5"))
                    lotteryType.setText("安徽11选5");
                else if (lotteryName.equals("6"))
                    lotteryType.setText("浙江11选5");
                issue.setText(formationInfo.getIssue() + "期");
                // Shows zhifu_money as the buy-in amount.
                zhifu_detail.setText("合买认购" + zhifu_money + "元");
                break;
        }
    }

    /**
     * Turns each record into a bet row in XiaDan, then dispatches on XiaDanType. Chase modes also
     * fill BeiShu before getXiaDan2 runs: here for mode 3 and for lottery type 1, or in
     * getLotteryStopCallBack for types 0, 5 and 6.
     */
    private void confirmPayment() {
        /**
         * 下单参数类型
         * 彩种编号
         * sstr (下注类型编号， 任三组选， 任三单选)数字
         * betstring 下注项 字符串拼接逗号分隔
         * 下注注数
         * 下注金额
         * "9","1","01,02,03",monny,total
         */
        if (listData != null)
            if (listData.size() != 0) {
                // The lottery type comes from the first record while the fields come from record
                // i, so all records are treated as one lottery. Rows are appended, so XiaDan has
                // to start empty.
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(0).getLotteryType() == 0 || listData.get(0).getLotteryType() == 5 || listData.get(0).getLotteryType() == 6) {

                        // Row layout for types 0, 5 and 6: bet type id, bet mode flag, bet string,
                        // bet count and money.
                        String[] betString = new String[5];
                        betString[0] = listData.get(i).getBetTypeId() + "";
                        // One bet type name is sent with flag "2"; every other name gets "1".
                        if (listData.get(i).getBetType().equals("任五胆拖"))
                            betString[1] = "2";
                        else
                            betString[1] = "1";
                        betString[2] = listData.get(i).getBetString() + "";
                        betString[3] = listData.get(i).getBetNumber() + "";
                        betString[4] = listData.get(i).getBetMoney() + "";
                        XiaDan.add(betString);
                    } else if (listData.get(0).getLotteryType() == 1) {
                        // Type 1 rows have four fields and no bet mode flag; records of any other
                        // type add no row.
                        String[] betString = {
                                listData.get(i).getBetTypeId() + "", listData.get(i).getBetString() + "",
                                listData.get(i).getBetNumber() + "", listData.get(i).getBetMoney() + ""};
                        XiaDan.add(betString);
                    }

                }
            }

        switch (XiaDanType) {
            case 0:
                // Direct order: sends XiaDan with the current issue of the first record's lottery.
                getXiaDan1();
                break;
            case 1:
                if (listData.get(0).getLotteryType() == 0 || listData.get(0).getLotteryType() == 5 || listData.get(0).getLotteryType() == 6) {
                    // For lottery types 0, 5 and 6 the chase issues come from the server's sale
                    // window. The order itself is sent later, from getLotteryStopCallBack.
                    getLotteryStopTime(listData.get(0).getLotteryType() + "");
                } else if (listData.get(0).getLotteryType() == 1) {
                    // Example: PL3_Issue "15100", qishu "3" and beishu "2" give the rows
                    // {"15100","2"}, {"15101","2"} and {"15102","2"}.
                    int issues = Integer.valueOf(qishu);
                    for (int i = 0; i < issues; i++) {
                        String[] zhuihao1 = new String[2];
                        // BigInteger adds i to the issue string without overflow, however many
                        // digits it has.
                        BigInteger big1 = new BigInteger(AppConfig.PL3_Issue);
                        BigInteger big2 = new BigInteger(i + "");
                        BigInteger sum = big1.add(big2);
                        String issueString = sum.toString();
                        zhuihao1[0] = issueString;
                        zhuihao1[1] = beishu;
                        BeiShu.add(zhuihao1);
                    }
                    // BeiShu is complete at this point, so the chase is sent at once.
                    getXiaDan2();
                }
                break;
            case 2:
                // Joint launch: the rows are sent with the settings from cb_OrderInfo.
                getXiaDan3();
                break;

            case 3:
                // Mode 3 takes issues and multiples from listInfos instead of computing them.
                for (int i = 0; i < listInfos.size(); i++) {
                    String[] zhuihao1 = {listInfos.get(i).getQihao() + "",
                            listInfos.get(i).getBS() + ""};
                    BeiShu.add(zhuihao1);
                }
                getXiaDan2();
                break;
            case 4:
                // Buying into an existing joint purchase; only the user id, zhifu_money and
                // orderId are sent.
                getXianDan4();


        }
    }

    /**
     * Click handler bound by xUtils to the back and confirm buttons.
     */
    @OnClick({R.id.pay_back, R.id.btn_sure})
    public void MyonClick(View v) {
        switch (v.getId()) {
            case R.id.pay_back:
                // Back closes the whole host activity, not only this fragment.
                mActivity.finish();
                break;
            case R.id.btn_sure://确认支付
                // The dialog is created on the first press and reused on later ones.
                if (progressDialog == null) {
                    progressDialog = CustomProgressDialog.createDialog(mActivity);
                }
                // Shown before the request starts; the callbacks, paySucceed and the missing-code
                // branches cancel it.
                progressDialog.show();
                confirmPayment();
                break;
        }
    }

    /**
     * 直接下单的网络访问
     */
    private RequestCallBack<Object> getXiaDanCallBack = new RequestCallBack<Object>() {

        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {
            String resultString = (String) responseInfo.result;
            // Logs the raw reply at error level under a fixed tag.
            Log.e("SS<<<<<<<<<<", resultString);
            try {
                JSONObject jsonObjResult = new JSONObject(resultString);
                String status = jsonObjResult.getString("fail");

                // On success, "data" and its "shopInfo" are each JSON strings parsed again, and
                // the seven shop fields go to the host through paySucceed; a missing key throws
                // JSONException and lands in the catch below.
                if (status.equals("0")) {
                    String data = jsonObjResult.getString("data");
                    String shopInfo = new JSONObject(data).getString("shopInfo");
                    JSONObject shopInfoResult = new JSONObject(shopInfo);
                    String province = shopInfoResult.getString("province");// 省份
                    String city = shopInfoResult.getString("city");// 城市
                    String name = shopInfoResult.getString("name");// 店铺名称
                    String businessStartTime = shopInfoResult
                            .getString("businessStartTime");// 营业开始时间
                    String businessEndTime = shopInfoResult
                            .getString("businessEndTime");// 营业结束时间
                    String address = shopInfoResult.getString("address");// 店铺地址
                    String shoptype = shopInfoResult.getString("shoptype");// 店铺类型
                    paySucceed(province, city, name, businessStartTime,
                            businessEndTime, address, shoptype);
                }
                else if (status.equals("4000")) {
                	if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    XiaDan = new ArrayList<String[]>();
                    isBigMoney = true;
                    pending_id = jsonObjResult.getString("pendingID");
                    order_id = jsonObjResult.getString("order_id");
                    ray_code.setVisibility(View.VISIBLE);
                    // The order endpoint reports its message under "mess", not "Desc".
                    String Desc = jsonObjResult.getString("mess");
                    Toast.makeText(mActivity, Desc, Toast.LENGTH_SHORT).show();
                }
                else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    XiaDan = new ArrayList<String[]>();
                    String Desc = jsonObjResult.getString("mess");
                    Toast.makeText(mActivity, Desc, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                // A malformed reply empties XiaDan so a later press starts from clean rows.
                XiaDan = new ArrayList<String[]>();
                e.printStackTrace();
            }

        }

        // XiaDan is cleared here as well, so confirm rebuilds the rows from scratch when pressed
        // again.
        @Override
        public void onFailure(HttpException error, String msg) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            XiaDan = new ArrayList<String[]>();
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * 追号下单的网络访问
     */
    private RequestCallBack<Object> getXiaDanCallBack2 = new RequestCallBack<Object>() {

        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {
            String resultString = (String) responseInfo.result;
            try {
                JSONObject jsonObjResult = new JSONObject(resultString);
                String status = jsonObjResult.getString("fail");
                // Success is handled as in getXiaDanCallBack: the nested "data" and "shopInfo"
                // strings are parsed and the shop fields passed to paySucceed.
                if (status.equals("0")) {
                    String data = jsonObjResult.getString("data");
                    String shopInfo = new JSONObject(data).getString("shopInfo");
                    JSONObject shopInfoResult = new JSONObject(shopInfo);
                    String province = shopInfoResult.getString("province");// 省份
                    String city = shopInfoResult.getString("city");// 城市
                    String name = shopInfoResult.getString("name");// 店铺名称
                    String businessStartTime = shopInfoResult
                            .getString("businessStartTime");// 营业开始时间
                    String businessEndTime = shopInfoResult
                            .getString("businessEndTime");// 营业结束时间
                    String address = shopInfoResult.getString("address");// 店铺地址
                    String shoptype = shopInfoResult.getString("shoptype");// 店铺类型
                    paySucceed(province, city, name, businessStartTime,
                            businessEndTime, address, shoptype);
                } else if (status.equals("4000")) {
                	if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    // Chase requests also clear BeiShu, since confirmPayment or getLotteryStopCallBack
                    // adds the issue rows again.
                    XiaDan = new ArrayList<String[]>();
                    BeiShu = new ArrayList<String[]>();
                    isBigMoney = true;
                    // Kept for the code branch of getXiaDan2, which sends them back with the
                    // entered code.
                    pending_id = jsonObjResult.getString("pendingID");
                    order_id = jsonObjResult.getString("order_id");
                    ray_code.setVisibility(View.VISIBLE);
                    String Desc = jsonObjResult.getString("mess");
                    Toast.makeText(mActivity, Desc, Toast.LENGTH_SHORT).show();
                }
                else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    XiaDan = new ArrayList<String[]>();
                    BeiShu = new ArrayList<String[]>();
                    String Desc = jsonObjResult.getString("mess");
                    Toast.makeText(mActivity, Desc, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                // Parse errors empty both lists and show the exception message.
                XiaDan = new ArrayList<String[]>();
                BeiShu = new ArrayList<String[]>();
                Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // Network failures also empty BeiShu, so the next press does not send the old issue
            // rows again.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            XiaDan = new ArrayList<String[]>();
            BeiShu = new ArrayList<String[]>();
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * 发起合买的网络访问
     */
    private RequestCallBack<Object> getXiaDanCallBack3 = new RequestCallBack<Object>() {

        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {
            String resultString = (String) responseInfo.result;
            try {
                JSONObject jsonObjResult = new JSONObject(resultString);
                String status = jsonObjResult.getString("fail");
                // Joint launch replies carry no shop details, so the host receives seven empty
                // strings.
                if (status.equals("0")) {
                    paySucceed("", "", "", "", "", "", "");
                } else if (status.equals("4000")) {
                	if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    XiaDan = new ArrayList<String[]>();
                    isBigMoney = true;
                    // Kept for the code branch of getXiaDan3, which resends the launch with
                    // pending_id, order_id and sms_code.
                    pending_id = jsonObjResult.getString("pendingID");
                    order_id = jsonObjResult.getString("order_id");
                    ray_code.setVisibility(View.VISIBLE);
                    String Desc = jsonObjResult.getString("mess");
                    Toast.makeText(mActivity, Desc, Toast.LENGTH_SHORT).show();
                }
                else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    XiaDan = new ArrayList<String[]>();
                    String Desc = jsonObjResult.getString("mess");
                    Toast.makeText(mActivity, Desc, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                XiaDan = new ArrayList<String[]>();
                Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(HttpException error, String msg) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * 参与合买的网络访问
     */
    private RequestCallBack<Object> getXiaDanCallBack4 = new RequestCallBack<Object>() {

        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {
            String resultString = (String) responseInfo.result;
            try {
                JSONObject jsonObjResult = new JSONObject(resultString);
                String status = jsonObjResult.getString("fail");
                if (status.equals("0")) {
                    // As for a joint launch, the host receives seven empty strings on success.
                    paySucceed("", "", "", "", "", "", "");
                } else if (status.equals("4000")) {
                	if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    XiaDan = new ArrayList<String[]>();
                    isBigMoney = true;
                    // Kept for the code branch of getXianDan4, which resends the buy-in with these
                    // ids and the entered code.
                    pending_id = jsonObjResult.getString("pendingID");
                    order_id = jsonObjResult.getString("order_id");
                    ray_code.setVisibility(View.VISIBLE);
                    String Desc = jsonObjResult.getString("mess");
                    Toast.makeText(mActivity, Desc, Toast.LENGTH_SHORT).show();
                }
                else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    XiaDan = new ArrayList<String[]>();
                    String Desc = jsonObjResult.getString("mess");
                    Toast.makeText(mActivity, Desc, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                XiaDan = new ArrayList<String[]>();
                Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(HttpException error, String msg) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * Sends a direct order through AddLotteryUser. Normally it sends the issue, lottery id, rows,
     * multiple, user id and the payment split; after a "4000" reply it sends the same plus
     * pending_id, order_id and sms_code, and only when the code field is not empty.
     */
    public void getXiaDan1() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Credits are read once here and used by both branches.
        String jifen = et_jifen.getText().toString();
        if (!isBigMoney) {
            Gson gson = new Gson();
            String json_xiaDan = gson.toJson(XiaDan);
            // The issue comes from AppConfig by the first record's type; other types send no
            // "issue".
            if (listData.get(0).getLotteryType() == 0)
                nameValuePairs.add(new BasicNameValuePair("issue",
                        AppConfig.SYXW_Issue));
            else if (listData.get(0).getLotteryType() == 1)
                nameValuePairs.add(new BasicNameValuePair("issue",
                        AppConfig.PL3_Issue));
            else if (listData.get(0).getLotteryType() == 5)
                nameValuePairs.add(new BasicNameValuePair("issue",
                        AppConfig.AHSYXW_Issue));
            else if (listData.get(0).getLotteryType() == 6)
                nameValuePairs.add(new BasicNameValuePair("issue",
                        AppConfig.ZJSYXW_Issue));
            nameValuePairs.add(new BasicNameValuePair("lotteryID", listData
                    .get(0).getLotteryType()
                    + ""));
            nameValuePairs.add(new BasicNameValuePair("text", json_xiaDan));
            nameValuePairs.add(new BasicNameValuePair("multiple", beishu));
            nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication
                    .getInstance().getNowUser().getId()));

            // Example: zhifu_money 12.0 and jifen "500" send credit 500, cash 7.0 and money 12.0;
            // with no credits, cash and money are both 12.0.
            if (!TextUtil.isEmpty(jifen)) {
                Double jf = Double.parseDouble(jifen);
                Double moneys = zhifu_money - jf / 100;

                nameValuePairs.add(new BasicNameValuePair("credit", jifen));
                nameValuePairs.add(new BasicNameValuePair("cash", moneys + ""));
                nameValuePairs.add(new BasicNameValuePair("money", zhifu_money + ""));
            } else {
                nameValuePairs.add(new BasicNameValuePair("cash", zhifu_money + ""));
                nameValuePairs.add(new BasicNameValuePair("money", zhifu_money + ""));
            }
            nameValuePairs.add(new BasicNameValuePair("memo", ""));


            MyHttpUtils.getInstance().AddLotteryUser(mActivity, nameValuePairs,
                    getXiaDanCallBack);
        } else {
            // The code is trimmed, so spaces alone count as empty.
            String code = et_code.getText().toString().trim();
            if (!TextUtil.isEmpty(code)) {
                Gson gson = new Gson();
                String json_xiaDan = gson.toJson(XiaDan);
                if (listData.get(0).getLotteryType() == 0)
                    nameValuePairs.add(new BasicNameValuePair("issue",
                            AppConfig.SYXW_Issue));
                else if (listData.get(0).getLotteryType() == 1)
                    nameValuePairs.add(new BasicNameValuePair("issue",
                            AppConfig.PL3_Issue));
                else if (listData.get(0).getLotteryType() == 5)
                    nameValuePairs.add(new BasicNameValuePair("issue",
                            AppConfig.AHSYXW_Issue));
                else if (listData.get(0).getLotteryType() == 6)
                    nameValuePairs.add(new BasicNameValuePair("issue",
                            AppConfig.ZJSYXW_Issue));
                nameValuePairs.add(new BasicNameValuePair("lotteryID", listData
                        .get(0).getLotteryType()
                        + ""));
                nameValuePairs.add(new BasicNameValuePair("text", json_xiaDan));
                nameValuePairs.add(new BasicNameValuePair("multiple", beishu));

                nameValuePairs.add(new BasicNameValuePair("pending_id", pending_id));
                nameValuePairs.add(new BasicNameValuePair("order_id", order_id));
                nameValuePairs.add(new BasicNameValuePair("sms_code", code));
                nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication
                        .getInstance().getNowUser().getId()));

                if (!TextUtil.isEmpty(jifen)) {
                    Double jf = Double.parseDouble(jifen);
                    Double moneys = zhifu_money - jf / 100;

                    nameValuePairs.add(new BasicNameValuePair("credit", jifen));
                    nameValuePairs.add(new BasicNameValuePair("cash", moneys + ""));
                    nameValuePairs.add(new BasicNameValuePair("money", zhifu_money + ""));
                } else {
                    nameValuePairs.add(new BasicNameValuePair("cash", zhifu_money + ""));
                    nameValuePairs.add(new BasicNameValuePair("money", zhifu_money + ""));
                }

                nameValuePairs.add(new BasicNameValuePair("memo", ""));
                MyHttpUtils.getInstance().AddLotteryUser(mActivity, nameValuePairs,
                        getXiaDanCallBack);
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                XiaDan = new ArrayList<String[]>();
                Toast.makeText(mActivity, "请先输入验证码", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Sends a chase order through AddLotteryChase with XiaDan as "text" and BeiShu as "issues";
     * the code branch adds pending_id, order_id and sms_code.
     */
    public void getXiaDan2() {
        String jifen = et_jifen.getText().toString();
        if (!isBigMoney) {
            Gson gson = new Gson();
            String json_xiaDan = gson.toJson(XiaDan);
            // Example: BeiShu rows {"15100","2"} and {"15101","2"} serialise as
            // [["15100","2"],["15101","2"]].
            String json_issue = gson.toJson(BeiShu);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("issues", json_issue));
            nameValuePairs.add(new BasicNameValuePair("lotteryID", listData
                    .get(0).getLotteryType()
                    + ""));
            nameValuePairs.add(new BasicNameValuePair("text", json_xiaDan));
            // "multiple" is fixed at "1"; the multiples for each issue travel inside "issues".
            nameValuePairs.add(new BasicNameValuePair("multiple", "1"));
            nameValuePairs.add(new BasicNameValuePair("isWinners", IsStopTrace));
            nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication
                    .getInstance().getNowUser().getId()));

            // Credits split the payment as in getXiaDan1: 500 credits on 12.0 give cash 7.0.
            if (!TextUtil.isEmpty(jifen)) {
                Double jf = Double.parseDouble(jifen);
                Double moneys = zhifu_money - jf / 100;

                nameValuePairs.add(new BasicNameValuePair("credit", jifen));
                nameValuePairs.add(new BasicNameValuePair("cash", moneys + ""));
                nameValuePairs.add(new BasicNameValuePair("money", zhifu_money + ""));
            } else {
                nameValuePairs.add(new BasicNameValuePair("cash", zhifu_money + ""));
                nameValuePairs.add(new BasicNameValuePair("money", zhifu_money + ""));
            }

            nameValuePairs.add(new BasicNameValuePair("memo", ""));
            MyHttpUtils.getInstance().AddLotteryChase(mActivity, nameValuePairs,
                    getXiaDanCallBack2);
        } else {

            String code = et_code.getText().toString().trim();
            if (!TextUtil.isEmpty(code)) {
                Gson gson = new Gson();
                String json_xiaDan = gson.toJson(XiaDan);
                String json_issue = gson.toJson(BeiShu);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("issues", json_issue));
                nameValuePairs.add(new BasicNameValuePair("lotteryID", listData
                        .get(0).getLotteryType()
                        + ""));
                nameValuePairs.add(new BasicNameValuePair("text", json_xiaDan));
                nameValuePairs.add(new BasicNameValuePair("multiple", "1"));

                nameValuePairs.add(new BasicNameValuePair("pending_id", pending_id));
                nameValuePairs.add(new BasicNameValuePair("order_id", order_id));
                nameValuePairs.add(new BasicNameValuePair("sms_code", code));
                nameValuePairs.add(new BasicNameValuePair("isWinners", IsStopTrace));
                nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication
                        .getInstance().getNowUser().getId()));

                if (!TextUtil.isEmpty(jifen)) {
                    Double jf = Double.parseDouble(jifen);
                    Double moneys = zhifu_money - jf / 100;

                    nameValuePairs.add(new BasicNameValuePair("credit", jifen));
                    nameValuePairs.add(new BasicNameValuePair("cash", moneys + ""));
                    nameValuePairs.add(new BasicNameValuePair("money", zhifu_money + ""));
                } else {
                    nameValuePairs.add(new BasicNameValuePair("cash", zhifu_money + ""));
                    nameValuePairs.add(new BasicNameValuePair("money", zhifu_money + ""));
                }

                nameValuePairs.add(new BasicNameValuePair("memo", ""));
                MyHttpUtils.getInstance().AddLotteryChase(mActivity, nameValuePairs,
                        getXiaDanCallBack2);
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                // Nothing is sent; both lists are emptied so the next press does not append to
                // stale rows.
                XiaDan = new ArrayList<String[]>();
                BeiShu = new ArrayList<String[]>();
                Toast.makeText(mActivity, "请先输入验证码", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Launches a joint purchase through LotteryJointLaunch. Amounts and shares come from
     * cb_OrderInfo rather than zhifu_money, and no credits are sent; the code branch adds
     * pending_id, order_id and sms_code.
     */
    public void getXiaDan3() {
        if (!isBigMoney) {
            Gson gson = new Gson();
            String json_xiaDan = gson.toJson(XiaDan);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication
                    .getInstance().getNowUser().getId()));
            if (listData.get(0).getLotteryType() == 0)
                nameValuePairs.add(new BasicNameValuePair("issue",
                        AppConfig.SYXW_Issue));
            else if (listData.get(0).getLotteryType() == 1)
                nameValuePairs.add(new BasicNameValuePair("issue",
                        AppConfig.PL3_Issue));
            else if (listData.get(0).getLotteryType() == 5)
                nameValuePairs.add(new BasicNameValuePair("issue",
                        AppConfig.AHSYXW_Issue));
            else if (listData.get(0).getLotteryType() == 6)
                nameValuePairs.add(new BasicNameValuePair("issue",
                        AppConfig.ZJSYXW_Issue));
            nameValuePairs.add(new BasicNameValuePair("multiple", beishu));
            nameValuePairs.add(new BasicNameValuePair("text", json_xiaDan));
            nameValuePairs.add(new BasicNameValuePair("lotteryID", listData
                    .get(0).getLotteryType()
                    + ""));
            // "money" is the total from cb_OrderInfo, not zhifu_money.
            nameValuePairs.add(new BasicNameValuePair("money", cb_OrderInfo
                    .getTotal()));
            nameValuePairs.add(new BasicNameValuePair("userName", SoltevikApplication
                    .getInstance().getNowUser().getUserName()));
            // Parameter names differ from the model: ensure comes from minimum, take from
            // percentage, launcherBuy from selfbuying and schemeName from detail.
            nameValuePairs.add(new BasicNameValuePair("ensure",
                    cb_OrderInfo.getMinimum() + ""));
            nameValuePairs.add(new BasicNameValuePair("take",
                    cb_OrderInfo.getPercentage() + ""));
            nameValuePairs.add(new BasicNameValuePair("publicType", cb_OrderInfo
                    .getPublicType()
                    + ""));
            nameValuePairs.add(new BasicNameValuePair("launcherBuy", cb_OrderInfo
                    .getSelfbuying()
                    + ""));
            nameValuePairs.add(new BasicNameValuePair("schemeName", cb_OrderInfo
                    .getDetail()));
            MyHttpUtils.getInstance().LotteryJointLaunch(mActivity,
                    nameValuePairs, getXiaDanCallBack3);
        } else {

            String code = et_code.getText().toString().trim();
            if (!TextUtil.isEmpty(code)) {
                Gson gson = new Gson();
                String json_xiaDan = gson.toJson(XiaDan);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication
                        .getInstance().getNowUser().getId()));
                if (listData.get(0).getLotteryType() == 0)
                    nameValuePairs.add(new BasicNameValuePair("issue",
                            AppConfig.SYXW_Issue));
                else if (listData.get(0).getLotteryType() == 1)
                    nameValuePairs.add(new BasicNameValuePair("issue",
                            AppConfig.PL3_Issue));
                else if (listData.get(0).getLotteryType() == 5)
                    nameValuePairs.add(new BasicNameValuePair("issue",
                            AppConfig.AHSYXW_Issue));
                else if (listData.get(0).getLotteryType() == 6)
                    nameValuePairs.add(new BasicNameValuePair("issue",
                            AppConfig.ZJSYXW_Issue));
                nameValuePairs.add(new BasicNameValuePair("multiple", beishu));
                nameValuePairs.add(new BasicNameValuePair("text", json_xiaDan));
                nameValuePairs.add(new BasicNameValuePair("lotteryID", listData
                        .get(0).getLotteryType()
                        + ""));
                nameValuePairs.add(new BasicNameValuePair("money", cb_OrderInfo
                        .getTotal()));
                nameValuePairs.add(new BasicNameValuePair("userName", SoltevikApplication
                        .getInstance().getNowUser().getUserName()));
                nameValuePairs.add(new BasicNameValuePair("ensure",
                        cb_OrderInfo.getMinimum() + ""));
                nameValuePairs.add(new BasicNameValuePair("take",
                        cb_OrderInfo.getPercentage() + ""));
                nameValuePairs.add(new BasicNameValuePair("publicType", cb_OrderInfo
                        .getPublicType()
                        + ""));
                nameValuePairs.add(new BasicNameValuePair("launcherBuy", cb_OrderInfo
                        .getSelfbuying()
                        + ""));
                nameValuePairs.add(new BasicNameValuePair("schemeName", cb_OrderInfo
                        .getDetail()));

                // The same fields as the first branch, plus the ids from the "4000" reply and the
                // entered code.
                nameValuePairs.add(new BasicNameValuePair("pending_id", pending_id));
                nameValuePairs.add(new BasicNameValuePair("order_id", order_id));
                nameValuePairs.add(new BasicNameValuePair("sms_code", code));
                MyHttpUtils.getInstance().LotteryJointLaunch(mActivity,
                        nameValuePairs, getXiaDanCallBack3);
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                // XiaDan is emptied so confirmPayment can rebuild it on the next press.
                XiaDan = new ArrayList<String[]>();
                Toast.makeText(mActivity, "请先输入验证码", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Buys into an existing joint purchase through LotteryJointBuyIn with the user id, zhifu_money
     * and orderId; after a "4000" reply it also sends the ids and the SMS code.
     */
    private void getXianDan4() {
        if (!isBigMoney) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication
                    .getInstance().getNowUser().getId()));
            nameValuePairs.add(new BasicNameValuePair("money", zhifu_money + ""));
            nameValuePairs.add(new BasicNameValuePair("id", orderId));
            MyHttpUtils.getInstance().LotteryJointBuyIn(mActivity,
                    nameValuePairs, getXiaDanCallBack4);
        } else {

            String code = et_code.getText().toString().trim();
            if (!TextUtil.isEmpty(code)) {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication
                        .getInstance().getNowUser().getId()));
                nameValuePairs.add(new BasicNameValuePair("money", zhifu_money + ""));
                nameValuePairs.add(new BasicNameValuePair("id", orderId));
                nameValuePairs.add(new BasicNameValuePair("pending_id", pending_id));
                nameValuePairs.add(new BasicNameValuePair("order_id", order_id));
                nameValuePairs.add(new BasicNameValuePair("sms_code", code));
                MyHttpUtils.getInstance().LotteryJointBuyIn(mActivity,
                        nameValuePairs, getXiaDanCallBack4);
            } else {
                // Without a code nothing is sent; this request carries no rows, so no list is
                // reset.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                Toast.makeText(mActivity, "请先输入验证码", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Cancels the dialog before handing control to the host, which gets shop details for direct
     * and chase orders and empty strings for joint purchases.
     */
    private void paySucceed(String province, String city, String name,
                            String businessStartTime, String businessEndTime, String address,
                            String shoptype) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        payListener.onPayEnd(province, city, name, businessStartTime,
                businessEndTime, address, shoptype);
    }

    /**
     * Asks for the sale window of the given lottery. The chase issues are worked out from that
     * window in getLotteryStopCallBack.
     */
    private void getLotteryStopTime(String LotteryID) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("lotteryID", LotteryID));
        MyHttpUtils.getInstance().LotteryStop(mActivity, nameValuePairs,
                getLotteryStopCallBack);
    }

    /**
     * Continues mode 1 for lottery types 0, 5 and 6: builds BeiShu from the issues
     * AssistUtil.getIssueList derives from the current issue, the sale window and qishu, then
     * sends the chase with getXiaDan2.
     */
    private RequestCallBack<Object> getLotteryStopCallBack = new RequestCallBack<Object>() {

        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {
            String resultString = (String) responseInfo.result;
            try {
                JSONObject jsonObjResult = new JSONObject(resultString);
                if (jsonObjResult.getString("fail").equals("0")) {
                    String data = jsonObjResult.getString("data");
                    // Empty data leaves both dates as empty strings, which are passed to
                    // getIssueList unchanged.
                    String beginDate = "", endDate = "";
                    if (!TextUtil.isEmpty(data)) {
                        JSONObject dataResult = new JSONObject(data);
                        beginDate = dataResult.getString("beginDate");
                        endDate = dataResult.getString("endDate");
                    }
                    List<String> issueList = new ArrayList<String>();
                    // Each lottery passes its current AppConfig issue and its own constant as the
                    // last argument.
                    if (listData.get(0).getLotteryType() == 0) {
                        issueList = AssistUtil.getIssueList(
                                AppConfig.SYXW_Issue, beginDate, endDate,
                                qishu, 79);// 陕西
                    } else if (listData.get(0).getLotteryType() == 5) {// 安徽
                        issueList = AssistUtil.getIssueList(
                                AppConfig.AHSYXW_Issue, beginDate, endDate,
                                qishu, 81);
                    } else if (listData.get(0).getLotteryType() == 6) {// 浙江
                        issueList = AssistUtil.getIssueList(
                                AppConfig.ZJSYXW_Issue, beginDate, endDate,
                                qishu, 80);
                    }
                    // Each issue is paired with beishu: issues "15100" and "15101" with beishu "2"
                    // add {"15100","2"} and {"15101","2"}. For any other lottery type the list
                    // stays empty and the chase goes out with no issue rows.
                    for (int i = 0; i < issueList.size(); i++) {
                        String[] zhuihao1 = {issueList.get(i), beishu};
                        BeiShu.add(zhuihao1);
                    }
                    getXiaDan2();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    XiaDan = new ArrayList<String[]>();
                    // This endpoint reports errors under "Desc", unlike the order endpoints.
                    String Desc = jsonObjResult.getString("Desc");
                    Toast.makeText(mActivity, Desc, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                XiaDan = new ArrayList<String[]>();
                Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(HttpException error, String msg) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            XiaDan = new ArrayList<String[]>();
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }

    };

}
