package com.soltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.welloffconvenient.R;
import com.soltevik.activity.LotteryAlyzedActivity;
import com.soltevik.activity.LotteryResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

/**
 * How the filter screen encodes what its popups show for HMSelCom: each condition picked as a user
 * picks it keeps exactly the combinations the popup's label names; and the screen's error paths.
 */
public class FilterRulesTest extends AppTestBase {

	/**
	 * 01 counts as 质 here, so ZHI and HE split 01-11 with each number in exactly one of them.
	 */
	private static final List<Integer> ZHI = Arrays.asList(1, 2, 3, 5, 7, 11);
	private static final List<Integer> HE = Arrays.asList(4, 6, 8, 9, 10);

	@Test
	public void balanceAndConsecutiveTrackKeepTheClassTheyName() {
		// 平衡指数: 大 more numbers after 06 than before, 小 the reverse; 连号轨迹 the same for
		// consecutive pairs (a pair of numbers up to 06 is before, of numbers from 06 on is after)
		assertEquals(all(c -> count(c, n -> n > 6) > count(c, n -> n < 6)), results(1, R.id.btn_big));
		assertEquals(all(c -> count(c, n -> n > 6) < count(c, n -> n < 6)), results(1, R.id.btn_small));
		assertEquals(all(c -> pairs(c, true) > pairs(c, false)), results(2, R.id.btn_big));
		assertEquals(all(c -> pairs(c, true) < pairs(c, false)), results(2, R.id.btn_small));
	}

	@Test
	public void valueConditionsKeepTheLabelsPicked() {
		// Indexed by grid position minus 3; each takes the combination sorted ascending.
		List<ToIntFunction<int[]>> value = Arrays.asList(
				c -> (c[0] - 1) + (11 - c[4]) + maxGap(c), // 3 边临和
				c -> (c[0] - 1) + (11 - c[4]), // 4 反边球距离
				c -> maxGap(c), // 5 最大临码跨距
				c -> c[4] - c[0], // 6 跨度
				c -> c[4] - c[0] - 4, // 7 临码和: the numbers between that are not drawn
				c -> c[0] + c[1] + c[2] + c[3] + c[4], // 8 和值
				c -> pairs(c), // 9 连号个数
				c -> count(c, n -> n <= 5), // 10 小数个数
				c -> count(c, n -> n >= 6), // 11 大数个数
				c -> count(c, n -> n % 2 == 1), // 12 奇数个数
				c -> count(c, n -> n % 2 == 0), // 13 偶数个数
				c -> count(c, ZHI::contains), // 14 质数个数
				c -> count(c, HE::contains)); // 15 合数个数
		LotteryAlyzedActivity a = open();
		click(a, R.id.image_arrows);
		for (int kind = 3; kind <= 15; kind++) {
			tapItem(grid(a), kind);
			AdapterView<?> balls = (AdapterView<?>) popup().findViewById(R.id.and_intheside_gridview);
			List<Integer> picked = new ArrayList<Integer>();
			// 和值 takes two cells and the rest take cell 2; the values come from the ball labels,
			// not the cell numbers.
			for (int cell : kind == 8 ? new int[] { 10, 15 } : new int[] { 2 }) {
				ToggleButton ball = (ToggleButton) balls.getChildAt(cell).findViewById(R.id.item_red_ball);
				click(ball);
				picked.add(Integer.parseInt(ball.getText().toString()));
			}
			click(popup().findViewById(R.id.sure_btn));
			click(a, R.id.layout_guolv);
			ToIntFunction<int[]> f = value.get(kind - 3);
			int expected = all(c -> picked.contains(f.applyAsInt(c))).size();
			// No match shows its own text instead of a count of zero.
			assertEquals("condition " + kind + " " + picked, expected == 0 ? "没有符合条件的注数" : "共过滤得到" + expected + "注",
					text(a, R.id.tv_guolv_result));
			// Clear so each kind is checked alone.
			click(a, R.id.layout_clear);
		}
	}

