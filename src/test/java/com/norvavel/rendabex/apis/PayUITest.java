package com.norvavel.rendabex.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.linktech.linksmspayment.LinkSMSMainActivity;
import com.norvavel.rendabex.operatorPay.UnicomPayActivity;
import com.rendabex.sdk.BillingHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import cn.game189.sms.SMS;
import mm.purchasesdk.Purchase;

@RunWith(RobolectricTestRunner.class)
public class PayUITest {

	Activity activity;
	final List<Boolean> results = new ArrayList<Boolean>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Apis.getInstance()._context = activity;
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	@After
	public void tearDown() {
		Purchase.paid = false;
		SMS.paid = false;
		LinkSMSMainActivity.paid = false;
	}

	/** Opens the pay dialog for price yuan and presses its button (positive confirms, negative cancels). */
	void pay(int price, int smsid, int button) {
		Apis.payUI(activity, price, "title", "tip", new OnPayFinish() {
			@Override
			public void onPayFinish(boolean isSuccess) {
				results.add(isSuccess);
			}
		}, smsid);
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	ShadowSmsManager.TextSmsParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/** Android reports each sent text's result through its sent PendingIntent. */
	void deliver(int... codes) throws Exception {
		for (int code : codes) {
			lastSms().getSentIntent().send(activity, code, null);
		}
		idle();
	}

	void operator(String code) {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(code);
		new BillingHandler().sendEmptyMessage(0);
		idle();
	}

	@Test
	public void smsBatchSucceedsOnceWhenAnyTextIsSent() throws Exception {
		pay(2, 1, AlertDialog.BUTTON_POSITIVE);
		assertEquals("10660000", lastSms().getDestinationAddress());
		assertEquals("98PKDMG4", lastSms().getText());
		deliver(SmsManager.RESULT_ERROR_GENERIC_FAILURE, Activity.RESULT_OK);
		deliver(Activity.RESULT_OK);
		assertEquals("[true]", results.toString());
		assertEquals(1, activity.getSharedPreferences(GameHallServiceImpl.PAY_daoju_SMS_COUNT, 0)
				.getInt(GameHallServiceImpl.PAY_daoju_SMS_COUNT, 0));
	}

	@Test
	public void smsBatchFailsWhenNoTextIsSent() throws Exception {
		pay(2, 3, AlertDialog.BUTTON_POSITIVE);
		deliver(SmsManager.RESULT_ERROR_NO_SERVICE, SmsManager.RESULT_ERROR_RADIO_OFF);
		assertEquals("[false]", results.toString());
		assertEquals("请在下次被询问时选择\"允许\"。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chinaMobileMmPaysOnlyWhenTheUserPays() {
		operator("46000");
		assertEquals(true, Apis.isCmccMmInitSdk);
		pay(2, 1, AlertDialog.BUTTON_POSITIVE);
		assertEquals("[false]", results.toString());
		results.clear();
		Purchase.paid = true;
		pay(2, 1, AlertDialog.BUTTON_POSITIVE);
		assertEquals("[true]", results.toString());
		assertNull(lastSms());
	}

	@Test
	public void chinaTelecomPaysOnlyWhenTheUserPays() {
		operator("46003");
		pay(6, 0, AlertDialog.BUTTON_POSITIVE);
		SMS.paid = true;
		pay(2, 1, AlertDialog.BUTTON_POSITIVE);
		assertEquals("[false, true]", results.toString());
		assertNull(lastSms());
	}

	@Test
	public void chinaUnicomPaysThroughItsPayScreen() {
		operator("46001");
		pay(2, 1, AlertDialog.BUTTON_POSITIVE);
		unicomPays();
		LinkSMSMainActivity.paid = true;
		pay(2, 1, AlertDialog.BUTTON_POSITIVE);
		unicomPays();
		assertEquals("[false, true]", results.toString());
	}

	/** Runs the Unicom activity the game started and hands it what the pay screen answers. */
	void unicomPays() {
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(UnicomPayActivity.class.getName(), started.getComponent().getClassName());
		ActivityController<UnicomPayActivity> unicom = Robolectric.buildActivity(UnicomPayActivity.class, started).setup();
		Intent payScreen = shadowOf(unicom.get()).getNextStartedActivityForResult().intent;
		assertEquals("2", payScreen.getCharSequenceExtra("costmoney").toString());
		LinkSMSMainActivity link = Robolectric.buildActivity(LinkSMSMainActivity.class, payScreen).setup().get();
		shadowOf(unicom.get()).receiveResult(payScreen, shadowOf(link).getResultCode(), shadowOf(link).getResultIntent());
		assertEquals(true, unicom.get().isFinishing());
	}

	@Test
	public void unicomPayScreenWithoutAnswerIsUnpaid() {
		UnicomPayActivity.money = 2;
		UnicomPayActivity.previousFail = new com.rendabex.sdk.FailurePayCallback(new OnPayFinish() {
			@Override
			public void onPayFinish(boolean isSuccess) {
				results.add(isSuccess);
			}
		});
		UnicomPayActivity a = Robolectric.buildActivity(UnicomPayActivity.class).setup().get();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("[false]", results.toString());
		assertEquals(true, a.isFinishing());
	}
}
