/*
 * Builds a confirm dialog with a title, a message and two text buttons, and shows it as soon as it
 * is constructed. The setters change the texts of the dialog already on screen. Pressing OK passes
 * the dialog to CallBack.positiveButton without closing it, so the callback decides when to
 * dismiss; the exit button dismisses it directly.
 */
package com.melratra.ucar.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melratra.ucar.R;

public class TitleDialog extends PopupWindow implements OnClickListener{
	Context context;
	CallBack callBack;
	Dialog dialog;
	private TextView title_name,title_content,title_ok,title_exit;
	public interface CallBack {
		/**
		 * 点击确定按钮后回调
		 * @param dialog 当前对话框
		 */
		void positiveButton(Dialog dialog);
	}
	public TitleDialog(Context context,CallBack callBack) {
		this.context=context;
		this.callBack=callBack;
		View View = LayoutInflater.from(context).inflate(R.layout.popupwindow_title, null);
		title_name=(TextView)View.findViewById(R.id.title_name);
		title_content=(TextView)View.findViewById(R.id.title_content);
		title_ok=(TextView)View.findViewById(R.id.title_ok);
		title_exit=(TextView)View.findViewById(R.id.title_exit);
		// Both buttons share this object's onClick, which tells them apart by view id.
		title_ok.setOnClickListener(this);
		title_exit.setOnClickListener(this);
	
		dialog=new Dialog(context,R.style.transparentFrameWindowStyle);
		dialog.setContentView(View,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
	
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = View.getHeight();
		wl.width =LayoutParams.MATCH_PARENT;
		wl.height=LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
	    // A touch outside also dismisses the dialog, without calling the callback.
	    dialog.setCanceledOnTouchOutside(true);
	    dialog.show();
	}
	
	public void setName(String name){
		title_name.setText(name);
	}
	
	public void setMessage(String message){
		title_content.setText(message);
	}
	
	public void setOk(String ok){
		title_ok.setText(ok);
	}
	
	public void setExit(String exit){
		title_exit.setText(exit);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_ok:
			callBack.positiveButton(dialog);
			break;
		case R.id.title_exit:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Toggles the PopupWindow this class extends, centred on parent, so a call while it is showing
	 * hides it. This is separate from the Dialog built in the constructor.
	 */
	public void showPopupWindow(View parent) {
	    if (!this.isShowing()) {
	        this.showAtLocation(parent, Gravity.CENTER, 0, 0);
	    } else {
	        this.dismiss();
	    }
	    
	}
}