	@Test
	public void headTailAndDanCodesCombine() {
		LotteryAlyzedActivity a = open();
		// 龙头凤尾: 龙头 质, 凤尾 合, 出现 2个 (both); 龙头 单, 出现 1个
		tapItem(grid(a), 0);
		View p = popup();
		for (int id : new int[] { R.id.btn_longzhi, R.id.btn_fenghe, R.id.btn_show2, R.id.btn_longdan, R.id.btn_show3 })
			click(p.findViewById(id));
		click(p.findViewById(R.id.sure_btn));
		// 胆码: group 1 has 2 or 3 of 01 04 07 09; group 2 none of 10 11
		click(a, R.id.image_arrows);
		tapItem(grid(a), 16);
		p = popup();
		for (int ball : new int[] { 0, 3, 6, 8 })
			tapItem((AdapterView<?>) p.findViewById(R.id.dan_gridview1), ball);
		tapItem((AdapterView<?>) p.findViewById(R.id.chuxian_gridview1), 2);
		tapItem((AdapterView<?>) p.findViewById(R.id.chuxian_gridview1), 3);
		tapItem((AdapterView<?>) p.findViewById(R.id.dan_gridview2), 9);
		tapItem((AdapterView<?>) p.findViewById(R.id.dan_gridview2), 10);
		tapItem((AdapterView<?>) p.findViewById(R.id.chuxian_gridview2), 0);
		// a count above the numbers picked is refused
		tapItem((AdapterView<?>) p.findViewById(R.id.chuxian_gridview2), 3);
		click(p.findViewById(R.id.sure_btn));
		assertEquals(3, conditions(a).getAdapter().getCount());

		TreeSet<String> expected = all(c -> ZHI.contains(c[0]) && HE.contains(c[4]) && c[0] % 2 == 1
				&& Arrays.asList(2, 3).contains(count(c, Arrays.asList(1, 4, 7, 9)::contains))
				&& count(c, Arrays.asList(10, 11)::contains) == 0);
		// This keeps the comparison from passing on two empty sets.
		assertTrue(expected.size() > 0);
		click(a, R.id.layout_guolv);
		assertEquals(expected, results(a));
	}

	@Test
	public void errorPathsAndEditingTheList() {
		LotteryAlyzedActivity a = open();
		click(a, R.id.layout_guolv);
		assertEquals("没有符合条件的号码", toast());
		click(a, R.id.layout_result);
		assertEquals("请过滤号码后查看结果", toast());
		click(a, R.id.layout_clear);
		assertEquals("请先选择条件", toast());

		// a popup confirmed with nothing picked stays open
		tapItem(grid(a), 6);
		click(popup().findViewById(R.id.sure_btn));
		assertEquals("所选条件不能为空", toast());
		assertTrue(popup().isShown());
		ToggleButton four = (ToggleButton) ((AdapterView<?>) popup().findViewById(R.id.and_intheside_gridview)).getChildAt(0)
				.findViewById(R.id.item_red_ball);
		// Cell 0 is 跨度 4, the smallest span five distinct numbers can have.
		click(four); // 跨度 4
		click(popup().findViewById(R.id.sure_btn));
		tapItem(grid(a), 7);
		ToggleButton six = (ToggleButton) ((AdapterView<?>) popup().findViewById(R.id.and_intheside_gridview)).getChildAt(6)
				.findViewById(R.id.item_red_ball);
		click(six); // 临码和 6: span 10, so none with span 4
		click(popup().findViewById(R.id.sure_btn));
		click(a, R.id.layout_guolv);
		assertEquals("没有符合条件的注数", text(a, R.id.tv_guolv_result));

		// delete 跨度 (its trash icon): 临码和 6 alone keeps the combinations 01 … 11
		click(conditions(a).getChildAt(0).findViewById(R.id.garbage_iamge));
		assertEquals(1, conditions(a).getAdapter().getCount());
		click(a, R.id.layout_guolv);
		// 临码和 6 means span 10, so 01 and 11 are both drawn: C(9,3) = 84 combinations.
		assertEquals("共过滤得到" + all(c -> c[0] == 1 && c[4] == 11).size() + "注", text(a, R.id.tv_guolv_result));

		click(a, R.id.layout_clear);
		assertEquals(0, conditions(a).getAdapter().getCount());
		click(a, R.id.layout_result);
		assertEquals("请过滤号码后查看结果", toast());
	}

