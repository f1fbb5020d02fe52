/*
 * Fills item_banklist rows from a list of Bank objects, showing the name, the account and only the
 * last four characters of the number.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.model.Bank;
import com.soltevik.util.ViewHolder;

import java.util.List;

public class BankListAdapter extends BaseAdapter {
	List<Bank> listData;
	Context context;
	LayoutInflater mInflater;

	public BankListAdapter(Context context, List<Bank> listData) {
		this.context = context;
		this.listData = listData;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_banklist, null);
		}
		TextView bankname = ViewHolder.get(convertView, R.id.bankname);
		TextView account = ViewHolder.get(convertView, R.id.account);
		TextView tv_bank = ViewHolder.get(convertView, R.id.textview_bank);
		TextView banknum = ViewHolder.get(convertView, R.id.banknum);
		
		Bank bank = listData.get(position);
		// A number longer than four characters is cut to its last four, so "123456789" shows
		// "6789"; four or fewer characters are shown whole.
		String num = bank.getNum();
		String accounts = bank.getAccount();
		account.setText(accounts);
		
		bankname.setText(bank.getName());
		
		if (num.length()>4) {
			banknum.setText(num.substring(num.length()-4));
		}
		else {
			banknum.setText(num);
		}
			
		// Both views are made visible on every bind, so a recycled row always shows them whatever
		// state it was left in.
		account.setVisibility(View.VISIBLE);
		tv_bank.setVisibility(View.VISIBLE);
		return convertView;
	}

}
