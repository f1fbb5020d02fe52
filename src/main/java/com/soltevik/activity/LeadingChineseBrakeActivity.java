/*
 * Displays the static leading_chinese_brake layout and nothing more; no data is loaded or bound.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.os.Bundle;

import com.example.welloffconvenient.R;

public class LeadingChineseBrakeActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leading_chinese_brake);		
	}
}
