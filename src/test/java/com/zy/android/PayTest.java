/*
 * Robolectric tests of the pay screen. The game asks for a purchase through
 * JniHelper.rechargeFixedGem with a JSON order, the launcher starts SunyooActivity, and the test
 * builds that activity from the recorded intent. Then it picks pay ways by code, fills in card
 * fields and presses OK. Outcomes are read from GameServer's recorded requests and settable
 * answers, from toasts and from log lines under the kot_coco_java_platform tag, while ShadowHLSdk
 * catches orders handed to the plugin's third-party pay.
 */
package com.zy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennoto.plugin.HLSdk;
import com.pelratix.common.PayData;
import com.pelratix.proxy.SdkProxy;
import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.dtfl.a.a.yijie.GameLauncher;
import com.zalrilin.qile.dtfl.a.a.yijie.KingOfTower;
import com.zalrilin.qile.dtfl.a.a.yijie.R;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PayTest.ShadowHLSdk.class)
public class PayTest {
	/**
	 * A price of 6 is shown as 6 yuan = 60 gold; every amount in these tests gives ten gold per
	 * yuan (20 to 200, 35 to 350).
	 */
	static final String RECHARGE = "{\"allParams\":{\"STORE_PRICE\":6,\"STORE_NAME\":\"元宝\",\"CHANNEL\":\"yijie\",\"SERVER_ID\":\"7\"}}";

	/** Records the order id that reaches the plugin's testThirdPay, whose own body is empty. */
	@Implements(HLSdk.class)
	public static class ShadowHLSdk {
		/**
		 * Static so the test can read it without the shadow instance; the test that needs it sets
		 * it to null first.
		 */
		static String thirdPayOrder;

		@Implementation
		protected void testThirdPay(Activity activity, PayData payData, String serialID) {
			thirdPayOrder = serialID;
		}
	}

	KingOfTower game;
	SunyooActivity pay;

	@Before
	public void launch() throws Exception {
		game = GameLauncher.launch();
		// The server and role data the pay screen shows; ROLE_NAME is the user name on the screen.
		JniHelper.PlatformLoginServer("{\"allParams\":{\"SERVER_ID\":\"7\",\"SERVER_NAME\":\"七区\","
				+ "\"ROLE_NAME\":\"勇者\",\"PLAYER_ID\":\"70001\",\"PLAYER_LV\":\"12\"}}");
		GameLauncher.logIn("buyer", "pass44");
		// Cleared so platformLogged only sees log lines written by this test's pay.
		ShadowLog.clear();
	}

	/** The game buys for 6 yuan; the pay screen opens with its pay ways. */
	private void openPayScreen() throws Exception {
		JniHelper.rechargeFixedGem(RECHARGE);
		GameLauncher.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		// The started activity is only recorded by the shadow, so the test builds it from the
		// intent and runs its lifecycle with setup.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(SunyooActivity.class.getName(), intent.getComponent().getClassName());
		pay = Robolectric.buildActivity(SunyooActivity.class, intent).setup().get();
		// payTypeLabels is filled once the pay ways have been fetched, so this waits for it.
		GameLauncher.waitFor(() -> pay.payTypeLabels != null);
	}

	private void pick(int payWay) {
		for (TextView label : pay.payTypeLabels) {
			// Each label's id is 100 plus its index into payTypeCodes; a label with id 102 has the
			// code payTypeCodes[2], and every label whose code matches is clicked.
			if (pay.payTypeCodes[label.getId() - 100] == payWay) {
				label.performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) pay.findViewById(id)).getText().toString();
	}

	private static Callable<Boolean> platformLogged(String text) {
		// The pay result reaches the game as a log line under this tag, so tests poll for its
		// text.
		return () -> ShadowLog.getLogsForTag("kot_coco_java_platform").stream().anyMatch(l -> l.msg.equals(text));
	}

	@Test
	public void thePayScreenShowsTheOrderAndThePayWays() throws Exception {
		openPayScreen();
		assertEquals("用户：勇者", text(R.id.shzy_sunyoo_layout_user_name));
		assertEquals("金额：6元 = 60金币", text(R.id.shzy_sunyoo_layout_pay_amount));
		assertEquals("支付宝", pay.payTypeLabels[0].getText().toString());
		pick(52);
		for (TextView label : pay.payTypeLabels) {
			int expected = label.getText().toString().equals("移动卡") ? R.drawable.shzy_sunyoo_pay_type_select
					: R.drawable.shzy_sunyoo_pay_type_unselect;
			// After picking code 52, only the label with that text has the selected background;
			// every other label has the unselected one.
			assertEquals(expected, shadowOf(label.getBackground()).getCreatedFromResId());
		}
		// The pay ways request must carry channel=100 and ver=1.
		assertTrue(GameServer.requests.stream().anyMatch(r -> r.startsWith("/payment/sdk/findPayWays.do")
				&& r.contains("channel=100") && r.contains("ver=1")));
	}

