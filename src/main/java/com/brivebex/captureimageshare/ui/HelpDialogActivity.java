/*
 * Help screen shown as a dimmed window with no title, holding a HelpPagerView with five pages
 * inflated from help_dialog1 to help_dialog5 and added in that order. Each page's close button is
 * found by its position and given the same listener, so the help can be closed from any page.
 * EasyTracker is started and stopped with the activity.
 */
package com.brivebex.captureimageshare.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.brivebex.R;
import com.brivebex.captureimageshare.ui.widget.HelpPagerView;
import com.google.analytics.tracking.android.EasyTracker;

/**
 * 도움말 출력.
 */
public class HelpDialogActivity extends Activity {
	
	/**
	 * HELP 닫기버튼 클릭 시 이벤트.
	 */
	private View.OnClickListener closeClickListener = new HelpDialogCloseListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 타이틀바 제거.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// A new LayoutParams replaces the window's attributes, so FLAG_DIM_BEHIND is the only flag
		// set and every other field takes the LayoutParams default.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;		
		// Dims what is behind the window to 0.7, on a scale where 0 leaves it unchanged and 1
		// makes it fully dark.
		lp.dimAmount = 0.7f;
		
		// 화면 dim 처리.
		this.getWindow().setAttributes(lp);
		
		HelpPagerView pagerView = new HelpPagerView(this);
		
		// 도움말 레이아웃.		
		ViewGroup layout1 = (ViewGroup)View.inflate(this, R.layout.help_dialog1, null);
		ViewGroup layout2 = (ViewGroup)View.inflate(this, R.layout.help_dialog2, null);
		ViewGroup layout3 = (ViewGroup)View.inflate(this, R.layout.help_dialog3, null);
		ViewGroup layout4 = (ViewGroup)View.inflate(this, R.layout.help_dialog4, null);
		ViewGroup layout5 = (ViewGroup)View.inflate(this, R.layout.help_dialog5, null);
		
		// 닫기버튼.		
		RelativeLayout rl1 = (RelativeLayout)layout1.getChildAt(0);
		// Each help layout must have a RelativeLayout as its first child, whose own first child is
		// the close ImageButton; any other order makes these casts throw.
		ImageButton closeButton1 = (ImageButton)rl1.getChildAt(0);
		
		RelativeLayout rl2 = (RelativeLayout)layout2.getChildAt(0);
		ImageButton closeButton2 = (ImageButton)rl2.getChildAt(0);
		
		RelativeLayout rl3 = (RelativeLayout)layout3.getChildAt(0);
		ImageButton closeButton3 = (ImageButton)rl3.getChildAt(0);
		
		RelativeLayout rl4 = (RelativeLayout)layout4.getChildAt(0);
		ImageButton closeButton4 = (ImageButton)rl4.getChildAt(0);
		
		RelativeLayout rl5 = (RelativeLayout)layout5.getChildAt(0);
		ImageButton closeButton5 = (ImageButton)rl5.getChildAt(0);
		
		// 닫기 버튼 클릭 리스너 등록.
		closeButton1.setOnClickListener(this.closeClickListener);
		closeButton2.setOnClickListener(this.closeClickListener);
		closeButton3.setOnClickListener(this.closeClickListener);
		closeButton4.setOnClickListener(this.closeClickListener);
		closeButton5.setOnClickListener(this.closeClickListener);
		
		// The order of the addView calls fixes each page's child index inside the pager.
		pagerView.addView(layout1);
		pagerView.addView(layout2);
		pagerView.addView(layout3);
		pagerView.addView(layout4);
		pagerView.addView(layout5);
		// 화면전체 뷰를 페이저뷰로.
		this.setContentView(pagerView);

	}
	
	public void onStart() {
		super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	}

	public void onStop() {
	     super.onStop();
	     EasyTracker.getInstance(this).activityStop(this);
	}
}
