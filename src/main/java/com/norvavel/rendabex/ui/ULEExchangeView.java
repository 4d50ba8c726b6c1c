/*
 * Shows the card number, balance and remaining gold from the PrizeInfo passed as view data, plus a
 * field for the amount of gold to exchange. The exchange listener gets the input and both count
 * views so it can update them. The recover button is added first and only then given its listener,
 * which receives the button itself. TimeCount reposts itself on the activity's handler to count
 * down on a view.
 */
package com.norvavel.rendabex.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvavel.rendabex.RendaBex;
import com.rendabex.sdk.ExchangeClickListener;
import com.rendabex.sdk.PasswordRecoverClickListener;
import com.rendabex.sdk.PrizeInfo;

/**
 * The gold to 邮乐卡 exchange, opened with the PrizeInfo loaded by the prizes view.
 */
public class ULEExchangeView extends AbsView {

	private final PrizeInfo prizeInfo;

	public ULEExchangeView(RendaBex context, Object data) {
		super(context);
		prizeInfo = (PrizeInfo) data;
		addText("邮乐卡号:" + prizeInfo.getCardNumber());
		TextView cardBalanceView = addText("邮乐卡余额:" + prizeInfo.getCardBalance() + "元");
		TextView goldCountView = addText("剩余金牌数:" + prizeInfo.getGoldCount());
		EditText goldInput = new EditText(context);
		goldInput.setHint("最少" + prizeInfo.getMinGold() + "枚金牌");
		addView(goldInput);
		addButton("兑换", new ExchangeClickListener(this, goldInput, prizeInfo, cardBalanceView, goldCountView));
		Button recover = addButton("找回密码", null);
		recover.setOnClickListener(new PasswordRecoverClickListener(this, recover, prizeInfo));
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
				// The current count is shown before it is decremented. With a count of 3 the text
				// reads 3, 2 and 1 on successive seconds, and the fourth run restores the saved
				// text and enables the view.
				view.setText((count--) + "秒后可重新找回");
				context.handler.postDelayed(this, 1000);
			} else {
				view.setText(text);
				view.setEnabled(true);
			}
		}
	}
}
