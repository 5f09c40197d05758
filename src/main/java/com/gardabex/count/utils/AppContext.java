/*
 * Keeps a static handle to the running Application and starts or stops the floating menu service.
 * startService builds a game-info request from the saved app id and the current service URL, then
 * loads it on a background thread. Back on the main thread, it stores the returned home and forum
 * addresses in the properties preferences, and only then starts FxService. The addresses are
 * written first, so they are in place by the time the service is started.
 */
package com.gardabex.count.utils;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.gardabex.count.bean.RequestGameinfoBean;
import com.gardabex.count.bean.ResponseGameinfoBean;
import com.gardabex.count.game.GameWrapper;
import com.gardabex.count.service.DataService;
import com.gardabex.count.service.DataServiceImpl;
import com.gardabex.count.service.FxService;

/**
 * 功能：应用的Application，获取游戏信息并启动、停止悬浮窗服务
 */
public class AppContext extends Application {

	/**
	 * Set in onCreate, so getInstance returns null before the Application has been created.
	 */
	private static AppContext instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static AppContext getInstance() {
		return instance;
	}

	/**
	 * 获取游戏官网、论坛网址后启动悬浮窗
	 */
	public void startService() {
		final SharedPreferences propertiesInfo = getSharedPreferences(ConstUtils.PropertiesInfo, MODE_PRIVATE);
		final RequestGameinfoBean bean = new RequestGameinfoBean();
		bean.setAppId(propertiesInfo.getString(ConstUtils.AppId, ""));
		bean.setC("game");
		bean.setT("1");
		bean.setServiceURL(GameWrapper.getServiceURL(this));
		// The network request has to run off the main thread; onPostExecute then runs back on the
		// main thread, where starting the service is done.
		new AsyncTask<Void, Void, ResponseGameinfoBean>() {
			private DataService service;
			private ResponseGameinfoBean templeDatas;

			@Override
			protected ResponseGameinfoBean doInBackground(Void... params) {
				try {
					service = new DataServiceImpl();
					templeDatas = service.loadGameInfo(bean);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return templeDatas;
			}

			@Override
			protected void onPostExecute(ResponseGameinfoBean result) {
				// On a null result the previously stored addresses stay as they were, and the
				// service is still started below.
				if (result != null) {
					SharedPreferences.Editor mEditor = propertiesInfo.edit();
					mEditor.putString(ConstUtils.HOME_URL, result.getHomeUrl());
					mEditor.putString(ConstUtils.BBS, result.getBbs());
					// commit writes synchronously, so the new addresses are stored before the next
					// line starts the service.
					mEditor.commit();
				}
				startService(new Intent(AppContext.this, FxService.class));
			}
		}.execute();
	}

	public void stopService() {
		stopService(new Intent(this, FxService.class));
	}
}
