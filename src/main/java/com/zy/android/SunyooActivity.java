/*
 * Runs a game payment screen: onCreate reads the order from the launching intent and device and
 * app details from BaseSdk's PayInfo, sets the layout and starts PayWayFetchTask on a background
 * thread. A click on a pay-type label reaches resetPayTypelable, which highlights that label and
 * rebuilds the shared detail panel for its pay code, so that panel always holds views for one pay
 * type only. initView must run only after payTypeNames, payTypeLabels and payTypeCodes are filled,
 * and initRecourse before the bank card panel is built. The chosen amount, exchange rate and
 * pay-type index are shared fields that updateOrderInfo, buildHeaders, buildParams and
 * buildQuickPayIntent read, and the handler and listener objects are built with this activity so
 * they can read and change that state.
 */
package com.zy.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelratix.proxy.SdkProxy;
import com.zy.hl.BaseSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class SunyooActivity extends Activity {
	final String logTag = "PayDev";

	private TextView userNameText;
	private TextView payAmountText;
	private TextView goodsInfoText;

	private Button backGameButton;
	private Button payOkButton;
	/**
	 * Index into payTypeLabels and payTypeCodes, derived from a label id minus 100; buildHeaders
	 * reads it to form payWay.
	 */
	int selectedPayTypeIndex;

	/**
	 * One-based position of the checked amount button in resetCheck's button array; resetCheck
	 * acts on it only when it is above zero.
	 */
	int checkedRadioIndex;
	/**
	 * Read from the "callback_id" intent extra; -1 when the extra is absent.
	 */
	long callbackId;

	/**
	 * Replaced in onCreate by the "price" extra divided by 100, so the default only lasts until
	 * then.
	 */
	int amount = 50; // 默认充值金额 50 元
	private int exchangeRate = 10; // 默认兑换比例为 1:10

	/**
	 * Runs parallel to amountOptions: entry i labels option i on the recharge card spinner, so
	 * both arrays need the same length.
	 */
	private String[] amountLabels = { "10元", "20元", "30元", "50元", "100元", "300元",
			"500元" };

	private String moneyUnit; // 货币单位

	private String serverId;
	private String subChannel;

	String gameId;
	String uid;
	String extension;
	String channel;
	String extendsion;
	String goodsId;
	String goodsName;
	String goodsNum;
	String customTradeNum;

	String cardNo;
	String cardPwd;
	String nickName;

	public Map headers;

	/**
	 * Card face value in yuan; buildHeaders sends it as cardAmt.
	 */
	int cardAmount = 10;

	/**
	 * payTypeLabels, payTypeCodes and payTypeNames run parallel, one entry per pay type; initView
	 * loops over payTypeNames' length and indexes payTypeLabels with it, so the arrays must be at
	 * least that long.
	 */
	TextView[] payTypeLabels;
	int[] payTypeCodes;
	String[] payTypeNames;

	/**
	 * Spinner entries for the quick-pay panel; with this default the spinner offers a single
	 * entry.
	 */
	String[] quickPayBanks = { "添加银行卡" };

	ImageView[] bankIcons;

	String imei = "";
	String brand;
	String model;
	String mobile;
	String payWay;
	/**
	 * Empty or null makes init_pay_quick build the bank and amount form; any other text is shown
	 * on its own instead.
	 */
	String quickPayInfo = "";
	String identityType = "0";
	public RadioGroup mRadioGroup1;
	public RadioGroup mRadioGroup2;
	public RadioGroup mRadioGroup3;

	public RadioButton radioButton1;
	public RadioButton radioButton2;
	public RadioButton radioButton3;
	public RadioButton radioButton4;
	public RadioButton radioButton5;
	public RadioButton radioButton6;
	public RadioButton radioButton7;
	public RadioButton radioButton8;
	public RadioButton radioButton9;

	WaitingDialog waitingDialog;

	/**
	 * Bound card ids; buildQuickPayIntent picks bindIds[bindIndex] while bindIndex is below
	 * bindCount, so the array must hold at least bindCount entries.
	 */
	String[] bindIds;

	int bindCount;
	int bindIndex;

	String[] bankNames;
	String[] bankCodes;
	String imsi = "";
	/**
	 * Row, edit and label heights in pixels; onCreate rescales all three from the screen height,
	 * and these defaults match a 600-pixel-high screen.
	 */
	float inputRowHeight = 100;
	float editHeight = 80;
	float labelHeight = 60;

	SIDispatcherCallback dispatcherCallback = null;

	// 支付方式编码
	final int PAY_TYPE_ZHIFUBAO = 67;
	/**
	 * Each constant is compared with the entries of payTypeCodes to choose which panel
	 * resetPayTypelable builds.
	 */
	final int PAY_TYPE_MOBILE_CARD = 52;
	final int PAY_TYPE_UNICOM_CARD = 53;
	final int PAY_TYPE_TELECOM_CARD = 51;
	final int PAY_TYPE_BANK_CARD = 5;
	final int PAY_TYPE_CREDIT_CARD = 6;
	final int PAY_TYPE_QUICK = 66;
	final int PAY_TYPE_OTHER = 99;

	/**
	 * id is expected to be 100 plus the label's index, so 100 picks the first label; every label
	 * is reset to the unselected background before the chosen one is marked, which keeps exactly
	 * one highlighted.
	 */
	public void resetPayTypelable(int id) {
		Log.d("PayDev", "clickPayType id =" + id);
		int count = payTypeLabels.length;
		for (int i = 0; i < count; i++) {
			payTypeLabels[i].setBackgroundResource(ResourceLookup.getResourceId(this,
					"drawable", "shzy_sunyoo_pay_type_unselect"));
		}

		selectedPayTypeIndex = id - 100;
		payTypeLabels[selectedPayTypeIndex].setBackgroundResource(ResourceLookup
				.getResourceId(this, "drawable", "shzy_sunyoo_pay_type_select"));

		// The pay code, not the label's position, picks the panel: mobile, unicom and telecom
		// cards share one builder and differ only in the hint text.
		int code = payTypeCodes[selectedPayTypeIndex];
		if (code == PAY_TYPE_ZHIFUBAO) {
			init_pay_zhifubao();
		} else if (code == PAY_TYPE_MOBILE_CARD) {
			init_pay_recharge_card("请使用移动冲值卡冲值");
		} else if (code == PAY_TYPE_UNICOM_CARD) {
			init_pay_recharge_card("请使用联通冲值卡冲值");
		} else if (code == PAY_TYPE_TELECOM_CARD) {
			init_pay_recharge_card("请使用电信冲值卡冲值");
		} else if (code == PAY_TYPE_BANK_CARD) {
			init_pay_bankCard();
		} else if (code == PAY_TYPE_CREDIT_CARD) {
			init_pay_CreditCard();
		} else if (code == PAY_TYPE_QUICK) {
			// Quick pay builds no panel here; the waiting dialog covers the screen while
			// BankCardFetchTask loads bound cards on a background thread.
			waitingDialog.showWaiting();
			new Thread(new BankCardFetchTask(this)).start();
		} else {
			// Any other code falls back to index 0 for later reads of selectedPayTypeIndex and
			// hands off to SdkProxy's testThirdPay.
			selectedPayTypeIndex = 0;
			SdkProxy.getInstance().testThirdPay(this);
		}
	}
	
	/**
	 * Scales a value by one and a half, rounding halves up for odd input: 5 gives 5 + (6 >> 1) =
	 * 8, 4 gives 4 + 2 = 6. A negative odd value has remainder -1 in Java, so it takes the even
	 * branch: -3 gives -3 + (-2) = -5.
	 */
	public int  dipToPix(int   dipInter) {
		int    dipInter2 = 0;
		if(dipInter % 2 == 1 ) {
			dipInter2 = dipInter + ((dipInter + 1) >> 1);
		} else {
			dipInter2 =  dipInter + (dipInter >> 1);
		}
		

		return  dipInter2;
	}

	/**
	 * Adds one clickable label per pay type to the type strip, looks up the order text views and
	 * buttons, then selects the first pay type and fills in the order text.
	 */
	protected void initView() {

		LinearLayout ll = (LinearLayout) findViewById(ResourceLookup.getResourceId(
				this, "id", "shzy_sunyoo_pay_layout_types"));
		ll.setBackgroundColor(0xfff7f3ed);
		for (int i = 0; i < payTypeNames.length; i++) {
			// -1 is the value of MATCH_PARENT, so each label spans the strip's full width.
			payTypeLabels[i].setWidth(-1);
			payTypeLabels[i].setGravity(Gravity.CENTER);
			payTypeLabels[i].setOnClickListener(new PayTypeClickListener(this));
			ll.addView(payTypeLabels[i]);
		}
		
		initSDK();

		userNameText = (TextView) findViewById(ResourceLookup.getResourceId(this,
				"id", "shzy_sunyoo_layout_user_name"));
		payAmountText = (TextView) findViewById(ResourceLookup.getResourceId(this,
				"id", "shzy_sunyoo_layout_pay_amount"));
		goodsInfoText = (TextView) findViewById(ResourceLookup.getResourceId(this,
				"id", "shzy_sunyoo_layout_goods_info"));

		backGameButton = (Button) findViewById(ResourceLookup.getResourceId(this,
				"id", "shzy_sunyoo_pay_sdk_backgame_btn"));
		backGameButton.setOnClickListener(btn_backGame_OnClickListener);

		payOkButton = (Button) findViewById(ResourceLookup.getResourceId(this, "id",
				"shzy_sunyoo_pay_ok_btn"));

		payOkButton.setOnClickListener(btn_pay_OnClickListener);

		// Must come after payOkButton is found, because every panel builder sets that button's
		// text.
		resetPayTypelable(100);
		// updateOrderInfo reads userNameText, payAmountText and goodsInfoText, so it has to follow
		// their lookups above.
		updateOrderInfo(amount);
	}

	protected void initData() {

		// The fetch runs off the UI thread; whatever it loads has to reach the views through a
		// handler rather than directly.
		new Thread(new PayWayFetchTask(this)).start();
	}

	/**
	 * Makes the bank icons that the bank card panel lays out, one placeholder image per bank.
	 */
	protected void initRecourse() {
		bankIcons = new ImageView[6];
		for (int i = 0; i < bankIcons.length; i++) {
			bankIcons[i] = new ImageView(this);
			// Resources are looked up by name, shzy_bank_0 through shzy_bank_5, so the drawable
			// names must match the loop index.
			bankIcons[i].setImageResource(ResourceLookup.getResourceId(this, "drawable", "shzy_bank_" + i));
		}
	}
	
	public  void  initSDK() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires requestWindowFeature before setContentView, which is why it comes first
		// here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		waitingDialog = new WaitingDialog(this);

		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);

		int srheight = this.getWindowManager().getDefaultDisplay().getHeight();

		Log.d("xx", ">>>>screenHeight" + srheight);

		// Integer arithmetic, multiplied before dividing: a 1200-pixel screen gives 1200 * 100 /
		// 600 = 200 for the row, 160 for edits and 120 for labels.
		inputRowHeight = srheight * 100 / 600;
		editHeight = srheight * 80 / 600;
		labelHeight = srheight * 60 / 600;

		imsi = telephonyManager.getSubscriberId();
		Log.i("IMSI", imsi + ">>>");

		// This IMEI is replaced below by the value from PayInfo, so the later value is the one
		// sent with orders.
		imei = telephonyManager.getDeviceId();
		Log.i("IMEI", imei + "<<<");

		Intent intent = getIntent();

		callbackId = intent.getLongExtra("callback_id", -1L);
		nickName = intent.getStringExtra("userName");
		uid = intent.getStringExtra("uid");
		extension = intent.getStringExtra("extension");
		channel = intent.getStringExtra("channel");
		gameId = intent.getStringExtra("gameId");
		customTradeNum = intent.getStringExtra("customTradeNum");
		// The price extra must be a decimal integer string, since null or other text makes
		// Integer.valueOf throw; division truncates, so "5000" becomes 50 and "5099" also becomes
		// 50.
		amount = Integer.valueOf(intent.getStringExtra("price")) / 100;
		goodsName = intent.getStringExtra("goodsName");
		goodsId = intent.getStringExtra("goodsId");
		goodsNum = intent.getStringExtra("goodsNum");
		// Same rule as price: a missing or non-numeric exchangeRate extra throws here and onCreate
		// stops.
		exchangeRate = Integer.parseInt(intent.getStringExtra("exchangeRate"));
		BaseSdk sdk = BaseSdk.getInstance();
		PayInfo payInfo = sdk.getPayInfo();
		this.imei = payInfo.getImei();
		brand = payInfo.getBrand();
		model = payInfo.getModel();
		mobile = payInfo.getMobile();
		serverId = payInfo.getAppServerId();
		subChannel = payInfo.getAppSubChannel();
		moneyUnit = payInfo.getAppMoneyUnit();
		// Falls back to a fixed currency name when PayInfo gives none, so the amount line never
		// shows "null" as its unit.
		if (moneyUnit == null) {
			moneyUnit = "游戏币";
		}
		int layoutId = ResourceLookup.getResourceId(this, "layout",
				"shzy_sunyoo_pay");
		// The layout must be set before initData starts fetching, so that views exist for whatever
		// the fetch result fills in.
		this.setContentView(layoutId);
		initData();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Any exception thrown while restoring saved view state is caught and dropped, so the
		// activity carries on with its views as created.
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception ex) {

		}

	}

	static SunyooActivity instance = null;

	/**
	 * Finishes the activity held in the static instance field.
	 */
	public static void backActivity() {
		SunyooActivity.instance.finish();
	}

	/**
	 * The text is built from the amount field: amount 50, exchangeRate 10 and unit 游戏币 show 金额：50元
	 * = 500游戏币 and (充值比例 1:10).
	 */
	public void updateOrderInfo(int payAmount) {
		userNameText.setText("用户：" + nickName);
		payAmountText.setText("金额：" + amount + "元"
				+ " = " + amount * exchangeRate
				+ moneyUnit);
		goodsInfoText.setText("(充值比例 1:" + exchangeRate+ ")");
	}

	/**
	 * Built while the activity object is being constructed, before onCreate runs.
	 */
	Handler loadingHandler = new PayWayHandler(this);

	/**
	 * What codes the handlers receive as message what values; each sender and handler has to use
	 * the same numbers.
	 */
	public static final int MSG_LOADING_BINGCARD_COMPLETE = 1;
	public static final int MSG_PAY_CARDPWD_COMPLETE = 2;

	public static final int MSG_PAY_CARDPWD_ORDERINFO_DELAY = 3;

	public static final int MSG_PAY_CARDPWD_FAIL = 4;

	/**
	 * Set once any recharge card panel is built; no code shown here sets it back to false.
	 */
	boolean isRechargeCard = false;
	EditText amountEdit;
	EditText cardNoEdit;
	EditText cardPwdEdit;

	/**
	 * Sorted ascending in yuan, which the spinner preselection in init_pay_recharge_card relies
	 * on.
	 */
	int[] amountOptions = { 10, 20, 30, 50, 100, 300, 500 };

	/**
	 * Unchecks the group that still holds the amount picked before, so that only the amount just
	 * picked shows checked. Its listener is held off meanwhile, as clearing a group calls it.
	 */
	void resetCheck() {
		RadioButton[] buttons = { radioButton1, radioButton2, radioButton3, radioButton4,
				radioButton5, radioButton6, radioButton7, radioButton8, radioButton9 };
		RadioGroup[] groups = { mRadioGroup1, mRadioGroup2, mRadioGroup3 };
		// Counts the groups holding a check; the clearing below needs at least two, so the only
		// checked group is never emptied.
		int checkedGroups = 0;
		for (RadioGroup group : groups) {
			if (group.getCheckedRadioButtonId() != -1) {
				checkedGroups++;
			}
		}
		for (RadioGroup group : groups) {
			// buttons is zero-based while checkedRadioIndex starts at one, hence the -1; e.g. a
			// previous pick of 100元 (index 4) in group 1 plus a new pick in group 2 clears group
			// 1.
			if (checkedGroups > 1 && checkedRadioIndex > 0
					&& group.getCheckedRadioButtonId() == buttons[checkedRadioIndex - 1].getId()) {
				group.setOnCheckedChangeListener(null);
				group.clearCheck();
				group.setOnCheckedChangeListener(checkChangeListener);
			}
		}
	}

	/**
	 * Rebuilds the detail panel as a recharge card form: title, face value spinner, card number
	 * row, card password row and two info texts, chained top to bottom with RelativeLayout BELOW
	 * rules on ids 1 to 5.
	 */
	public void init_pay_recharge_card(String hintText) {
		isRechargeCard = true;
		RelativeLayout rl = (RelativeLayout) findViewById(ResourceLookup
				.getResourceId(this, "id", "shzy_sunyoo_layout_pay_detail_info"));
		// Views from the previous pay type are dropped first, so the small ids reused below cannot
		// clash with old ones.
		rl.removeAllViews();

		cardNoEdit = new EditText(this);

		cardPwdEdit = new EditText(this);

		TextView titleView = new TextView(this);
		titleView.setText(hintText);
		titleView.setId(1);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(5, 5, 5, 5);
		rl.addView(titleView, lp);

		// 面值选择
		LinearLayout ll1 = new LinearLayout(this);
		ll1.setId(2);
		ll1.setPadding(4, 0, 0, 0);

		ll1.setBackgroundResource(ResourceLookup.getResourceId(this, "drawable",
				"shzy_input"));
		ll1.setOrientation(LinearLayout.HORIZONTAL);
		ll1.setGravity(Gravity.CENTER_VERTICAL);

		LayoutParams lp1 = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp1.setMargins(15, 8, 15, 8);
		lp1.addRule(RelativeLayout.BELOW, titleView.getId());

		TextView tv1 = new TextView(this);
		tv1.setPadding(8, 0, 0, 0);
		tv1.setText(ResourceLookup.getResourceId(this, "string",
				"shzy_syp_amount_lable_text"));
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		tv1.setGravity(Gravity.CENTER_VERTICAL);
		ll1.addView(tv1, lp2);

		Spinner spinner = new Spinner(this);
		ArrayAdapter<String> adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, amountLabels);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AmountSpinnerListener(this));
		// Preselects the smallest face value that covers amount, or the largest when amount is
		// higher: amount 40 checks 10, 20, 30, then 50 and selects index 3 (50元); amount 600
		// selects index 6 (500元).
		if (amount <= amountOptions[amountOptions.length - 1]) {
			for (int i = 0; i < amountOptions.length; i++) {

				if (amount <= amountOptions[i]) {
					spinner.setSelection(i, true);
					break;
				}
			}
		} else {
			spinner.setSelection(amountOptions.length - 1, true);
		}
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		ll1.addView(spinner, lp3);
		rl.addView(ll1, lp1);

		// 卡号

		LinearLayout ll2 = new LinearLayout(this);
		ll2.setId(3);
		ll2.setPadding(4, 10, 0, 10);

		ll2.setBackgroundResource(ResourceLookup.getResourceId(this, "drawable",
				"shzy_input"));
		ll2.setOrientation(LinearLayout.HORIZONTAL);
		ll2.setGravity(Gravity.CENTER_VERTICAL);
		// addView with params below replaces these params, so the row's height in the panel comes
		// from labelHeight in lp11.
		ll2.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, (int) inputRowHeight));

		LayoutParams lp11 = new LayoutParams(LayoutParams.FILL_PARENT,
				(int) labelHeight);
		lp11.setMargins(15, 8, 15, 8);
		lp11.addRule(RelativeLayout.BELOW, ll1.getId());

		TextView cardNoV = new TextView(this);
		cardNoV.setPadding(8, 0, 0, 0);
		cardNoV.setText(ResourceLookup.getResourceId(this, "string",
				"shzy_syp_cardno_lable_text"));
		LinearLayout.LayoutParams lp21 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		cardNoV.setGravity(Gravity.CENTER_VERTICAL);
		ll2.addView(cardNoV, lp21);
		cardNoEdit.setPadding(8, 0, 0, 0);
		cardNoEdit.setTextSize(15);
		cardNoEdit.setHint(ResourceLookup.getResourceId(this, "string",
				"shzy_syp_cardno_hints"));
		// Number-class input brings up a numeric keyboard for the card number; the password field
		// below uses the same type.
		cardNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		LinearLayout.LayoutParams lp22 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (int) editHeight);

		cardNoEdit.setGravity(Gravity.CENTER_VERTICAL);
		ll2.addView(cardNoEdit, lp22);

		rl.addView(ll2, lp11);

		LinearLayout ll3 = new LinearLayout(this);
		ll3.setId(4);
		ll3.setPadding(4, 10, 0, 10);

		ll3.setBackgroundResource(ResourceLookup.getResourceId(this, "drawable",
				"shzy_input"));
		ll3.setOrientation(LinearLayout.HORIZONTAL);
		ll3.setGravity(Gravity.CENTER_VERTICAL);
		ll3.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, (int) inputRowHeight));

		LayoutParams lp1x = new LayoutParams(LayoutParams.FILL_PARENT,
				(int) labelHeight);
		lp1x.setMargins(15, 8, 15, 8);
		lp1x.addRule(RelativeLayout.BELOW, ll2.getId());

		TextView cardPwdV = new TextView(this);
		cardPwdV.setPadding(8, 0, 0, 0);
		cardPwdV.setText(ResourceLookup.getResourceId(this, "string",
				"shzy_syp_cardpwd_lable_text"));
		LinearLayout.LayoutParams lp31 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		cardPwdV.setGravity(Gravity.CENTER_VERTICAL);
		ll3.addView(cardPwdV, lp31);
		cardPwdEdit.setPadding(8, 0, 0, 0);
		cardPwdEdit.setTextSize(15);
		cardPwdEdit.setHint(ResourceLookup.getResourceId(this, "string",
				"shzy_syp_cardpwd_hints"));
		cardPwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		LinearLayout.LayoutParams lp32 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (int) editHeight);

		cardPwdEdit.setGravity(Gravity.CENTER_VERTICAL);
		ll3.addView(cardPwdEdit, lp32);

		rl.addView(ll3, lp1x);

		TextView tv = new TextView(this);
		tv.setId(5);

		tv.setText(ResourceLookup.getResourceId(this, "string",
				"shzy_syp_recharge_card_info"));
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp5.setMargins(5, 5, 5, 5);
		lp5.addRule(RelativeLayout.BELOW, ll3.getId());
		rl.addView(tv, lp5);

		TextView rmsgTextView = new TextView(this);

		rmsgTextView.setText(ResourceLookup.getResourceId(this, "string",
				"shzy_syp_text_info"));
		RelativeLayout.LayoutParams rmsgLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		rmsgLp.addRule(RelativeLayout.BELOW, tv.getId());
		rmsgLp.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
		rl.addView(rmsgTextView, rmsgLp);

		// Every panel sets the pay button text, so it always matches the panel on screen.
		payOkButton.setText("立即付款");
	}
	
	@Override
	 public void onConfigurationChanged(Configuration newConfig) {
         super.onConfigurationChanged(newConfig);
         Log.d("PayDev", "屏幕发生变化 ");
         resetPayTypelable(selectedPayTypeIndex +100);
     }

	/**
	 * Shows the bank icons in rows of three under a title (id 1), with a notice (id 10) under the
	 * last icon; bankIcons must already be built by initRecourse.
	 */
	public void init_pay_bankCard() {
		RelativeLayout rl = (RelativeLayout) findViewById(ResourceLookup
				.getResourceId(this, "id", "shzy_sunyoo_layout_pay_detail_info"));
		rl.removeAllViews();
		TextView titleView = new TextView(this);
		titleView.setText("目前仅支持以下银行的存蓄卡");
		titleView.setId(1);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(5, 5, 5, 5);
		rl.addView(titleView, lp);
		for (int i = 0; i < bankIcons.length; i++) {
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Icons take ids 2 to 7, so viewId - 1 is the icon to the left and viewId - 3 the icon
			// in the row above.
			int viewId = 2 + i;
			if (i == 0) {
				lp1.setMargins(5, 5, 5, 5);
				lp1.addRule(RelativeLayout.ALIGN_LEFT, 1);
				lp1.addRule(RelativeLayout.BELOW, 1);
			} else if (i == 1 || i == 2) {
				lp1.setMargins(5, 0, 5, 5);
				lp1.addRule(RelativeLayout.ALIGN_TOP, viewId - 1);
				lp1.addRule(RelativeLayout.RIGHT_OF, viewId - 1);
			} else if (i == 3 || i == 6) {
				lp1.setMargins(0, 5, 5, 5);
				lp1.addRule(RelativeLayout.ALIGN_LEFT, viewId - 3);
				lp1.addRule(RelativeLayout.BELOW, viewId - 3);
			} else {
				lp1.setMargins(5, 0, 5, 5);
				lp1.addRule(RelativeLayout.BELOW, viewId - 3);
				lp1.addRule(RelativeLayout.RIGHT_OF, viewId - 1);
				lp1.addRule(RelativeLayout.ALIGN_TOP, viewId - 1);
			}

			bankIcons[i].setId(viewId);
			rl.addView(bankIcons[i], lp1);
		}

		TextView tv = new TextView(this);

		tv.setText("单笔金额超过1000元时，请使用其他支付方式");
		tv.setId(10);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.setMargins(5, 5, 5, 5);
		lp1.addRule(RelativeLayout.BELOW, bankIcons[bankIcons.length - 1]
				.getId());
		rl.addView(tv, lp1);
		((Button) findViewById(ResourceLookup.getResourceId(this, "id",
				"shzy_sunyoo_pay_ok_btn"))).setText("立即付款");

	}

	public void init_pay_CreditCard() {
	}

	/**
	 * Rebuilds the detail panel for quick pay, either as a bank spinner plus amount picker or,
	 * once quickPayInfo holds text, as that text alone.
	 */
	public void init_pay_quick() {

		RelativeLayout rl = (RelativeLayout) findViewById(ResourceLookup
				.getResourceId(this, "id", "shzy_sunyoo_layout_pay_detail_info"));
		rl.removeAllViews();

		if (quickPayInfo == null || quickPayInfo.equals("")) {
			Spinner spinner = new Spinner(this);
			for (int di = 0; di < quickPayBanks.length; di++) {
				Log.d(logTag, "quickPayBanks:" + di + " " + quickPayBanks[di]);
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, quickPayBanks);

			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new SunyooSpinnerListener(this));
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// Ids 1 to 7 are spread over the spinner, prompt, radio groups, caption and amount
			// edit; each BELOW and RIGHT_OF rule below names one of them.
			spinner.setId(1);
			lp.setMargins(5, 5, 5, 5);
			rl.addView(spinner, lp);

			boolean isLanScape = false;
			// get the handset is landscape
			if (getResources()
					.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				isLanScape = true;
			}

			// New groups and buttons are built each time, replacing the fields resetCheck reads;
			// listeners are set before any buttons are added.
			mRadioGroup1 = new RadioGroup(this);
			mRadioGroup2 = new RadioGroup(this);
			mRadioGroup3 = new RadioGroup(this);
			mRadioGroup1.setOnCheckedChangeListener(checkChangeListener);
			mRadioGroup2.setOnCheckedChangeListener(checkChangeListener);
			mRadioGroup3.setOnCheckedChangeListener(checkChangeListener);

			radioButton1 = new RadioButton(this);
			radioButton1.setText("10元");
			radioButton1.setTextColor(Color.BLACK);
			radioButton2 = new RadioButton(this);
			radioButton2.setText("20元");
			radioButton2.setTextColor(Color.BLACK);
			radioButton3 = new RadioButton(this);
			radioButton3.setText("50元");
			radioButton3.setTextColor(Color.BLACK);
			radioButton4 = new RadioButton(this);
			radioButton4.setText("100元");
			radioButton4.setTextColor(Color.BLACK);
			radioButton5 = new RadioButton(this);
			radioButton5.setText("200元");
			radioButton5.setTextColor(Color.BLACK);
			radioButton6 = new RadioButton(this);
			radioButton6.setText("500元");
			radioButton6.setTextColor(Color.BLACK);
			radioButton7 = new RadioButton(this);
			radioButton7.setText("1000元");
			radioButton7.setTextColor(Color.BLACK);
			radioButton8 = new RadioButton(this);
			radioButton8.setText("2000元");
			radioButton8.setTextColor(Color.BLACK);
			radioButton9 = new RadioButton(this);
			radioButton9.setText("3000元");
			radioButton9.setTextColor(Color.BLACK);
			amountEdit = new EditText(this);

			TextView amountView = new TextView(this);
			amountView.setText("请选择充值额度");
			amountView.setId(2);
			RelativeLayout.LayoutParams lp_r = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

			lp_r.setMargins(5, 5, 5, 5);
			lp_r.addRule(RelativeLayout.BELOW, 1);
			rl.addView(amountView, lp_r);

			lp_r = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp_r.setMargins(5, 5, 5, 5);
			lp_r.addRule(RelativeLayout.BELOW, 2);
			// Landscape shows three columns of three, so across each row the amounts rise: 10, 20,
			// 50, then 100, 200, 500, then 1000, 2000, 3000. Portrait uses two columns, odd-placed
			// amounts in group 1 and the rest in group 2.
			if (isLanScape) {
				mRadioGroup1.addView(radioButton1);
				mRadioGroup1.addView(radioButton4);
				mRadioGroup1.addView(radioButton7);
			} else {
				mRadioGroup1.addView(radioButton1);
				mRadioGroup1.addView(radioButton3);
				mRadioGroup1.addView(radioButton5);
				mRadioGroup1.addView(radioButton7);
				mRadioGroup1.addView(radioButton9);
			}

			mRadioGroup1.setId(3);
			rl.addView(mRadioGroup1, lp_r);

			lp_r = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp_r.setMargins(5, 5, 5, 5);
			lp_r.addRule(RelativeLayout.BELOW, 2);
			lp_r.addRule(RelativeLayout.RIGHT_OF, 3);
			if (isLanScape) {
				mRadioGroup2.addView(radioButton2);
				mRadioGroup2.addView(radioButton5);
				mRadioGroup2.addView(radioButton8);
			} else {
				mRadioGroup2.addView(radioButton2);
				mRadioGroup2.addView(radioButton4);
				mRadioGroup2.addView(radioButton6);
				mRadioGroup2.addView(radioButton8);
			}
			mRadioGroup2.setId(4);
			rl.addView(mRadioGroup2, lp_r);

			// mRadioGroup3 is filled and laid out only in landscape; in portrait it stays empty
			// and off screen, so resetCheck finds nothing checked in it.
			if (isLanScape) {
				lp_r = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lp_r.setMargins(5, 5, 5, 5);
				lp_r.addRule(RelativeLayout.BELOW, 2);
				lp_r.addRule(RelativeLayout.RIGHT_OF, 4);
				mRadioGroup3.addView(radioButton3);
				mRadioGroup3.addView(radioButton6);
				mRadioGroup3.addView(radioButton9);
				mRadioGroup3.setId(5);
				rl.addView(mRadioGroup3, lp_r);

			}

			lp_r = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp_r.setMargins(5, 5, 5, 5);
			lp_r.addRule(RelativeLayout.BELOW, 3);

			TextView youGet = new TextView(this);
			youGet.setText("您将充值");
			youGet.setId(6);
			rl.addView(youGet, lp_r);

			lp_r = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp_r.setMargins(5, 5, 5, 5);
			lp_r.addRule(RelativeLayout.BELOW, 3);
			lp_r.addRule(RelativeLayout.RIGHT_OF, youGet.getId());
			// Text is set before the watcher is added, so filling in the starting amount does not
			// reach amountWatcher.
			amountEdit.setText(String.valueOf(amount));
			amountEdit.setWidth(150);
			amountEdit.setPadding(5, 0, 0, 0);
			amountEdit.setId(7);
			amountEdit.addTextChangedListener(amountWatcher);
			amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			rl.addView(amountEdit, lp_r);

			lp_r = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp_r.setMargins(5, 5, 5, 5);
			lp_r.addRule(RelativeLayout.BELOW, 3);
			lp_r.addRule(RelativeLayout.RIGHT_OF, amountEdit.getId());
			lp_r.addRule(RelativeLayout.CENTER_VERTICAL);
			TextView label_yuan = new TextView(this);
			label_yuan.setText("元");
			rl.addView(label_yuan, lp_r);

			TextView noteTextView = new TextView(this);

			noteTextView.setText(ResourceLookup.getResourceId(this, "string",
					"shzy_syp_text_info"));
			RelativeLayout.LayoutParams noteLp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			// Places the note under the amount edit (id 7) and lines it up with the spinner's left
			// edge (id 1).
			noteLp.addRule(RelativeLayout.BELOW, 7);
			noteLp.addRule(RelativeLayout.ALIGN_LEFT, 1);
			rl.addView(noteTextView, noteLp);

			payOkButton.setText("确认无误后去付款");

		} else {
			// With quick-pay text present only that text is shown, and the pay button changes to a
			// refresh label.
			TextView tv = new TextView(this);
			tv.setText(quickPayInfo);
			rl.addView(tv);
			payOkButton.setText("刷新快捷支付信息");
		}

	}

	/**
	 * Builds the same amount picker as the quick-pay form without the bank spinner, so every id
	 * here is one lower: prompt 1, groups 2 to 4, caption 5, amount edit 6.
	 */
	public void init_pay_zhifubao() {
		RelativeLayout rl = (RelativeLayout) findViewById(ResourceLookup
				.getResourceId(this, "id", "shzy_sunyoo_layout_pay_detail_info"));
		rl.removeAllViews();

		boolean isLanScape = false;
		// get the handset is landscape
		if (getResources()
				.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLanScape = true;
		}

		mRadioGroup1 = new RadioGroup(this);
		mRadioGroup2 = new RadioGroup(this);
		mRadioGroup3 = new RadioGroup(this);
		mRadioGroup1.setOnCheckedChangeListener(checkChangeListener);
		mRadioGroup2.setOnCheckedChangeListener(checkChangeListener);
		mRadioGroup3.setOnCheckedChangeListener(checkChangeListener);

		radioButton1 = new RadioButton(this);
		radioButton1.setText("10元");
		radioButton1.setTextColor(Color.BLACK);
		radioButton2 = new RadioButton(this);
		radioButton2.setText("20元");
		radioButton2.setTextColor(Color.BLACK);
		radioButton3 = new RadioButton(this);
		radioButton3.setText("50元");
		radioButton3.setTextColor(Color.BLACK);
		radioButton4 = new RadioButton(this);
		radioButton4.setText("100元");
		radioButton4.setTextColor(Color.BLACK);
		radioButton5 = new RadioButton(this);
		radioButton5.setText("200元");
		radioButton5.setTextColor(Color.BLACK);
		radioButton6 = new RadioButton(this);
		radioButton6.setText("500元");
		radioButton6.setTextColor(Color.BLACK);
		radioButton7 = new RadioButton(this);
		radioButton7.setText("1000元");
		radioButton7.setTextColor(Color.BLACK);
		radioButton8 = new RadioButton(this);
		radioButton8.setText("2000元");
		radioButton8.setTextColor(Color.BLACK);
		radioButton9 = new RadioButton(this);
		radioButton9.setText("3000元");
		radioButton9.setTextColor(Color.BLACK);
		amountEdit = new EditText(this);

		TextView amountView = new TextView(this);
		amountView.setText("请选择充值额度");
		amountView.setId(1);
		RelativeLayout.LayoutParams lp_r = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		lp_r.setMargins(5, 5, 5, 5);
		rl.addView(amountView, lp_r);

		lp_r = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp_r.setMargins(5, 5, 5, 5);
		lp_r.addRule(RelativeLayout.BELOW, 1);

		// Same column split as in init_pay_quick: three rows of three in landscape, two columns in
		// portrait.
		if (isLanScape) {
			mRadioGroup1.addView(radioButton1);
			mRadioGroup1.addView(radioButton4);
			mRadioGroup1.addView(radioButton7);
		} else {
			mRadioGroup1.addView(radioButton1);
			mRadioGroup1.addView(radioButton3);
			mRadioGroup1.addView(radioButton5);
			mRadioGroup1.addView(radioButton7);
			mRadioGroup1.addView(radioButton9);
		}

		mRadioGroup1.setId(2);
		rl.addView(mRadioGroup1, lp_r);

		lp_r = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp_r.setMargins(5, 5, 5, 5);
		lp_r.addRule(RelativeLayout.BELOW, 1);
		lp_r.addRule(RelativeLayout.RIGHT_OF, 2);
		if (isLanScape) {
			mRadioGroup2.addView(radioButton2);
			mRadioGroup2.addView(radioButton5);
			mRadioGroup2.addView(radioButton8);
		} else {
			mRadioGroup2.addView(radioButton2);
			mRadioGroup2.addView(radioButton4);
			mRadioGroup2.addView(radioButton6);
			mRadioGroup2.addView(radioButton8);
		}
		mRadioGroup2.setId(3);
		rl.addView(mRadioGroup2, lp_r);

		if (isLanScape) {
			lp_r = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp_r.setMargins(5, 5, 5, 5);
			lp_r.addRule(RelativeLayout.BELOW, 1);
			lp_r.addRule(RelativeLayout.RIGHT_OF, 3);
			mRadioGroup3.addView(radioButton3);
			mRadioGroup3.addView(radioButton6);
			mRadioGroup3.addView(radioButton9);
			mRadioGroup3.setId(4);
			rl.addView(mRadioGroup3, lp_r);
		}

		lp_r = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp_r.setMargins(5, 5, 5, 5);
		lp_r.addRule(RelativeLayout.BELOW, 2);

		TextView youGet = new TextView(this);
		youGet.setText("您将充值");
		youGet.setId(5);
		rl.addView(youGet, lp_r);

		lp_r = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp_r.setMargins(5, 5, 5, 5);
		lp_r.addRule(RelativeLayout.BELOW, 2);
		lp_r.addRule(RelativeLayout.RIGHT_OF, youGet.getId());
		// As in init_pay_quick, the watcher is attached after the text is set.
		amountEdit.setText(String.valueOf(amount));
		amountEdit.setWidth(200);
		amountEdit.setPadding(30, 0, 0, 0);
		amountEdit.setId(6);
		amountEdit.addTextChangedListener(amountWatcher);
		amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		rl.addView(amountEdit, lp_r);

		lp_r = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp_r.setMargins(5, 5, 5, 5);
		lp_r.addRule(RelativeLayout.BELOW, 2);
		lp_r.addRule(RelativeLayout.RIGHT_OF, amountEdit.getId());
		TextView label_yuan = new TextView(this);
		label_yuan.setText("元");
		rl.addView(label_yuan, lp_r);

		TextView noteTextView = new TextView(this);

		noteTextView.setText(ResourceLookup.getResourceId(this, "string",
				"shzy_syp_text_info"));
		RelativeLayout.LayoutParams noteLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Note sits under the amount edit (id 6) and lines up with the prompt (id 1).
		noteLp.addRule(RelativeLayout.BELOW, 6);
		noteLp.addRule(RelativeLayout.ALIGN_LEFT, 1);
		rl.addView(noteTextView, noteLp);

		payOkButton.setText("确认无误后去支付宝付款");
	}

	/**
	 * Replaces headers with a new map of order, card and device fields for an order request;
	 * payTypeCodes and selectedPayTypeIndex must be set first, as payWay is read from them.
	 */
	final void buildHeaders() {
		headers = new HashMap();

		headers.put("gameId", this.gameId);

		headers.put("customTradeNum", this.customTradeNum);
		headers.put("uid", this.uid);
		headers.put("extension", this.extension);
		headers.put("nickName", this.nickName);
		headers.put("channel", this.channel);
		headers.put("extendsion", this.extendsion);
		headers.put("goodsId", this.goodsId);
		headers.put("goodsName", this.goodsName);
		// goodsNum is sent as 1 here, whatever the goodsNum field holds.
		headers.put("goodsNum", String.valueOf(1));
		// The value sent is cardAmount, the face value picked on the card spinner.
		headers.put("cardAmt", String.valueOf(this.cardAmount));
		headers.put("price", String.valueOf(this.amount));
		headers.put("cardNo", this.cardNo);
		headers.put("cardPwd", this.cardPwd);
		headers.put("mobile", this.mobile);
		headers.put("imei", this.imei);
		headers.put("brand", this.brand);
		headers.put("model", this.model);

		headers.put("serverId", this.serverId);
		headers.put("subChannel", this.subChannel);
		headers.put("ver", String.valueOf("1"));

		// 支付方式编码前补 0
		this.payWay = String.valueOf(0) + this.payTypeCodes[selectedPayTypeIndex];
		headers.put("payWay", this.payWay);
	}

	/**
	 * Builds the form pairs for a payment request: goods id as subject, goods name as body and
	 * amount in yuan as total_fee, plus device and channel fields.
	 */
	final List buildParams() {
		List parameters = new ArrayList();

		parameters.add(new BasicNameValuePair("channel", this.channel));

		parameters.add(new BasicNameValuePair("gameId", this.gameId));
		parameters.add(new BasicNameValuePair("uid", this.uid));
		parameters.add(new BasicNameValuePair("subject", this.goodsId));
		parameters.add(new BasicNameValuePair("body", this.goodsName));
		// amount holds whole yuan here, so an amount of 50 sends "50".
		parameters.add(new BasicNameValuePair("total_fee", this.amount + ""));
		parameters.add(new BasicNameValuePair("goodsNum", this.goodsNum));
		parameters
				.add(new BasicNameValuePair("customTradeNum", customTradeNum));
		parameters.add(new BasicNameValuePair("nickName",
				this.nickName));
		parameters.add(new BasicNameValuePair("extension", this.extension));

		parameters.add(new BasicNameValuePair("mobile", this.mobile));
		parameters.add(new BasicNameValuePair("imei", this.imei));
		parameters.add(new BasicNameValuePair("brand", this.brand));
		parameters.add(new BasicNameValuePair("model", this.model));
		parameters.add(new BasicNameValuePair("subChannel", this.subChannel));
		parameters.add(new BasicNameValuePair("serverId", this.serverId));
		parameters.add(new BasicNameValuePair("ver", String.valueOf("1")));

		return parameters;
	}

	/**
	 * Builds the Intent that opens WebActivity on the quick-pay address, registering
	 * siDispatcherCallBack and passing the id it gets back as callback_id.
	 */
	final Intent buildQuickPayIntent() {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("callback_id", CallbackRegistry.register(siDispatcherCallBack));
		// bindIndex at or past bindCount means no bound card is picked, and an empty bindid is
		// sent.
		if (bindIndex < bindCount) {
			intent.putExtra("bindid", bindIds[bindIndex]);
		} else {
			intent.putExtra("bindid", "");
		}
		intent.putExtra("uid", uid);
		Log.i("xx", "extension >>>> " + extension);
		intent.putExtra("channel", channel);
		intent.putExtra("url", ApiUrl.quick_Pay_Url.getUrl());
		intent.putExtra("url_type", 1);
		intent.putExtra("gameId", gameId);
		intent.putExtra("customTradeNum", customTradeNum);
		// The identity sent is the IMEI, with identityType as its type.
		intent.putExtra("identityid", imei);
		intent.putExtra("identitytype", identityType);
		intent.putExtra("imei", imei);
		intent.putExtra("nickName", nickName);
		intent.putExtra("goodsId", this.goodsId);
		intent.putExtra("goodsName", goodsName);
		intent.putExtra("goodsNum", goodsNum);
		intent.putExtra("extension", extension);
		intent.putExtra("amount", "" + amount);
		intent.putExtra("mobile", mobile);
		intent.putExtra("imei", imei);
		intent.putExtra("brand", brand);
		intent.putExtra("model", model);
		intent.putExtra("serverId", serverId);
		intent.putExtra("subChannel", subChannel);
		return intent;
	}

	/**
	 * Built with the activity, like the other handler and listener fields, while the object is
	 * constructed.
	 */
	public Handler handler = new PayResultHandler(this);

	/**
	 * Runs OrderSubmitTask on a new thread and hands it this activity; only the activity is passed
	 * to the task.
	 */
	final void startRequestThread(Map headers) {
		new Thread(new OrderSubmitTask(this)).start();
	}

	/**
	 * Attached to whichever amount edit a panel builds; one instance serves both amount panels.
	 */
	private TextWatcher amountWatcher = new AmountTextWatcher(this);

	/**
	 * Shared by all three radio groups; resetCheck removes it while clearing a group and puts this
	 * same instance back.
	 */
	private RadioGroup.OnCheckedChangeListener checkChangeListener = new AmountRadioListener(
			this);
	String quickPayNote = "";
	/**
	 * Built with this activity; buildQuickPayIntent registers it to obtain the callback id it
	 * sends.
	 */
	protected SIDispatcherCallback siDispatcherCallBack = new ForwardingCallback(
			this);
	protected View.OnClickListener btn_backGame_OnClickListener = new CancelClickListener(
			this);

	protected View.OnClickListener btn_pay_OnClickListener = new PayClickListener(
			this);

}
