/*
 * Drives the 11选5 number filter end to end under Robolectric. A logged-in user opens the filter
 * screen from the home popup, adds two conditions, filters, deletes one result row and confirms.
 * The test then checks every stored bet and the slip list. The count is worked out by hand and
 * carried from the filter screen through the result screen to the database, and each step needs
 * the activity the previous step started.
 */
package com.soltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;
import android.widget.ListView;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.db.sqlite.Selector;
import com.soltevik.activity.BetListActivity;
import com.soltevik.activity.LotteryAlyzedActivity;
import com.soltevik.activity.LotteryResultActivity;
import com.soltevik.config.AppConfig;
import com.soltevik.model.BetRecord;

import org.junit.Test;

import java.util.List;

import standin.backend.Draws;

/** The number filter: Home tile 分析 → a lottery → conditions → 过滤 → 查看结果 → 确认注单 → the bet slip. */
public class FilterJobsTest extends AppTestBase {

	@Test
	public void filteredCombinationsBecomeRenXuanWuBetsOfTheCurrentIssue() throws Exception {
		test("lottery/advance", "to", "23:00"); // no issue changes while the test runs
		account("13800000001", "pw123456", "张三", 10000, 0);
		login("13800000001", "pw123456");
		tapHomeTile(5);
		// Position 1 of the popup's grid opens the lottery whose bets are later stored with
		// LotteryType 5.
		tapItem((AdapterView<?>) popup().findViewById(R.id.fenxi_gridview), 1);
		LotteryAlyzedActivity filter = next(home, LotteryAlyzedActivity.class);

		// 平衡指数 大 and 胆码组1 01 02 03 出现1个
		tapItem((AdapterView<?>) filter.findViewById(R.id.lotteryalyzed_gridview1), 1);
		click(popup().findViewById(R.id.btn_big));
		click(popup().findViewById(R.id.sure_btn));
		click(filter, R.id.image_arrows);
		tapItem((AdapterView<?>) filter.findViewById(R.id.lotteryalyzed_gridview1), 16);
		for (int ball = 0; ball < 3; ball++)
			tapItem((AdapterView<?>) popup().findViewById(R.id.dan_gridview1), ball);
		tapItem((AdapterView<?>) popup().findViewById(R.id.chuxian_gridview1), 1);
		click(popup().findViewById(R.id.sure_btn));
		assertEquals("平衡指数 大\n胆码1 01,02,03|1",
				String.join("\n", rows((ListView) filter.findViewById(R.id.lotteryalyzed_listview))));

		click(filter, R.id.layout_guolv);
		// one of 01-03, the other four from 04-11 with at least three of 07-11
		int expected = 3 * (10 * 3 + 5); // 3 · (C(5,3)·C(3,1) + C(5,4))
		assertEquals("共过滤得到" + expected + "注", text(filter, R.id.tv_guolv_result));

		click(filter, R.id.layout_result);
		assertTrue(filter.isFinishing());
		LotteryResultActivity result = next(filter, LotteryResultActivity.class);
		assertEquals("共过滤筛选出" + expected + "注", text(result, R.id.tv_guolv_result));
		ListView rows = (ListView) result.findViewById(R.id.result_list);
		// Row 0 is remembered before its delete icon is tapped, so the stored bets can later be
		// checked not to contain it. The count drops to 104.
		String deleted = (String) rows.getAdapter().getItem(0);
		click(rows.getChildAt(0).findViewById(R.id.imageView1));
		assertEquals("共过滤筛选出" + (expected - 1) + "注", text(result, R.id.tv_guolv_result));

		click(result, R.id.btn_sure);
		BetListActivity slip = next(result, BetListActivity.class);
		assertEquals("安徽11选5", text(slip, R.id.touzhu_type));
		String issue = Draws.current(5).issue;
		List<BetRecord> bets = AppConfig.dbUtils.findAll(Selector.from(BetRecord.class).where("LotteryType", "=", 5));
		assertEquals(expected - 1, bets.size());
		for (BetRecord bet : bets) {
			assertEquals(issue, bet.getIssue());
			assertEquals("任选五", bet.getBetType());
			assertEquals("4", bet.getBetTypeId());
			assertEquals(2, bet.getBetMoney());
			// Result rows separate numbers with spaces and bet strings use commas, hence the
			// replace.
			assertTrue(bet.getBetString(), !bet.getBetString().equals(deleted.replace(" ", ",")));
			int big = 0, dan = 0;
			for (String n : bet.getBetString().split(",")) {
				// Both conditions are recomputed for each bet: at least three numbers above 06 and
				// exactly one of 01-03.
				big += Integer.parseInt(n) > 6 ? 1 : 0;
				dan += Integer.parseInt(n) <= 3 ? 1 : 0;
			}
			assertTrue(bet.getBetString(), big >= 3 && dan == 1);
		}
		assertEquals(expected - 1, ((ListView) slip.findViewById(R.id.betlist_listView)).getAdapter().getCount());
	}
}
