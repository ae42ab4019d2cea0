/*
 * Runs one tic-tac-toe game on a 3x3 board of text cells, in one-player or two-player mode taken
 * from the launching intent's "is_single_player" extra, which defaults to true. Views are looked
 * up only once the WatchViewStub has inflated its layout. Each valid tap then goes through onClick
 * to move, which records the mark in the shared StatusChecker, draws it, and on a completed line
 * shows that line's image and adds one to the mover's stored score. In one-player mode each human
 * move as X is answered at once by an O chosen by findAIField. mIsOver blocks every later tap.
 */
package com.cylalia.tictactoewear;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalia.tictactoewear.utils.Utility;

public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Cells in the grid's child order, so index 0-8 is the board position row by row; 0, 1 and 2
	 * are the top row.
	 */
	private TextView[] mTvCells = new TextView[9];
	private ImageView mIvWinLine;
	private TextView mTvScore;
	private StatusChecker mStatusChecker = new StatusChecker();
	private Random mRandom = new Random();
	private boolean mIsSinglePlayer;
	private boolean mIsOver;
	/**
	 * X always opens, and the turn flips after every move, including the computer's.
	 */
	private int mCurPlayer = StatusChecker.PLAYER1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mIsSinglePlayer = getIntent().getBooleanExtra("is_single_player", true);
		final WatchViewStub stub = (WatchViewStub) findViewById(R.id.wvs_stub);
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				// findView must run first, because setListener and init read mTvCells.
				findView();
				setListener();
				init();
			}
		});
	}

	private void findView(){
		GridLayout board = (GridLayout)findViewById(R.id.gl_board);
		for(int i = 0; i < mTvCells.length; i++){
			mTvCells[i] = (TextView)board.getChildAt(i);
		}
		mIvWinLine = (ImageView)findViewById(R.id.iv_win_line);
		mTvScore = (TextView)findViewById(R.id.tv_score);
	}
	private void setListener(){
		for(TextView cell : mTvCells){
			cell.setOnClickListener(this);
		}
	}
	private void init(){
		// No stored theme ("") means the first theme.
		String[] themes = getResources().getStringArray(R.array.themes);
		boolean isLight = themes[1].equals(Utility.getStringValueForKey(this, Utility.SP_KEY_THEME));
		findViewById(R.id.wvs_stub).setBackgroundColor(isLight ? Color.WHITE : Color.BLACK);
		int textColor = isLight ? Color.BLACK : Color.WHITE;
		for(TextView cell : mTvCells){
			cell.setTextColor(textColor);
		}
		mTvScore.setTextColor(textColor);
		showScore();
	}
	private void showScore(){
		mTvScore.setText(Utility.getIntValueForKey(this, Utility.SP_KEY_PLAYER1_SCORE) + " : "
				+ Utility.getIntValueForKey(this, Utility.SP_KEY_PLAYER2_SCORE));
	}

	@Override
	public void onClick(View v) {
		// Gives -1 for a view that is not a cell, and -1 is never in the free-field list.
		int pos = Arrays.asList(mTvCells).indexOf(v);
		// Ignores taps after a win or a draw, and taps on cells that are already marked.
		if(mIsOver || !mStatusChecker.findAvailableFields().contains(pos)){
			return;
		}
		move(pos);
		// The turn has already flipped, so the computer plays PLAYER2 and writes "O". It does not
		// answer a move that ended the game.
		if(mIsSinglePlayer && !mIsOver){
			move(findAIField());
		}
	}
	private void move(int pos){
		mStatusChecker.sign(pos, mCurPlayer);
		mTvCells[pos].setText(mCurPlayer == StatusChecker.PLAYER1 ? "X" : "O");
		int winLineId = mStatusChecker.checkWinLineId();
		// -1 means no line is complete; any other value is the drawable for the winning line.
		if(winLineId != -1){
			mIvWinLine.setImageResource(winLineId);
			String key = mCurPlayer == StatusChecker.PLAYER1 ? Utility.SP_KEY_PLAYER1_SCORE : Utility.SP_KEY_PLAYER2_SCORE;
			Utility.setIntValueForKey(this, key, Utility.getIntValueForKey(this, key) + 1);
			showScore();
			mIsOver = true;
		}else if(mStatusChecker.findAvailableFields().isEmpty()){
			mIsOver = true;
		}
		mCurPlayer = mCurPlayer == StatusChecker.PLAYER1 ? StatusChecker.PLAYER2 : StatusChecker.PLAYER1;
	}
	/**
	 * First AI mode: a random free field. Second: the field that wins for PLAYER2, else the one
	 * that blocks PLAYER1's win, else a random free field.
	 */
	private int findAIField(){
		ArrayList<Integer> freeFields = mStatusChecker.findAvailableFields();
		String[] aiModes = getResources().getStringArray(R.array.ai_modes);
		if(aiModes[1].equals(Utility.getStringValueForKey(this, Utility.SP_KEY_AI_MODE))){
			// A winning move is tried before a block. For example, with O on 0 and 1 and X on 4, 5
			// and 7, 2 wins and is played instead of blocking 3.
			for(int player : new int[]{StatusChecker.PLAYER2, StatusChecker.PLAYER1}){
				for(int pos : freeFields){
					// Each trial mark is undone before any return, so the real board stays
					// unchanged.
					mStatusChecker.sign(pos, player);
					int winLineId = mStatusChecker.checkWinLineId();
					mStatusChecker.unSign(pos);
					if(winLineId != -1){
						return pos;
					}
				}
			}
		}
		// findAIField is only called while the game is not over, so the board has a free cell and
		// the list is never empty.
		return freeFields.get(mRandom.nextInt(freeFields.size()));
	}
}
