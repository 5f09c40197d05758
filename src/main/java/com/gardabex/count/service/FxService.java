/*
 * Shows a draggable floating panel over other apps for as long as this service runs. onCreate
 * loads the preferences first, then builds the window, because the forum and website entries are
 * shown only when their URLs are saved there. Tapping the float button shows or hides the function
 * panel. The account and feedback buttons only send broadcasts for other code to handle. The forum
 * and website buttons open their saved URL in a browser. onDestroy removes the view that
 * createFloatView added.
 */
package com.gardabex.count.service;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gardabex.count.R;
import com.gardabex.count.utils.ConstUtils;

/**
 * 功能：控制窗体悬浮窗的显示，隐藏，功能，及Button按钮的点击回调功能
 */
public class FxService extends Service {
	
	/**
	 * Static, so the touch listener and onDestroy use the same manager that added the view.
	 */
	private static WindowManager wm = null;
	
	/**
	 * Position and size of the floating window; dragging changes x and y here and then pushes them
	 * back with updateViewLayout.
	 */
	private static WindowManager.LayoutParams params = null;
	
	LinearLayout mFloatLayout = null;
	
	Button mFloatView = null;
	
	LinearLayout mFunctionLayout = null;
	
	Button mBbsBtn = null, mAccountBtn = null, mHomePageBtn = null;
	
	Button question;
	
	 View OfficeBbs, OfficeNet;
	 
