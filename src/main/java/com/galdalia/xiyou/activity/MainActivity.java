/*
 * Hosts the libGDX GameMain inside an Android activity and runs a player-name dialog on the UI
 * thread. A Handler takes numbered messages: 0 opens the dialog, and 1 to 4 report the outcome of
 * the background name check started from onClick. Message 5 shows a network error toast. A name is
 * saved to GameMain's preferences only when the server answers "use".
 */
package com.galdalia.xiyou.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.math.MathUtils;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.uc.R;
import com.galdalia.xiyou.utils.HttpUtil;
import com.galdalia.xiyou.utils.PayUtil;
import com.galdalia.xiyou.utils.Util;

import java.util.regex.Pattern;

public class MainActivity extends AndroidApplication implements OnClickListener{

	private GameMain gameMain;
	private Dialog dialog;
	private EditText et;
	private ProgressDialog progressDialog;
	
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread, so handleMessage may touch views while the worker thread only posts messages.
	 */
	public Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// dialog and et are assigned only here, and onClick dereferences both, so the
				// buttons work only after message 0 has arrived.
				dialog = new Dialog(MainActivity.this, R.style.dialog);
				dialog.setContentView(R.layout.dialog);
				dialog.show();
				dialog.findViewById(R.id.okBtn).setOnClickListener(MainActivity.this);
				dialog.findViewById(R.id.randomBtn).setOnClickListener(MainActivity.this);
				dialog.findViewById(R.id.cancelBtn).setOnClickListener(MainActivity.this);
				et = (EditText) dialog.findViewById(R.id.name);
				break;
			case 1:
				// progressDialog is created in onClick before the check thread starts, so it
				// exists whenever codes 1 to 4 arrive.
				progressDialog.dismiss();
				Toast.makeText(MainActivity.this, "该名字已经有人使用了，请换其他名字吧！", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				progressDialog.dismiss();
				// Stores the accepted name under "NAME", closes the dialog and raises the
				// completion flag. For codes 1, 3 and 4 the dialog stays open so the player can
				// retry.
				gameMain.commit2Sp("NAME", Data.name);
				dialog.dismiss();
				Data.nameIsComplete = true;
				break;
			case 3:
				progressDialog.dismiss();
				Toast.makeText(MainActivity.this, "获取数据失败，请检查网络设置！", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				progressDialog.dismiss();
				Toast.makeText(MainActivity.this, "该名字中有敏感词汇或特殊符号，请换其他名字吧！", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				// Unlike codes 1 to 4, no progress dialog is dismissed here.
				Toast.makeText(MainActivity.this, "获取数据失败，请检查网络设置！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = true; 
		gameMain = new GameMain(this); 
		// Hands gameMain to the libGDX backend; its create runs later, once the GL surface is
		// ready.
		initialize(gameMain, cfg);
		Util.checkNewVersion(this, mHandler);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		PayUtil.initSDK(this,new Handler());
	}	

	/**
	 * The empty body swallows the back key, so it never closes the activity.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okBtn:
			Data.name = et.getText().toString();
			// The trimmed-empty check comes first, so "   " is caught here. "西 游" passes it and is
			// then rejected by the \s pattern.
			if (Data.name.trim().length() == 0) {
				Toast.makeText(MainActivity.this, "请输入角色名称", Toast.LENGTH_SHORT).show();			
			} else if(Pattern.compile("\\s").matcher(Data.name).find()){
				Toast.makeText(MainActivity.this, "角色名称不能包含空格字符，请重新输入", Toast.LENGTH_SHORT).show();			
			} else {
				progressDialog = ProgressDialog.show(MainActivity.this,"昵称检查", "正在检查……");
				// The server check runs off the main thread, because Android forbids network calls
				// there; the reply is mapped to a code and posted to mHandler.
				new Thread(){
					public void run() {
						Message msg = new Message();
						String resultStr = HttpUtil.nameCheck(MainActivity.this, Data.name);
						if(resultStr.equals("repeat")){
							msg.what = 1;
						}else if(resultStr.equals("use")){
							msg.what = 2;
						}else if(resultStr.equals("sensitive")){
							msg.what = 4;
						}else{
							// Any reply other than the three known words is treated as a network
							// failure.
							msg.what = 3;
						}
						mHandler.sendMessage(msg);
					};
				}.start();
			}
			break;
		case R.id.randomBtn:
			// MathUtils.random(9999999) returns 0 to 9999999 inclusive, giving names such as
			// "西游42".
			et.setText("西游"+MathUtils.random(9999999));
			break;
		case R.id.cancelBtn:
			// Closes the dialog without storing anything; nameIsComplete stays unchanged.
			dialog.dismiss();
			break;
		}
		
	}
}
