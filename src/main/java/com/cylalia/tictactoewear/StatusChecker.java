package com.cylalia.tictactoewear;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A StatusChecker is capable of evaluating the gameboard for possible winners
 */
public class StatusChecker {
	public final static int PLAYER1 = 0;
	public final static int PLAYER2 = 1;
	/**
	 * Cells are stored row by row, 0 to 8. -1 means empty; otherwise the cell holds PLAYER1 or
	 * PLAYER2.
	 */
	private int mBoardCondition[]= new int[9];
	
    public StatusChecker() {
		// mark all fields as empty at the beginning
    	Arrays.fill(mBoardCondition, -1);
    }

    /**
     * Marks a field with the specified user's mark
     * @param pos the field number (0 to 8)
     * @param user one of PLAYER1 or PLAYER2
     */
    
    public void sign(int pos, int user) {
        // There is no range or occupancy check. A pos outside 0-8 throws, and a taken cell is
        // overwritten.
        mBoardCondition[pos] = user;
    }

    /**
     * Removes a field's user mark
     * @param pos the field number (0 to 8)
     */
    public void unSign(int pos) {
       mBoardCondition[pos] = -1;
    }
    
	/**
	 * Checks the board for a current win situation
	 * @return returns the id of a drawable if there was a win at this checkpoint, -1 if not
	 */

	public int checkWinLineId() {
		int resultId = -1;

		// The step is len / 3 = 3, so i takes 0, 3 and 6, the first cell of each row.
		for (int i = 0, len = mBoardCondition.length; i < len; i += (len / 3)) {
			// The > -1 test keeps a row of three empty cells from counting as a win.
			if (mBoardCondition[i] > -1
					&& mBoardCondition[i] == mBoardCondition[i + 1]
					&& mBoardCondition[i] == mBoardCondition[i + 2]) {

				if (i == 0) {
					return R.drawable.winhorizontaltop;
				} else if (i == 3) {
					return R.drawable.winhorizontalmid;
				} else if (i == 6) {
					return R.drawable.winhorizontalbottom;
				}

			}
		}

		// i takes 0, 1 and 2, and each test compares i, i+3 and i+6 down one column.
		for (int i = 0, len = mBoardCondition.length; i < len / 3; i++) {
			if (mBoardCondition[i] > -1
					&& mBoardCondition[i] == mBoardCondition[i + 3]
					&& mBoardCondition[i] == mBoardCondition[i + 6]) {

				if (i == 0) {
					return R.drawable.winverticalleft;
				} else if (i == 1) {
					return R.drawable.winverticalmid;
				} else if (i == 2) {
					return R.drawable.winverticalright;
				}

			}
		}

		// Checks diagonal 0-4-8, then 6-4-2. Rows come before columns and diagonals, so if one
		// move completes two lines, the first match found is returned.
		if (mBoardCondition[0] == mBoardCondition[4]
				&& mBoardCondition[0] == mBoardCondition[8]
				&& mBoardCondition[0] > -1) {
			resultId = R.drawable.windiagnalrightt_h;
		} else if (mBoardCondition[6] == mBoardCondition[4]
				&& mBoardCondition[6] == mBoardCondition[2]
				&& mBoardCondition[6] > -1) {
			resultId = R.drawable.windiagnalleft_h;
		}
		return resultId;
	}

	/**
	 * Returns a list with the numbers of all fields that are still free
	 * @return a list with the numbers of all fields that are still free (0 - 8)
	 */
	public ArrayList<Integer> findAvailableFields() 
	{
		// Fields are added in ascending order.
		ArrayList<Integer> freeFields = new ArrayList<Integer>();
		 	for(int i=0, len=mBoardCondition.length; i<len; i++)
		{
			if (mBoardCondition[i] == -1)
			{
				freeFields.add(i);
			}
		}
		
		return freeFields;
	}
}
