/*
 * Tests the Alipay pay screen that the game opens for a fixed-price recharge. openPayScreen
 * launches the game, logs in, asks for a 6-yuan purchase, builds SunyooActivity from the intent
 * the game started, and waits for the amount field, which has view id 6. installSecurePay
 * registers the secure-pay package and binds the implicit IAlixPay intent to this test's
 * SecurePayService instance; without it the screen offers to install the plugin APK. Results are
 * read from the latest showing alert titled "提示".
 */
package com.zy.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.android.app.SecurePayService;
import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.dtfl.a.a.yijie.GameLauncher;
import com.zalrilin.qile.dtfl.a.a.yijie.KingOfTower;
import com.zalrilin.qile.dtfl.a.a.yijie.R;
import com.zy.android.SunyooActivity;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AlipayTest.ShadowLegacyContextImpl.class)
public class AlipayTest {
	/** Android takes an implicit service intent from an app that targets an API below 21. */
	@Implements(className = "android.app.ContextImpl")
	public static class ShadowLegacyContextImpl extends ShadowContextImpl {
		@Override
		protected void validateServiceIntent(Intent service) {
			// For a target below 21 the check is skipped, so the implicit IAlixPay intent can be
			// bound as it is on those versions.
			if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) {
				super.validateServiceIntent(service);
			}
		}
	}

	SunyooActivity pay;
	/**
	 * One service instance per test. installSecurePay binds it, and each test checks afterwards
	 * that its callback was left null.
	 */
	SecurePayService service = new SecurePayService();

	@Before
	public void openPayScreen() throws Exception {
		KingOfTower game = GameLauncher.launch();
		GameLauncher.logIn("alipayer", "pass55");
		// paid is static and outlives a test, so it is reset before every test.
		SecurePayService.paid = false;
		JniHelper.rechargeFixedGem("{\"allParams\":{\"STORE_PRICE\":6,\"STORE_NAME\":\"元宝\",\"CHANNEL\":\"yijie\",\"SERVER_ID\":\"7\"}}");
		GameLauncher.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		pay = Robolectric.buildActivity(SunyooActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		GameLauncher.waitFor(() -> pay.findViewById(6) != null);
	}

	private void installSecurePay() {
		PackageInfo app = new PackageInfo();
		app.packageName = ApkInstaller.SECURE_PAY_PACKAGE;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
		// Any bind to the IAlixPay action resolves to this component and returns the test's
		// service instance.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.alipay.android.app.IAlixPay"),
				new ComponentName(ApkInstaller.SECURE_PAY_PACKAGE, "SecurePayService"), service);
	}

	private void payButton() {
		pay.findViewById(R.id.shzy_sunyoo_pay_ok_btn).performClick();
	}

	private String waitForResult() throws Exception {
		GameLauncher.waitFor(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// Waits for a showing alert with the result title, because other dialogs may be latest
			// while the payment is in progress.
			return dialog != null && dialog.isShowing() && "提示".equals(shadowOf(dialog).getTitle().toString());
		});
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void anAmountBelowOneYuanIsRefused() {
		((TextView) pay.findViewById(6)).setText("0");
		int requests = GameServer.requests.size();
		payButton();
		assertEquals("充值金额最低为1元", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, GameServer.requests.size());
	}

	@Test
	public void aRefusedOrderShowsThatThePayFailed() throws Exception {
		installSecurePay();
		// The server answers the order with code "F", and the user must be told that the payment
		// failed.
		GameServer.alipayCode = "F";
		payButton();
		assertEquals("支付失败。", waitForResult());
		assertNull(service.callback);
	}

	@Test
	public void withoutTheSecurePayAppItsInstallIsOffered() throws Exception {
		// Without the secure-pay package, the order is still sent with total_fee=6, and the
		// install offer starts the package installer on alipay_plugin.apk.
		payButton();
		GameLauncher.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "安装".equals(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/alipay_plugin.apk"));
		assertTrue(GameServer.requests.stream().anyMatch(r -> r.startsWith("/payment/sdk/zhifubaoPay.do")
				&& r.contains("total_fee=6")));
		assertNull(service.callback);
	}

	@Test
	public void theSecurePayServiceAnswersUnpaidOrPaidAndTheUserIsTold() throws Exception {
		installSecurePay();
		payButton();
		assertEquals("订单支付失败", waitForResult());
		// Clearing the alerts keeps the next waitForResult from picking up the first result
		// dialog.
		ShadowAlertDialog.reset();

		SecurePayService.paid = true;
		payButton();
		assertEquals("支付成功。", waitForResult());
		assertNull(service.callback);
	}

	@Test
	public void aSecondPayWhileOneRunsIsRefused() {
		MobileSecurePayer payer = new MobileSecurePayer();
		Handler handler = new Handler(Looper.getMainLooper());
		// While the first pay is still running, a second pay on the same payer returns false.
		assertTrue(payer.pay("order", handler, 1, pay));
		assertFalse(payer.pay("order", handler, 1, pay));
	}
}
