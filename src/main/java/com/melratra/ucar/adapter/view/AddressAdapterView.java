/*
 * Row view for an address list: the annotation inflates app_item_address into this LinearLayout
 * and injects tv_address, and bind() shows the given address string in that text view.
 */
package com.melratra.ucar.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratra.ucar.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.app_item_address)
public class AddressAdapterView extends LinearLayout{
	
	@ViewById
	TextView tv_address;

	/**
	 * Built in code, the row has no layout params from XML, so it fills the parent's width and
	 * wraps its content's height.
	 */
	public AddressAdapterView(Context context){
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public AddressAdapterView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public void bind(String address){
		tv_address.setText(address);
	}
}
