package com.norvavel.rendabex.ui;

import android.widget.TextView;

import com.norvavel.rendabex.RendaBex;
import com.rendabex.sdk.PrizeInfo;

/**
 * The gold to 邮乐卡 exchange, opened with the PrizeInfo loaded by the prizes view.
 */
public class ULEExchangeView extends AbsView {

	private final PrizeInfo prizeInfo;

	public ULEExchangeView(RendaBex context, Object data) {
		super(context);
		prizeInfo = (PrizeInfo) data;
	}

	public static int getGoldCount(ULEExchangeView view) {
		return view.prizeInfo.getGoldCount();
	}

	public static void setGoldCount(ULEExchangeView view, int goldCount) {
		view.prizeInfo.setGoldCount(goldCount);
	}

	/** Counts down on the view once a second, keeping it disabled until the count ends. */
	public class TimeCount implements Runnable {
		private final TextView view;
		private final CharSequence text;
		private int count;

		public TimeCount(TextView view, int count) {
			this.view = view;
			this.text = view.getText();
			this.count = count;
		}

		public void execute() {
			view.setEnabled(false);
			run();
		}

		public void run() {
			if (count > 0) {
				view.setText((count--) + "秒后可重新找回");
				context.handler.postDelayed(this, 1000);
			} else {
				view.setText(text);
				view.setEnabled(true);
			}
		}
	}
}
