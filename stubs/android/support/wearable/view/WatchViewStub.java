/*
 * Stand-in for the wearable support library's WatchViewStub, which no registry reached here serves.
 * Once attached, it inflates its roundLayout on a round screen and its rectLayout otherwise into
 * itself, then tells its listener.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class WatchViewStub extends FrameLayout {
	private int mRectLayout;
	private int mRoundLayout;
	private OnLayoutInflatedListener mListener;

	public WatchViewStub(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			if (attrs.getAttributeName(i).equals("rectLayout")) {
				mRectLayout = attrs.getAttributeResourceValue(i, 0);
			} else if (attrs.getAttributeName(i).equals("roundLayout")) {
				mRoundLayout = attrs.getAttributeResourceValue(i, 0);
			}
		}
	}

	public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (getChildCount() == 0) {
			boolean isRound = getResources().getConfiguration().isScreenRound();
			LayoutInflater.from(getContext()).inflate(isRound ? mRoundLayout : mRectLayout, this);
			if (mListener != null) {
				mListener.onLayoutInflated(this);
			}
		}
	}

	public interface OnLayoutInflatedListener {
		void onLayoutInflated(WatchViewStub stub);
	}
}
