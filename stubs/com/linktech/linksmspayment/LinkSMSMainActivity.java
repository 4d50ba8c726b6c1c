// Stand-in for the China Unicom SMS payment SDK's pay screen (com.linktech.linksmspayment.LinkSMSMainActivity): answers unpaid unless a test sets paid.
package com.linktech.linksmspayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LinkSMSMainActivity extends Activity {

	/** Whether the user agrees to be charged; only a test sets it. */
	public static boolean paid = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		CharSequence cost = getIntent().getCharSequenceExtra("costmoney");
		if (paid && cost != null) {
			data.putExtra("result", 0);
		} else {
			data.putExtra("result", 1);
			data.putExtra("errorstr", cost == null ? "no costmoney" : "not paid");
		}
		setResult(RESULT_OK, data);
		finish();
	}
}
