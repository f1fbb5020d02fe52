package com.soltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.soltevik.db.bean.LoginSharedPreferences;
import com.soltevik.model.BettingRecordInfo;
import com.soltevik.model.DrawInfo;
import com.soltevik.model.HeMaiFormationInfo;
import com.soltevik.util.GsonTools;
import com.soltevik.util.JSONHelper;
import com.soltevik.util.TextUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rules of the support classes that the screens rest on: money text, machine picks, mapping of
 * server replies into the models the screens read, and the stored login that auto-login reads.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportRulesTest {

	/** The balance text as MycenterFragment and the pay screens build it from 分. */
	private static String yuan(String fen) {
		// The division is done as a double and its text is passed on, so the formatter has to
		// accept forms like "0.07" and "1.0E7". For example, "12345" becomes 123.45, shown as
		// "123.45".
		return TextUtil.StringToFormat(Double.parseDouble(fen) / 100 + "");
	}

	@Test
	public void moneyIsShownWithTwoDecimals() {
		assertEquals("123.45", yuan("12345"));
		assertEquals("0.00", yuan("0"));
		// 7 分 is 0.07, so the leading zero and both decimal places must be kept.
		assertEquals("0.07", yuan("7"));
		// 0.1 has one decimal place as text and is padded to "0.10".
		assertEquals("0.10", yuan("10"));
		// 10 million 元 is "1.0E7" as a double's text
		assertEquals("10000000.00", yuan("1000000000"));
		// record amounts come from the server as decimals with six places
		assertEquals("4.00", TextUtil.StringToFormat("4.000000"));
		// The third place rounds up: 12.345 gives 12.35.
		assertEquals("12.35", TextUtil.StringToFormat("12.345000"));
		assertEquals("0.00", TextUtil.StringToFormat("0.000000"));
	}

	@Test
	public void machinePickIsDistinctInRangeAndMutable() {
		// The arguments read as maximum, minimum, count; asking for all eleven numbers of 1..11
		// must give each of them exactly once.
		ArrayList<Integer> all = TextUtil.randomArray(11, 1, 11);
		Collections.sort(all);
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11), all);
		// The range 0..9 holds ten numbers, so ten draws return every digit.
		ArrayList<Integer> digits = TextUtil.randomArray(9, 0, 10);
		Collections.sort(digits);
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), digits);
		// the shake handlers add to and clear the pick
		ArrayList<Integer> pick = TextUtil.randomArray(11, 1, 5);
		assertEquals(5, pick.size());
		// add and clear would throw on a fixed-size or unmodifiable list, so these calls prove the
		// pick is a plain list.
		pick.add(12);
		pick.clear();
		// more numbers than the range holds gives no pick rather than null
		assertEquals(0, TextUtil.randomArray(11, 1, 12).size());
	}

	@Test
	public void recordListReplyMapsIntoAMutableListOfRecords() throws Exception {
		// The second record gives ID and money as JSON numbers and has no userID.
		JSONObject reply = new JSONObject("{\"fail\":\"0\",\"data\":["
				+ "{\"ID\":\"101\",\"lotteryID\":\"0\",\"issue\":\"15061203\",\"money\":\"4.000000\","
				+ "\"createDate\":\"2015-06-12 10:00:00\",\"state\":\"3\",\"userID\":\"9\"},"
				+ "{\"ID\":102,\"lotteryID\":\"5\",\"issue\":\"15061240\",\"money\":12.5,"
				+ "\"createDate\":\"2015-06-12 18:30:00\",\"state\":\"4\"}]}");
		List<BettingRecordInfo> records = GsonTools.getResultListCls(reply.getJSONArray("data"),
				BettingRecordInfo.class);
		assertEquals(2, records.size());
		BettingRecordInfo first = records.get(0);
		assertEquals(Arrays.asList("101", "0", "15061203", "4.000000", "2015-06-12 10:00:00", "3"),
				Arrays.asList(first.getID(), first.getLotteryID(), first.getIssue(), first.getMoney(),
						first.getCreateDate(), first.getState()));
		// numbers in the reply reach the String fields as their text
		assertEquals("102", records.get(1).getID());
		assertEquals("12.5", records.get(1).getMoney());
		// the record screens sort the list newest first and append later pages to it
		Collections.sort(records, new Comparator<BettingRecordInfo>() {
			@Override
			public int compare(BettingRecordInfo a, BettingRecordInfo b) {
				return b.getCreateDate().compareTo(a.getCreateDate());
			}
		});
		assertEquals("102", records.get(0).getID());
		// The mapped list has to accept addAll, because later pages are appended to it.
		records.addAll(GsonTools.getResultListCls(reply.getJSONArray("data"), BettingRecordInfo.class));
		assertEquals(4, records.size());
		// an empty page is an empty list, never null
		assertEquals(0, GsonTools.getResultListCls(new JSONArray(), BettingRecordInfo.class).size());
	}

	@Test
	public void drawAndSchemeRepliesMapIntoTheirModels() throws Exception {
		// LotteryLast / LotteryIssueAll: "rows" may be an array or an array encoded as a string
		JSONObject reply = new JSONObject("{\"fail\":\"0\",\"rows\":\"[{\\\"LotteryType\\\":\\\"0\\\","
				+ "\\\"LotteryIssue\\\":\\\"15061203\\\",\\\"LotteryDate\\\":\\\"2015-06-12 09:20:00\\\","
				+ "\\\"LotteryValue\\\":\\\"01,05,07,09,11\\\",\\\"LotteryOrderValue\\\":\\\"07,01,11,05,09\\\"}]\"}");
		// Here rows is a string, so it is parsed a second time; calling toString() on the element
		// then works whether it is an object or its text.
		JSONArray rows = new JSONArray(reply.getString("rows"));
		DrawInfo draw = JSONHelper.parseObject(new JSONObject(rows.get(0).toString()), DrawInfo.class);
		assertEquals(Arrays.asList("0", "15061203", "2015-06-12 09:20:00", "01,05,07,09,11", "07,01,11,05,09"),
				Arrays.asList(draw.getLotteryType(), draw.getLotteryIssue(), draw.getLotteryDate(),
						draw.getLotteryValue(), draw.getLotteryOrderValue()));

		// LotteryJoint/text: the scheme with the int multiple, keys of other uses ignored,
		// keys left out staying null
		JSONObject data = new JSONObject("{\"ID\":\"7\",\"userID\":\"3\",\"lotteryID\":\"0\","
				+ "\"issue\":\"15061203\",\"multiple\":2,\"money\":\"20.000000\",\"ensure\":\"2.000000\","
				+ "\"sell\":\"5\",\"launcher\":\"张三\",\"take\":\"5\",\"winMoney\":\"0.000000\",\"state\":\"1\","
				+ "\"schemeName\":\"稳中求胜\",\"publicType\":\"2\",\"runNumbers\":\"\",\"text\":\"\"}");
		HeMaiFormationInfo scheme = JSONHelper.parseObject(data, HeMaiFormationInfo.class);
		// multiple is an int field, so the JSON number 2 arrives as an int.
		assertEquals(2, scheme.getMultiple());
		assertEquals(Arrays.asList("7", "3", "0", "15061203", "20.000000", "2.000000", "5", "张三", "5",
				"0.000000", "1", "稳中求胜", "2"),
				Arrays.asList(scheme.getID(), scheme.getUserID(), scheme.getLotteryID(), scheme.getIssue(),
						scheme.getMoney(), scheme.getEnsure(), scheme.getSell(), scheme.getLauncher(),
						scheme.getTake(), scheme.getWinMoney(), scheme.getState(), scheme.getSchemeName(),
						scheme.getPublicType()));
		// shop is not in the reply and stays null rather than becoming an empty string.
		assertNull(scheme.getShop());

		// LotteryJoint/buyable hands each item over as text, the multiple possibly as a string
		HeMaiFormationInfo listed = JSONHelper.parseObject(
				"{\"ID\":\"8\",\"multiple\":\"3\",\"money\":\"8.000000\",\"sell\":\"2\"}",
				HeMaiFormationInfo.class);
		assertEquals(Arrays.asList("8", "8.000000", "2"),
				Arrays.asList(listed.getID(), listed.getMoney(), listed.getSell()));
		// The string "3" becomes the int 3.
		assertEquals(3, listed.getMultiple());
	}

	@Test
	public void storedLoginReadsBackWithItsContextKept() {
		Context context = RuntimeEnvironment.getApplication();
		// as LoginTask stores a successful login
		LoginSharedPreferences saved = new LoginSharedPreferences(context).load();
		saved.setLoginStatus(1);
		saved.setUserName("13800000000");
		saved.setPassWord("secret1");
		saved.setFirstStartStatus(0);
		saved.commit();

		// as HomeActivity reads it for the auto-login
		LoginSharedPreferences read = new LoginSharedPreferences(context).load();
		assertEquals(1, read.getLoginStatus());
		assertEquals("13800000000", read.getUserName());
		assertEquals("secret1", read.getPassWord());
		assertEquals(0, read.getFirstStartStatus());
		assertSame(context, read.getContext());

		// as logout changes it: commit after load still has a context to write with
		read.setLoginStatus(0);
		read.commit();
		LoginSharedPreferences after = new LoginSharedPreferences(context).load();
		assertEquals(0, after.getLoginStatus());
		// Only the status changed; the user name is still there for the next sign-in.
		assertEquals("13800000000", after.getUserName());
	}
}