	// --- helpers

	/** The filter screen as HomeFragment's 分析 popup opens it for 陕西11选5. */
	private static LotteryAlyzedActivity open() {
		return show(LotteryAlyzedActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LotteryAlyzedActivity.class).putExtra("LotteryType", 0));
	}

	private static AdapterView<?> grid(LotteryAlyzedActivity a) {
		return (AdapterView<?>) a.findViewById(R.id.lotteryalyzed_gridview1);
	}

	private static ListView conditions(LotteryAlyzedActivity a) {
		return (ListView) a.findViewById(R.id.lotteryalyzed_listview);
	}

	/** A fresh screen, the balance-index popup of that grid position with one toggle, 过滤, 查看结果: the rows listed. */
	private static TreeSet<String> results(int position, int toggle) {
		// A fresh screen, so no earlier condition carries over.
		LotteryAlyzedActivity a = open();
		tapItem(grid(a), position);
		click(popup().findViewById(toggle));
		click(popup().findViewById(R.id.sure_btn));
		click(a, R.id.layout_guolv);
		return results(a);
	}

	/** 查看结果 after 过滤: the combinations LotteryResultActivity lists. */
	private static TreeSet<String> results(LotteryAlyzedActivity a) {
		click(a, R.id.layout_result);
		LotteryResultActivity r = next(a, LotteryResultActivity.class);
		ListView list = (ListView) r.findViewById(R.id.result_list);
		ListAdapter adapter = list.getAdapter();
		TreeSet<String> out = new TreeSet<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			out.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.textView1)).getText().toString());
		return out;
	}

	/** every combination of 5 of 01-11 that passes, as "01 02 03 04 05" */
	private static TreeSet<String> all(Predicate<int[]> keep) {
		TreeSet<String> out = new TreeSet<String>();
		// 11-bit masks with five bits set give all C(11,5) = 462 combinations, each in ascending
		// order; the TreeSet makes the comparison independent of order.
		for (int mask = 0; mask < 1 << 11; mask++) {
			if (Integer.bitCount(mask) != 5)
				continue;
			int[] c = new int[5];
			int k = 0;
			for (int n = 1; n <= 11; n++) {
				if ((mask & 1 << (n - 1)) != 0)
					c[k++] = n;
			}
			if (keep.test(c))
				out.add(String.format("%02d %02d %02d %02d %02d", c[0], c[1], c[2], c[3], c[4]));
		}
		return out;
	}

	private static int count(int[] c, Predicate<Integer> p) {
		int n = 0;
		for (int x : c)
			n += p.test(x) ? 1 : 0;
		return n;
	}

	private static int pairs(int[] c) {
		int n = 0;
		// c must be sorted ascending.
		for (int i = 0; i < 4; i++)
			n += c[i + 1] - c[i] == 1 ? 1 : 0;
		return n;
	}

	/** consecutive pairs of numbers from 06 on (after) or up to 06 (before) */
	private static int pairs(int[] c, boolean after) {
		int n = 0;
		for (int i = 0; i < 4; i++) {
			if (c[i + 1] - c[i] == 1 && (after ? c[i] >= 6 : c[i + 1] <= 6))
				n++;
		}
		return n;
	}

	private static int maxGap(int[] c) {
		int g = 0;
		// For 01 02 05 06 11 this gives 5.
		for (int i = 0; i < 4; i++)
			g = Math.max(g, c[i + 1] - c[i]);
		return g;
	}
}