	@Test
	public void aRechargeCardPaysOnlyWhenTheServerSettlesPaid() throws Exception {
		openPayScreen();
		pick(52);
		pay.findViewById(R.id.shzy_sunyoo_pay_ok_btn).performClick();
		assertEquals("卡号不能为空", ShadowToast.getTextOfLatestToast());
		pay.cardNoEdit.setText("1234567890");
		pay.findViewById(R.id.shzy_sunyoo_pay_ok_btn).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// Empty card number or password is refused on the screen without sending the card pay
		// request.
		assertFalse(GameServer.requests.stream().anyMatch(r -> r.startsWith("/payment/sdk/nonBankcardPay.do")));

		pay.cardPwdEdit.setText("9876");
		pay.findViewById(R.id.shzy_sunyoo_pay_ok_btn).performClick();
		GameLauncher.waitFor(platformLogged("支付失败"));

		// With the server's default order result the first pay fails; setting it to 1 makes the
		// next one succeed.
		GameServer.orderResult = "1";
		pay.cardNoEdit.setText("1234567890");
		pay.cardPwdEdit.setText("9876");
		pay.findViewById(R.id.shzy_sunyoo_pay_ok_btn).performClick();
		GameLauncher.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anUnreadableOrMissingOrderAnswerEndsThePayAsFailed() throws Exception {
		GameServer.replies.put("nonBankcardPay.do", "{}");
		openPayScreen();
		pick(52);
		pay.cardNoEdit.setText("1234567890");
		pay.cardPwdEdit.setText("9876");
		pay.findViewById(R.id.shzy_sunyoo_pay_ok_btn).performClick();
		GameLauncher.waitFor(platformLogged("支付失败"));
		// A failed pay clears the card number and closes the waiting dialog.
		assertEquals("", pay.cardNo);
		assertFalse(pay.waitingDialog.isShowing());

		ShadowLog.clear();
		GameServer.stop();
		try {
			pay.cardNoEdit.setText("1234567890");
			pay.cardPwdEdit.setText("9876");
			pay.findViewById(R.id.shzy_sunyoo_pay_ok_btn).performClick();
			GameLauncher.waitFor(platformLogged("支付失败"));
		} finally {
			GameServer.start();
		}
		// With the server stopped, quickPayNote holds the connection error text.
		assertEquals("连接服务器错误", pay.quickPayNote);
	}

	@Test
	public void anOrderThatNeverSettlesTimesOut() throws Exception {
		GameServer.orderResult = "2";
		openPayScreen();
		pick(52);
		pay.cardNoEdit.setText("1234567890");
		pay.cardPwdEdit.setText("9876");
		pay.findViewById(R.id.shzy_sunyoo_pay_ok_btn).performClick();
		// Waits up to 40 seconds for nine result queries; the assert below then requires exactly
		// nine, and neither result line may be logged.
		for (int i = 0; i < 40 && GameServer.requests.stream().filter(r -> r.startsWith("/payment/sdk/queryResult.do")).count() < 9; i++) {
			Thread.sleep(1000);
		}
		GameLauncher.waitFor(() -> !pay.waitingDialog.isShowing());
		assertEquals(9, GameServer.requests.stream().filter(r -> r.startsWith("/payment/sdk/queryResult.do")).count());
		assertFalse(ShadowLog.getLogsForTag("kot_coco_java_platform").stream()
				.anyMatch(l -> l.msg.equals("支付失败") || l.msg.equals("支付成功")));
	}

	@Test
	public void quickPayOpensTheWebPayPageWhoseButtonsReturnToTheGame() throws Exception {
		openPayScreen();
		pick(66);
		android.view.ViewGroup panel = pay.findViewById(R.id.shzy_sunyoo_layout_pay_detail_info);
		GameLauncher.waitFor(() -> panel.getChildAt(0) instanceof Spinner);
		// Code 66 fills the panel with a spinner of bound cards; its first item names the card.
		assertEquals("工商银行1234)", ((Spinner) panel.getChildAt(0)).getSelectedItem());
		pay.findViewById(R.id.shzy_sunyoo_pay_ok_btn).performClick();
		Intent intent = shadowOf(pay).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("B1", intent.getStringExtra("bindid"));
		// The web page gets the bound card's id and the server's fastPay URL built from the
		// game.server system property.
		assertEquals(System.getProperty("game.server") + "/payment/sdk/fastPay.do", intent.getStringExtra("url"));
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		assertEquals(0, shadowOf((android.webkit.WebView) web.findViewById(R.id.shzy_webview)).getReloadInvocations());
		// The web page sends the goods name as a request header.
		assertEquals("60金币", web.headers.get("goodsName"));
		web.findViewById(R.id.shzy_sunyoo_pay_sdk_backgame_btn).performClick();
		// Its back button finishes both the web page and the pay screen.
		assertTrue(web.isFinishing());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void aCardListErrorShowsItsText() throws Exception {
		GameServer.bindCards = "{\"error_code\":\"E7\",\"error_msg\":\"未绑定\"}";
		openPayScreen();
		pick(66);
		// A card list error is shown as its code and message joined into one text.
		GameLauncher.waitFor(() -> "error_code:E7 error_info:未绑定".equals(pay.quickPayInfo));
		GameLauncher.waitFor(() -> !pay.waitingDialog.isShowing());
		TextView shown = (TextView) ((android.view.ViewGroup) pay.findViewById(R.id.shzy_sunyoo_layout_pay_detail_info)).getChildAt(0);
		assertEquals("error_code:E7 error_info:未绑定", shown.getText().toString());
	}

	@Test
	public void theBankCardPanelShowsTheBanks() throws Exception {
		openPayScreen();
		pick(5);
		pick(5);
		android.view.ViewGroup panel = pay.findViewById(R.id.shzy_sunyoo_layout_pay_detail_info);
		// After two clicks on code 5 the panel holds one child per bank icon plus two, with the
		// first bank icon as child 1.
		assertEquals(pay.bankIcons.length + 2, panel.getChildCount());
		assertEquals(R.drawable.shzy_bank_0, shadowOf(((android.widget.ImageView) panel.getChildAt(1)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void anotherPayWayGoesToThePluginsThirdPay() throws Exception {
		ShadowHLSdk.thirdPayOrder = null;
		openPayScreen();
		// A pay way code the screen does not handle itself goes to the plugin's third-party pay
		// with an order id.
		pick(99);
		GameLauncher.waitFor(() -> ShadowHLSdk.thirdPayOrder != null);
	}

	@Test
	public void backToGameClosesThePayScreen() throws Exception {
		openPayScreen();
		pay.findViewById(R.id.shzy_sunyoo_pay_sdk_backgame_btn).performClick();
		assertTrue(pay.isFinishing());
		// Leaving the pay screen reports a failed pay to the game.
		GameLauncher.waitFor(platformLogged("支付失败"));
	}

	@Test
	public void theAmountFollowsTheRadiosTheTypedTextAndTheCardSpinner() throws Exception {
		openPayScreen();
		pay.radioButton2.performClick();
		assertEquals("金额：20元 = 200金币", text(R.id.shzy_sunyoo_layout_pay_amount));
		pay.radioButton3.performClick();
		assertFalse(pay.radioButton2.isChecked());
		assertTrue(pay.radioButton3.isChecked());
		pay.amountEdit.setText("35");
		assertEquals("金额：35元 = 350金币", text(R.id.shzy_sunyoo_layout_pay_amount));
		pick(52);
		// The card amount spinner is child 1 of the view with id 2; its item at index 4 sets the
		// amount to 100.
		Spinner spinner = (Spinner) ((android.view.ViewGroup) pay.findViewById(2)).getChildAt(1);
		spinner.setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("金额：100元 = 1000金币", text(R.id.shzy_sunyoo_layout_pay_amount));
		pay.cardNoEdit.setText("1234567890");
		pay.cardPwdEdit.setText("9876");
		pay.findViewById(R.id.shzy_sunyoo_pay_ok_btn).performClick();
		GameLauncher.waitFor(platformLogged("支付失败"));
		// Both cardAmt and price must be 100 in the request, matched as an entry inside braces or
		// after a space.
		assertTrue(GameServer.requests.stream().anyMatch(r -> r.startsWith("/payment/sdk/nonBankcardPay.do")
				&& r.matches(".*[{ ]cardAmt=100[,}].*") && r.matches(".*[{ ]price=100[,}].*")));
	}

	@Test
	public void noPayWithoutALoginOrWithBadOrderData() throws Exception {
		// A price given as the text 6.5 is refused like input that is not JSON, with the same
		// toast.
		JniHelper.rechargeFixedGem("{\"allParams\":{\"STORE_PRICE\":\"6.5\"}}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("充值接口解析数据异常", ShadowToast.getTextOfLatestToast());
		JniHelper.rechargeFixedGem("not json");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("充值接口解析数据异常", ShadowToast.getTextOfLatestToast());

		// a process that has not logged in has no platform uid
		SdkProxy.getInstance().getUserData().setPlatUid(null);
		JniHelper.rechargeFixedGem(RECHARGE);
		// Without a platform uid the order is refused with an error log and no activity is
		// started.
		GameLauncher.waitFor(() -> ShadowLog.getLogsForTag("Sdk_ERR").stream().anyMatch(l -> l.msg.equals("PlatUid = null")));
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
