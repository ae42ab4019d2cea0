/*
 * Start screen with three buttons. The single-player and two-player buttons both open
 * MainActivity, passing a boolean extra "is_single_player" that records which one was pressed. The
 * options button opens OptionActivity. As in the options screen, button lookup and listener wiring
 * wait until the watch layout stub has inflated.
 */
package com.cylalia.tictactoewear;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.Button;

public class SplashActivity extends Activity implements View.OnClickListener {
	private Button mBtnOnePlayer;
	private Button mBtnTwoPlayer;
	private Button mBtnOption;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.wvs_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
            	findView();
            	setListener();
            	init();
            }
        });
    }

    private void findView(){
    	mBtnOnePlayer = (Button)findViewById(R.id.btn_single_player);
    	mBtnTwoPlayer = (Button)findViewById(R.id.btn_two_player);
    	mBtnOption = (Button)findViewById(R.id.btn_options);
    }
    private void setListener(){
    	mBtnOnePlayer.setOnClickListener(this);
    	mBtnTwoPlayer.setOnClickListener(this);
    	mBtnOption.setOnClickListener(this);
    }
    private void init(){
    	
    }
	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent = new Intent();
		// The two game buttons fall through to one branch that builds the same intent and differs
		// only in the extra: a one-player press yields true and a two-player press yields false.
		switch (id) {
		case R.id.btn_single_player:
		case R.id.btn_two_player:
			boolean isSinglePlayer = true;
			if(id == R.id.btn_single_player){
				isSinglePlayer = true;
			}else if(id == R.id.btn_two_player){
				isSinglePlayer = false;
			}
			intent.putExtra("is_single_player", isSinglePlayer);
			intent.setClass(this, MainActivity.class);
			break;
		case R.id.btn_options:
			intent.setClass(this, OptionActivity.class);
			break;

		default:
			break;
		}
		startActivity(intent);
	}
    }
