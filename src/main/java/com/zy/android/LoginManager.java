/*
 * Drives the account popup shown over a game activity. It inflates one layout holding login,
 * register and password-reset forms, toggles which form is visible, and runs each account request
 * on a worker thread whose result comes back to a matching Handler. Call init first, which stores
 * the activity and inflater and fetches the notice text; then call show, which builds the popup
 * and opens the login form. The other form switches rely on layouts that only showLoginView looks
 * up. accountInput, passwordInput and progressDialog are shared: each form switch repoints the
 * inputs, and each request replaces the dialog for its result handler to dismiss.
 */
package com.zy.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 登陆管理 单例模式
 * 
 */
public class LoginManager {
	//单例实例
	private static LoginManager instance = null;
	//提示语句
	Handler noticeHandler = new NoticeHandler(this);

	//支付信息
	public static PayInfo payInfo = null;
	//回调处理
	public static Handler callbackHandler = null;
	//登陆、注册弹出框视图
	private View dialogView;
	private TextView resetPwdView;
	//弹出窗口
	PopupWindow popupWindow;
	//进度对话框
	ProgressDialog progressDialog;
	//activity上下文对象
	Activity activity;
	//客服QQ
	String customQQ = "";
	//提示语句
	String noticeContent = "";
	//输入的账号密码对象
	EditText accountInput, passwordInput, confirmPasswordInput;
	//记住密码复选框
	CheckBox rememberCheck, registerRememberCheck;
	//注册按钮
	private Button registerButton,
	//登陆按钮
			loginButton,
			//返回按钮
			returnButton,
			//重设密码
			repwdButton,
			// 快速注册
			autoLoginButton;
	//登陆视图布局
	private LinearLayout loginLayout,
			//注册视图布局
			registerLayout,
			//重设密码布局
			repwdLayout;
	//布局inflater
	private LayoutInflater layoutInflater;

	//登陆结果
	final Handler loginResultHandler = new LoginResultHandler(this);

	//注册结果
	final Handler registerResultHandler = new RegisterResultHandler(this);
	//重设密码结果
	final Handler resetResultHandler = new ResetPwdResultHandler(this);
	//快速注册结果
	final Handler quickRegHandler = new QuickRegResultHandler(this);

	/**
	 * Creates the single instance under the class lock on the first call. The Handler fields are
	 * built in that constructor, and a default-constructed Handler binds to the calling thread's
	 * Looper, so the first call must come from a thread that has one, such as the main thread.
	 */
	public static LoginManager getInstance() {
		synchronized (LoginManager.class) {
			if (instance == null) {
				instance = new LoginManager();
			}
			return instance;
		}
	}

	/**
	 * Starts a generated-account registration with the current payInfo. The dialog is not
	 * cancelable and stays up until QuickRegResultHandler dismisses it.
	 */
	void quickRegister(Context context) {
		progressDialog = ProgressDialog.show(context, "", "正在注册....", true,
				false);
		NetworkConfig netConfig = new NetworkConfig(context);
		AutoRegisterThread autoRegisterThread = new AutoRegisterThread(
				quickRegHandler, "", payInfo, netConfig);
		autoRegisterThread.start();
	}

