/*
 * Feeds a list widget with rows of lottery draw results held in a list of DrawInfo items. The
 * constructor keeps the caller's list, and the count, item and view callbacks all read that same
 * list by position. getView inflates or reuses a row and fills in the issue and date. It then
 * splits the draw value on commas and uses the lottery type code to choose a branch. Each branch
 * sets the type label, fills the number slots, and shows or hides the extra red frames and the two
 * blue frames.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.model.DrawInfo;
import com.soltevik.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LotteryCenterAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this empty list with the caller's list, which must not be null
	 * because getCount reads its size.
	 */
	private List<DrawInfo> drawInfos = new ArrayList<DrawInfo>();

	public LotteryCenterAdapter(Context con, List<DrawInfo> infos) {
		// 初始化
		context = con;
		mInflater = LayoutInflater.from(context);
		// The caller's list is stored by reference, not copied, so changes the caller makes show
		// up once the list widget is told to refresh.
		drawInfos = infos;
	}

	@Override
	public int getCount() {
		return drawInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return drawInfos.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are just positions, so an id does not follow its item when the list order changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A null convertView means there is no row to recycle. Otherwise the passed row is reused,
		// and the views set below overwrite what it showed before.
		if (convertView == null) {
			// Inflating with a null parent means the layout_* attributes on the layout's root are
			// not applied as layout params.
			convertView = mInflater.inflate(R.layout.include_draw_notice_big,
					null);
		}

		TextView typeName = ViewHolder.get(convertView, R.id.notice_big);
		TextView issue = ViewHolder.get(convertView, R.id.bl_notice_issue);
		TextView time = ViewHolder.get(convertView, R.id.bl_notice_time);

		TextView tv_big_red1 = ViewHolder.get(convertView, R.id.tv_big_red1);
		TextView tv_big_red2 = ViewHolder.get(convertView, R.id.tv_big_red2);
		TextView tv_big_red3 = ViewHolder.get(convertView, R.id.tv_big_red3);
		TextView tv_big_red4 = ViewHolder.get(convertView, R.id.tv_big_red4);
		TextView tv_big_red5 = ViewHolder.get(convertView, R.id.tv_big_red5);
		TextView tv_big_red6 = ViewHolder.get(convertView, R.id.tv_big_red6);
		TextView tv_big_red7 = ViewHolder.get(convertView, R.id.tv_big_red7);

		TextView tv_blue1 = ViewHolder.get(convertView, R.id.tv_big_blue1);
		TextView tv_blue2 = ViewHolder.get(convertView, R.id.tv_big_blue2);

		FrameLayout tv_big_blue1 = ViewHolder.get(convertView, R.id.fra1);
		FrameLayout tv_big_blue2 = ViewHolder.get(convertView, R.id.fra2);

		FrameLayout fr_big_red4 = ViewHolder.get(convertView, R.id.fra_red4);
		FrameLayout fr_big_red5 = ViewHolder.get(convertView, R.id.fra_red5);
		FrameLayout fr_big_red6 = ViewHolder.get(convertView, R.id.fra_red6);
		FrameLayout fr_big_red7 = ViewHolder.get(convertView, R.id.fra_red7);

		DrawInfo drawInfo = drawInfos.get(position);

		// The issue is wrapped in the label text, so issue "123" is shown as "第123期".
		issue.setText("第" + drawInfo.getLotteryIssue() + "期");

		time.setText(drawInfo.getLotteryDate());

		String number=drawInfo.getLotteryValue();
		// Each branch indexes this array directly, so the value must hold at least as many
		// comma-separated parts as that branch reads (three, five or seven), or an index exception
		// is thrown.
		String[] arr = number.split(",");
		// The type code is compared as a string, so the codes "0" to "6" each pick one branch.
		if (drawInfo.getLotteryType().equals("0")) {
			typeName.setText("陕西11选5");
			tv_big_red1.setText(arr[0]);
			tv_big_red2.setText(arr[1]);
			tv_big_red3.setText(arr[2]);
			tv_big_red4.setText(arr[3]);
			tv_big_red5.setText(arr[4]);

			fr_big_red4.setVisibility(View.VISIBLE);
			fr_big_red5.setVisibility(View.VISIBLE);
			// INVISIBLE hides slots 6 and 7 and the blue frames but keeps their layout space, so
			// the row keeps its width.
			fr_big_red6.setVisibility(View.INVISIBLE);
			fr_big_red7.setVisibility(View.INVISIBLE);
			tv_big_blue1.setVisibility(View.INVISIBLE);
			tv_big_blue2.setVisibility(View.INVISIBLE);

		} else if (drawInfo.getLotteryType().equals("1")) {
			typeName.setText("排列3");

			tv_big_red1.setText(arr[0]);
			tv_big_red2.setText(arr[1]);
			tv_big_red3.setText(arr[2]);

			// Only three numbers are written here, and slots 4 to 7 are hidden rather than
			// cleared, so text left in them from a recycled row stays but is not shown.
			fr_big_red4.setVisibility(View.INVISIBLE);
			fr_big_red5.setVisibility(View.INVISIBLE);
			fr_big_red6.setVisibility(View.INVISIBLE);
			fr_big_red7.setVisibility(View.INVISIBLE);
			tv_big_blue1.setVisibility(View.INVISIBLE);
			tv_big_blue2.setVisibility(View.INVISIBLE);

		} else if (drawInfo.getLotteryType().equals("2")) {
			typeName.setText("排列5");

			tv_big_red1.setText(arr[0]);
			tv_big_red2.setText(arr[1]);
			tv_big_red3.setText(arr[2]);
			tv_big_red4.setText(arr[3]);
			tv_big_red5.setText(arr[4]);

			fr_big_red4.setVisibility(View.VISIBLE);
			fr_big_red5.setVisibility(View.VISIBLE);
			fr_big_red6.setVisibility(View.INVISIBLE);
			fr_big_red7.setVisibility(View.INVISIBLE);
			tv_big_blue1.setVisibility(View.INVISIBLE);
			tv_big_blue2.setVisibility(View.INVISIBLE);

		} else if (drawInfo.getLotteryType().equals("3")) {
			typeName.setText("七星彩");

			tv_big_red1.setText(arr[0]);
			tv_big_red2.setText(arr[1]);
			tv_big_red3.setText(arr[2]);
			tv_big_red4.setText(arr[3]);
			tv_big_red5.setText(arr[4]);
			tv_big_red6.setText(arr[5]);
			tv_big_red7.setText(arr[6]);

			fr_big_red4.setVisibility(View.VISIBLE);
			fr_big_red5.setVisibility(View.VISIBLE);
			fr_big_red6.setVisibility(View.VISIBLE);
			fr_big_red7.setVisibility(View.VISIBLE);
			tv_big_blue1.setVisibility(View.INVISIBLE);
			tv_big_blue2.setVisibility(View.INVISIBLE);

		} else if (drawInfo.getLotteryType().equals("4")) {
			typeName.setText("大乐透");

			// 前区与后区以"+"分隔
			number=number.replace("+", ",");
			// For example, "01,02,03,04,05+06,07" becomes seven parts: the first five go to the
			// red slots and the last two to the blue slots.
			String[] arr1 = number.split(",");

			tv_big_red1.setText(arr1[0]);
			tv_big_red2.setText(arr1[1]);
			tv_big_red3.setText(arr1[2]);
			tv_big_red4.setText(arr1[3]);
			tv_big_red5.setText(arr1[4]);

			fr_big_red4.setVisibility(View.VISIBLE);
			fr_big_red5.setVisibility(View.VISIBLE);
			// GONE, unlike the INVISIBLE used in the other branches, takes slots 6 and 7 out of
			// the layout so they use no space while the blue frames are shown.
			fr_big_red6.setVisibility(View.GONE);
			fr_big_red7.setVisibility(View.GONE);
			tv_big_blue1.setVisibility(View.VISIBLE);
			tv_big_blue2.setVisibility(View.VISIBLE);
			tv_blue1.setText(arr1[5]);
			tv_blue2.setText(arr1[6]);
		} else if (drawInfo.getLotteryType().equals("5")) {
			// Branches "5" and "6" match branch "0" apart from the label: five numbers, with slots
			// 6 and 7 and the blue frames hidden.
			typeName.setText("安徽11选5");
			tv_big_red1.setText(arr[0]);
			tv_big_red2.setText(arr[1]);
			tv_big_red3.setText(arr[2]);
			tv_big_red4.setText(arr[3]);
			tv_big_red5.setText(arr[4]);

			fr_big_red4.setVisibility(View.VISIBLE);
			fr_big_red5.setVisibility(View.VISIBLE);
			fr_big_red6.setVisibility(View.INVISIBLE);
			fr_big_red7.setVisibility(View.INVISIBLE);
			tv_big_blue1.setVisibility(View.INVISIBLE);
			tv_big_blue2.setVisibility(View.INVISIBLE);

		} else if (drawInfo.getLotteryType().equals("6")) {
			typeName.setText("浙江11选5");
			tv_big_red1.setText(arr[0]);
			tv_big_red2.setText(arr[1]);
			tv_big_red3.setText(arr[2]);
			tv_big_red4.setText(arr[3]);
			tv_big_red5.setText(arr[4]);

			fr_big_red4.setVisibility(View.VISIBLE);
			fr_big_red5.setVisibility(View.VISIBLE);
			fr_big_red6.setVisibility(View.INVISIBLE);
			fr_big_red7.setVisibility(View.INVISIBLE);
			tv_big_blue1.setVisibility(View.INVISIBLE);
			tv_big_blue2.setVisibility(View.INVISIBLE);

		}
		return convertView;
	}

}
