/*
 * Settings screen where the user picks the AI mode and theme from two spinners and can set both
 * player scores to zero. After the watch layout inflates, views are looked up, listeners attached,
 * and the spinners filled and preselected from stored preferences through Utility. Each later
 * spinner selection writes its chosen string back under its own key. The reset button writes 0 to
 * both score keys.
 */
package com.cylalia.tictactoewear;

import android.app.Activity;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.cylalia.tictactoewear.utils.Utility;

public class OptionActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	private Button mBtnReset;
	private Spinner mSpinAIMode;
	private Spinner mSpinTheme;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.wvs_stub);
        // The views exist only once the stub has inflated its layout, so lookup, listener wiring
        // and init must wait for this callback and run in this order; calling findView earlier
        // would leave the fields null.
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
    	mBtnReset = (Button)findViewById(R.id.btn_reset_mode);
    	mSpinAIMode = (Spinner)findViewById(R.id.spin_ai_mode);
    	mSpinTheme = (Spinner)findViewById(R.id.spin_theme_mode);
    }
    private void setListener(){
    	mBtnReset.setOnClickListener(this);
    	mSpinAIMode.setOnItemSelectedListener(this);
    	mSpinTheme.setOnItemSelectedListener(this);
    }
    private void init(){
    	String curAIMode = Utility.getStringValueForKey(this, Utility.SP_KEY_AI_MODE);
    	String curTheme = Utility.getStringValueForKey(this, Utility.SP_KEY_THEME);
    	String[] aiModes = getResources().getStringArray(R.array.ai_modes);
    	String[] themes = getResources().getStringArray(R.array.themes);
    	ArrayAdapter<String> aiModeAdapter = new ArrayAdapter<String>(this,
    			android.R.layout.simple_spinner_item, aiModes);
    	ArrayAdapter<String> themeAdapter = new ArrayAdapter<String>(this, 
    			android.R.layout.simple_spinner_item, themes);
    	
    	mSpinAIMode.setAdapter(aiModeAdapter);
    	mSpinTheme.setAdapter(themeAdapter);
    	
    	// Position 0 is the fallback, and a saved value replaces it below. Example: with no saved
    	// theme the getter returns an empty string, the theme check fails, and the theme spinner
    	// stays on its first entry.
    	mSpinAIMode.setSelection(0);
    	mSpinTheme.setSelection(0);
    	
    	if(curAIMode != null && !curAIMode.isEmpty()){
    		mSpinAIMode.setSelection(aiModeAdapter.getPosition(curAIMode));
    	}
    	if(curTheme != null && !curTheme.isEmpty()){
    		mSpinTheme.setSelection(themeAdapter.getPosition(curTheme));
    	}
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		Utility.setIntValueForKey(this, Utility.SP_KEY_PLAYER1_SCORE, 0);
		Utility.setIntValueForKey(this, Utility.SP_KEY_PLAYER2_SCORE, 0);
		Toast.makeText(this, "Reset score success!!!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Both spinners share this listener, so the sender's view id decides which preference key
		// receives the newly selected string.
		switch (parent.getId()) {
		case R.id.spin_ai_mode:
			Utility.setStringValueForKey(this, Utility.SP_KEY_AI_MODE, 
					(String)mSpinAIMode.getSelectedItem());
			break;
		case R.id.spin_theme_mode:
			Utility.setStringValueForKey(this, Utility.SP_KEY_THEME, 
					(String)mSpinTheme.getSelectedItem());
			break;

		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
    }