	/**
	 * Validates before any network work. Empty fields or a null payInfo, which stays null until
	 * show runs, give the same empty-field toast. Each value needs at least four characters, so
	 * "abc" is rejected and "abcd" passes.
	 */
	void login(Context context, String userName, String password,
			boolean isRemeberPwd) {
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)
				|| payInfo == null) {
			CookieUtil.showToast(context, "用户名或密码不能为空",
					Toast.LENGTH_LONG);
			return;
		}
		if (userName.length() < 4 || password.length() < 4) {
			CookieUtil.showToast(context, "用户名或密码长度必须大于4位",
					Toast.LENGTH_LONG);
			return;
		}
		// The dialog is not cancelable; LoginResultHandler dismisses it when the worker thread
		// reports back.
		progressDialog = ProgressDialog
				.show(context, "", "正在登录....", true, false);
		NetworkConfig netConfig = new NetworkConfig(context);
		LoginThread loginThread = new LoginThread(loginResultHandler, userName,
				password, payInfo, netConfig, isRemeberPwd);
		loginThread.start();
	}

	/**
	 * Makes the login form the visible one and rebinds the shared widget fields to it, pre-filling
	 * the account and password from the saved cookies. It must run once for each inflated
	 * dialogView before the register or reset views are shown, because only here are the three
	 * layout fields looked up.
	 */
	final void showLoginView(Activity activity) {
		repwdLayout = (LinearLayout) dialogView
				.findViewById(ResourceLookup.getResourceId(activity, "id",
						"shzy_repwd_layout"));
		loginLayout = (LinearLayout) dialogView.findViewById(ResourceLookup
				.getResourceId(activity, "id", "shzy_login_layout"));
		registerLayout = (LinearLayout) dialogView.findViewById(ResourceLookup
				.getResourceId(activity, "id", "shzy_register_layout"));
		loginLayout.setVisibility(View.VISIBLE);
		registerLayout.setVisibility(View.GONE);
		repwdLayout.setVisibility(View.GONE);
		accountInput = (EditText) dialogView.findViewById(ResourceLookup
				.getResourceId(activity, "id", "shzy_login_account_number"));
		passwordInput = (EditText) dialogView.findViewById(ResourceLookup
				.getResourceId(activity, "id", "shzy_login_account_password"));
		String userName = CookieUtil.getCookie(activity, "username");
		Log.w("账号密码", userName);
		accountInput.setText(CookieUtil.getCookie(activity, "username"));
		passwordInput.setText(CookieUtil.getCookie(activity, "userpass"));

		rememberCheck = (CheckBox) dialogView.findViewById(ResourceLookup
				.getResourceId(activity, "id", "shzy_sdk_remenber_password"));
		resetPwdView = (TextView) dialogView.findViewById(ResourceLookup
				.getResourceId(activity, "id", "shzy_resetpwd"));
		registerButton = (Button) dialogView.findViewById(ResourceLookup
				.getResourceId(activity, "id", "shzy_sdk_registerbtn"));
		loginButton = (Button) dialogView.findViewById(ResourceLookup
				.getResourceId(activity, "id", "shzy_sdk_loginbtn"));
		// New listeners are attached on each switch; setOnClickListener and setOnKeyListener
		// replace the previous ones, so repeated switches do not stack handlers.
		loginButton.setOnClickListener(new LoginClickListener(this, activity));
		resetPwdView.setOnClickListener(new ForgetPwdClickListener(this,
				activity));
		registerButton.setOnClickListener(new ToRegisterClickListener(this,
				activity));
		dialogView.setOnKeyListener(new LoginBackKeyListener(this));
	}

	/**
	 * Uses the same validation as login. The worker's result goes to RegisterResultHandler, which
	 * logs the new account straight in.
	 */
	final void register(Context context, String userName, String password,
			boolean isRemeberPwd) {
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)
				|| payInfo == null) {
			CookieUtil.showToast(context, "用户名或密码不能为空",
					Toast.LENGTH_LONG);
			return;
		}
		if (userName.length() < 4 || password.length() < 4) {
			CookieUtil.showToast(context, "用户名或密码长度必须大于4位",
					Toast.LENGTH_LONG);
			return;
		}
		progressDialog = ProgressDialog
				.show(context, "", "正在注册....", true, false);
		NetworkConfig netConfig = new NetworkConfig(context);
		RegisterThread registerThread = new RegisterThread(registerResultHandler, userName,
				password, "", payInfo, netConfig, isRemeberPwd);
		registerThread.start();
	}

	/**
	 * Assumes showLoginView already ran on this dialogView. It repoints accountInput and
	 * passwordInput at the register form, so RegisterClickListener reads this form.
	 */
	final void showRegisterView(Activity activity) {
		loginLayout.setVisibility(View.GONE);
		registerLayout.setVisibility(View.VISIBLE);
		repwdLayout.setVisibility(View.GONE);
		accountInput = (EditText) dialogView.findViewById(ResourceLookup
				.getResourceId(activity, "id", "shzy_sdk_account_number"));
		passwordInput = (EditText) dialogView.findViewById(ResourceLookup
				.getResourceId(activity, "id", "shzy_sdk_account_password"));
		registerRememberCheck = (CheckBox) dialogView
				.findViewById(ResourceLookup.getResourceId(activity, "id",
						"shzy_sdk_remenber_password"));
		registerButton = (Button) dialogView.findViewById(ResourceLookup
				.getResourceId(activity, "id", "shzy_sdk_toregisterbtn"));
		autoLoginButton = (Button) dialogView.findViewById(ResourceLookup
				.getResourceId(activity, "id", "shzy_sdk_autobtn"));
		autoLoginButton.setOnClickListener(new AutoLoginClickListener(this,
				activity));
		returnButton = (Button) dialogView.findViewById(ResourceLookup
				.getResourceId(activity, "id", "shzy_sdk_return"));
		returnButton.setOnClickListener(new ToLoginClickListener(this,
				activity));
		registerButton.setOnClickListener(new RegisterClickListener(this,
				activity));
		dialogView.setOnKeyListener(new RegisterBackKeyListener(this));
	}

	/**
	 * Has the same precondition as showRegisterView. The account field is pre-filled with the
	 * saved username, and the three inputs become the shared fields that RepwdSubmitClickListener
	 * reads.
	 */
	final void showRepwdView(Activity activity) {
		loginLayout.setVisibility(View.GONE);
		registerLayout.setVisibility(View.GONE);
		repwdLayout.setVisibility(View.VISIBLE);
		accountInput = (EditText) dialogView.findViewById(ResourceLookup
				.getResourceId(activity, "id", "shzy_repwd_account_number"));
		passwordInput = (EditText) dialogView.findViewById(ResourceLookup
				.getResourceId(activity, "id", "shzy_repwd_account_password"));
		confirmPasswordInput = (EditText) dialogView
				.findViewById(ResourceLookup.getResourceId(activity, "id",
						"shzy_repwd_account_password1"));
		repwdButton = (Button) dialogView.findViewById(ResourceLookup
				.getResourceId(activity, "id", "shzy_repwdbtn"));
		returnButton = (Button) dialogView.findViewById(ResourceLookup
				.getResourceId(activity, "id", "shzy_repwd_return"));
		accountInput.setText(CookieUtil.getCookie(activity, "username"));
		returnButton.setOnClickListener(new RepwdReturnClickListener(this,
				activity));
		repwdButton.setOnClickListener(new RepwdSubmitClickListener(this,
				activity));
		dialogView.setOnKeyListener(new RepwdBackKeyListener(this));
	}

	/**
	 * Must come before show, which inflates with the inflater stored here. The notice fetch runs
	 * on its own thread and fills customQQ and noticeContent through noticeHandler. show copies
	 * whatever they hold at that moment, which is empty strings if the reply has not arrived.
	 */
	public void init(Activity activity) {
		this.activity = activity;
		layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		new Thread(new NoticeFetcher(this)).start();
	}

	/**
	 * Stores payInfo and callbackHandler in static fields that the result handlers read. It closes
	 * any earlier popup and inflates a fresh view on every call, so widget references from an
	 * earlier call no longer belong to the shown popup.
	 */
	public void show(Activity activity, PayInfo payInfo, Handler callbackHandler) {
		LoginManager.payInfo = payInfo;
		LoginManager.callbackHandler = callbackHandler;
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		dialogView = layoutInflater.inflate(ResourceLookup.getResourceId(
				activity, "layout", "shzy_sdk_login_register"), null);
		((TextView) dialogView.findViewById(ResourceLookup.getResourceId(
				activity, "id", "shzy_login_qq"))).setText(customQQ);
		((TextView) dialogView.findViewById(ResourceLookup.getResourceId(
				activity, "id", "shzy_reg_qq"))).setText(customQQ);
		((TextView) dialogView.findViewById(ResourceLookup.getResourceId(
				activity, "id", "shzy_game_notice0"))).setText(noticeContent);
		((TextView) dialogView.findViewById(ResourceLookup.getResourceId(
				activity, "id", "shzy_game_notice1"))).setText(noticeContent);
		popupWindow = new PopupWindow(dialogView,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The popup is focusable and the view can take focus in touch mode, so the view's key
		// listener receives the back key.
		popupWindow.setFocusable(true);
		dialogView.setFocusableInTouchMode(true);
		// Anchored to the decor view and shifted up by that view's full height, which lines the
		// popup's top up with the top of the activity window.
		popupWindow
				.showAsDropDown(
						activity.getWindow().getDecorView(),
						0,
						-activity.getWindow()
								.getDecorView().getHeight());
		showLoginView(activity);
	}

	/**
	 * Does no validation itself; RepwdSubmitClickListener checks lengths before calling. The
	 * worker reports to ResetPwdResultHandler.
	 */
	public void resetPassword(Context context, String username,
			String oldPassword, String newPassword) {
		progressDialog = ProgressDialog
				.show(context, "", "正在重置密码....", true, false);
		NetworkConfig netConfig = new NetworkConfig(context);
		ResetPasswordThread resetPasswordThread = new ResetPasswordThread(
				resetResultHandler, username, oldPassword, newPassword,
				netConfig);
		resetPasswordThread.start();
	}

	/**
	 * Ends an account call whose reply could not be read with the code and message of a call
	 * that got no reply.
	 */
	static void sendConnectError(Handler handler) {
		// The result handlers treat any code other than 1 as a failure and toast msg;
		// LoginResultHandler also forwards the failure to callbackHandler.
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("code", -2);// 响应失败
		bundle.putString("msg", "连接服务器错误");
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
