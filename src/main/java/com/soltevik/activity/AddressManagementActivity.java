/*
 * Displays the address management layout and adds no behavior of its own beyond setting the
 * content view in onCreate.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.os.Bundle;

import com.example.welloffconvenient.R;

/**
 * 收货地址界面
 * 
 **/
public class AddressManagementActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_management);
	}
}