	 private SharedPreferences propertiesInfo;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
	    super.onCreate();
	    // Must come before createFloatView, which reads the saved URLs from these preferences.
	    propertiesInfo = getSharedPreferences(ConstUtils.PropertiesInfo,
	    MODE_PRIVATE);
		createFloatView();
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    if (mFloatLayout != null) {
	    	// Without this removal the overlay would stay on screen after the service stops.
	    	wm.removeView(mFloatLayout);
	    }
	}

	private void createFloatView() {
	    params = new WindowManager.LayoutParams();
	    
	    wm = (WindowManager) getApplication().getSystemService(
	    WINDOW_SERVICE);
	    
	    // TYPE_PHONE draws above other apps, and FLAG_NOT_FOCUSABLE lets key input go on to the
	    // windows below.
	    params.type = WindowManager.LayoutParams.TYPE_PHONE;
	    params.format = PixelFormat.RGBA_8888;
	    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
	    // With left/top gravity, x and y are offsets from the screen's top-left corner, which the
	    // drag code depends on.
	    params.gravity = Gravity.LEFT | Gravity.TOP;
	    params.x = 0;
	    params.y = 0;
	    params.width = LayoutParams.WRAP_CONTENT;
	    params.height = LayoutParams.WRAP_CONTENT;
	    LayoutInflater inflater = LayoutInflater.from(getApplication());
	    mFloatLayout = (LinearLayout) inflater.inflate(R.layout.float_layout, null);
	    wm.addView(mFloatLayout, params);
	    
	    OfficeBbs = mFloatLayout.findViewById(R.id.OfficeBbs);
	    OfficeNet = mFloatLayout.findViewById(R.id.OfficeNet);
	
	    mFloatView = mFloatLayout.findViewById(R.id.float_id);
	
	    mAccountBtn = mFloatLayout.findViewById(R.id.accountCenter);
	
	    mBbsBtn = mFloatLayout.findViewById(R.id.mainPage);
	    
	    question = mFloatLayout.findViewById(R.id.question);
	    
	    mHomePageBtn = mFloatLayout.findViewById(R.id.forum);
	        
	    mFunctionLayout = mFloatLayout.findViewById(R.id.functionLayout);
	    
	    mFloatView.setBackgroundResource(R.drawable.topview_button1);
	    
	    mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
	    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
	    View.MeasureSpec.UNSPECIFIED));
	    
	    // A missing or empty home URL hides the website entry, so that button only shows when
	    // there is an address to open.
	    if (propertiesInfo.getString(ConstUtils.HOME_URL, null) == null
	    || "".equals(propertiesInfo.getString(ConstUtils.HOME_URL, null))) {
	    		OfficeNet.setVisibility(View.GONE);
	    }else {
	    		OfficeNet.setVisibility(View.VISIBLE);
	    }
	    	
	    // Same rule for the forum entry, keyed on the saved BBS URL.
	    if (propertiesInfo.getString(ConstUtils.BBS, null) == null
	    || "".equals(propertiesInfo.getString(ConstUtils.BBS, null))) {
			OfficeBbs.setVisibility(View.GONE);
	    } else {
			OfficeBbs.setVisibility(View.VISIBLE);
	    }
	    
	    // 拖动悬浮按钮时移动悬浮窗
	    mFloatView.setOnTouchListener(new OnTouchListener() {
			// Raw touch point and window position at the moment of the press; each move is
			// measured from these values, not from the previous move.
			int lastX, lastY;
			int paramX, paramY;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				    lastX = (int) event.getRawX();
				    lastY = (int) event.getRawY();
				    paramX = params.x;
				    paramY = params.y;
				    break;
				case MotionEvent.ACTION_MOVE:
				    // Example: a press at (100,200) with the window at (0,0), then a move to
				    // (130,250), gives dx=30 and dy=50, so the window goes to (30,50).
				    int dx = (int) event.getRawX() - lastX;
				    int dy = (int) event.getRawY() - lastY;
				    params.x = paramX + dx;
				    params.y = paramY + dy;
				    wm.updateViewLayout(mFloatLayout, params);
				    break;
				case MotionEvent.ACTION_UP:
				    break;
			    }
			
			    // Returning false leaves the event unconsumed, so a tap still reaches the click
			    // listener below.
			    return false;
			}
	    
	    });
	
	    mFloatView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    // Both states are checked explicitly, so an INVISIBLE panel is left as it is.
			    if (mFunctionLayout.getVisibility() == View.VISIBLE) {
				mFunctionLayout.setVisibility(View.GONE);
				mFloatView
					.setBackgroundResource(R.drawable.topview_button1);
			    } else if (mFunctionLayout.getVisibility() == View.GONE) {
				mFunctionLayout.setVisibility(View.VISIBLE);
				mFloatView
					.setBackgroundResource(R.drawable.topview_button);
			    }
			}
	    });
	
	    mAccountBtn.setOnClickListener(new OnClickListener() {
			// 切换到用户中心页面
			@Override
			public void onClick(View v) {
			    // Switching pages is done only by broadcast; whatever receiver is registered for
			    // this action does the work.
			    Intent mIntent = new Intent("xy.game.le.second.page.action");
			    mIntent.putExtra("yaner", "ok");
			    sendBroadcast(mIntent);
			}
	    });
	    
	  //点击切换到问题反馈界面
	    question.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent("xy.game.le.thrid.page.action");
				mIntent.putExtra("yaner", "ok");
				sendBroadcast(mIntent);				
			}
		});
	    
	    // 用浏览器打开论坛网址
	    mBbsBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent();
			    intent.setAction(Intent.ACTION_VIEW);
			    // The URL is read at click time, but whether the button shows was decided once, in
			    // createFloatView.
			    Uri content_url = Uri.parse(propertiesInfo.getString(
			    ConstUtils.BBS, null));
			    // 从Service启动Activity必须添加这个Flag
			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    intent.setData(content_url);
			    // Pins the stock browser activity; startBrowser lets the system choose where it is missing.
			    intent.setClassName("com.android.browser",
				    "com.android.browser.BrowserActivity");
			    startBrowser(intent);
			}
	    });
	
	    // 用浏览器打开官网网址
	    mHomePageBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent();
			    intent.setAction(Intent.ACTION_VIEW);
			    Uri content_url = Uri.parse(propertiesInfo.getString(ConstUtils.HOME_URL, null));
			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    intent.setData(content_url);
			    intent.setClassName("com.android.browser",
				    "com.android.browser.BrowserActivity");
			    // Same path as the forum button, but it opens the saved home URL.
			    startBrowser(intent);
			}
	    });
}

	/**
	 * 优先用系统自带浏览器打开网址，没有时由系统选择
	 */
	private void startBrowser(Intent intent) {
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Clearing the component turns the intent into a plain ACTION_VIEW, so the system
			// picks any app that can show the URL.
			intent.setComponent(null);
			startActivity(intent);
		}
	}

}
