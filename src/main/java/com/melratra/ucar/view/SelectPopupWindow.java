/*
 * Shows a dialog at the bottom of the screen with a title and a wheel listing the given strings,
 * and reports the chosen position through CallBack. Each SelectFigure call inflates a fresh layout
 * and builds a new Dialog, replacing the one held in the dialog field. The OK button hands the
 * wheel's current index to the callback and then dismisses. The exit button, or a touch outside,
 * only dismisses.
 */
package com.melratra.ucar.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.adapter.CountryAdapters;
import com.melratra.ucar.widget.wheel.OnWheelChangedListener;
import com.melratra.ucar.widget.wheel.OnWheelScrollListener;
import com.melratra.ucar.widget.wheel.WheelView;

import java.util.List;

public class SelectPopupWindow {
	Context context;
	Button figure_ok,figure_exit;
	/**
	 * Set true while the wheel is being dragged or flung and back to false when it stops; only the
	 * change listener reads it.
	 */
	private boolean scrolling = false;
	TextView popup_title; 
	public interface CallBack {
		/**
		 * 下拉列表 - 选择数值后回调
		 * @param selectItemCode 选择的Code
		 */
		void select(int selectItemCode);
	}
	public SelectPopupWindow(Context context){
		this.context=context;
	}
	Dialog dialog;
	
	public void SelectFigure(List<String> list,String title,final CallBack callBack){
		View View = LayoutInflater.from(context).inflate(R.layout.popupwindow_type, null);
		figure_ok = (Button) View.findViewById(R.id.type_ok);
		figure_exit=(Button) View.findViewById(R.id.type_exit);
		popup_title=(TextView)View.findViewById(R.id.popup_title);
		popup_title.setText(title);
		final WheelView figure_select = (WheelView) View.findViewById(R.id.figure_select);
		figure_select.setVisibleItems(7);
		figure_select.setViewAdapter(new CountryAdapters(context,list));
		figure_select.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue,
					int newValue) {
				if (!scrolling) {
				}
			}
		});
		figure_select.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;

			}

		});
		// The wheel starts on the first entry, so pressing OK without scrolling reports 0.
		figure_select.setCurrentItem(0);
	
		figure_exit.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		figure_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the position in list counted from 0, not the text of the entry.
				int countryId = figure_select.getCurrentItem();
				callBack.select(countryId);
				dialog.dismiss();
			}
		});
		// The click listeners above refer to dialog, which is only assigned here; they can only
		// fire after show, so it is set by then.
		dialog=new Dialog(context,R.style.transparentFrameWindowStyle);
		dialog.setContentView(View,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
	    window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		// An offset of the full display height places the window at the bottom of the screen.
		wl.y = wm.getDefaultDisplay().getHeight();
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height=LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
	    dialog.setCanceledOnTouchOutside(true);
	    dialog.show();
	}
}
