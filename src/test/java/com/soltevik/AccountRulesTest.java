/*
 * Checks where the account screens refuse input and how the code button counts down. Each test
 * seeds the backend, reaches a screen through the app's own navigation, types into fields and
 * clicks. It then asserts the latest toast and how many requests of a kind reached the backend. A
 * request count of zero shows a check made on the device. A count of one, with the screen still
 * open, shows the server refused the input.
 */
package com.soltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.example.welloffconvenient.R;
import com.soltevik.activity.ChangePasswordActivity;
import com.soltevik.activity.ForgetPasswordActivity;
import com.soltevik.activity.MycenterDetailActivity;
import com.soltevik.activity.RegisterActivity;
import com.soltevik.activity.SettingActivity;
import com.soltevik.activity.SureIdCardActivity;
import com.soltevik.config.SoltevikApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The rules the account jobs rest on: the code countdown, refused inputs and the server's refusals. */
public class AccountRulesTest extends AccountTestBase {

	private static final String USER = "13900000002";
	private static final String PASSWORD = "secret2";

	/**
	 * An empty phone is refused before any validUser request. A valid phone starts the countdown
	 * on the same button. The regexes accept two neighbouring seconds, so the test holds whichever
	 * tick the label shows when idle() returns. 10 s later it reads 19 or 20. At 35 s in all, the
	 * countdown has ended and the default label is back.
	 */
	@Test
	public void codeCountdownRunsOnTheButtonThenEnds() {
		RegisterActivity register = openFromLoginForm(R.id.tv_register, RegisterActivity.class);

		click(register, R.id.button1);
		assertEquals("请先输入手机号码", toast());
		assertEquals(0, requests("api/validUser").size());
		type(register, R.id.et_user_name, "13700000004");
		click(register, R.id.button1);
		assertTrue(text(register, R.id.button1).matches("等待(29|30)秒\\.\\.\\."));
		// idleFor moves the paused main looper's clock forward and runs every tick posted within
		// that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(text(register, R.id.button1).matches("等待(19|20)秒\\.\\.\\."));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
		assertEquals("获取验证码", text(register, R.id.button1));
	}

	/**
	 * Checks run in order: a 10-digit phone, a 5-character password, a mismatched confirmation,
	 * then an empty code. None of them sends a register request. A wrong code is refused by the
	 * server, and info() shows the backend counted one failure. A phone already in use is refused
	 * at the code request.
	 */
	@Test
	public void registrationRefusesBadInputsWrongCodeAndUsedPhone() {
		account(USER, PASSWORD, "李四", 0, 0);
		RegisterActivity register = openFromLoginForm(R.id.tv_register, RegisterActivity.class);

		type(register, R.id.et_user_name, "1370000000");
		click(register, R.id.btn_register);
		assertEquals("手机号码格式不正确", toast());
		type(register, R.id.et_user_name, "13700000004");
		type(register, R.id.et_user_password, "12345");
		click(register, R.id.btn_register);
		assertEquals("密码长度小于6位!", toast());
		type(register, R.id.et_user_password, "123456");
		type(register, R.id.et_user_confirm_password, "1234567");
		click(register, R.id.btn_register);
		assertEquals("两次密码输入不一致!", toast());
		type(register, R.id.et_user_confirm_password, "123456");
		click(register, R.id.btn_register);
		assertEquals("手机验证码为空！", toast());
		assertEquals(0, requests("Api/register").size());

		type(register, R.id.et_user_msg, "000000");
		click(register, R.id.btn_register);
		assertEquals("验证码错误", toast());
		assertFalse(register.isFinishing());
		assertEquals("1", info("13700000004").get("fail").getAsString());

		type(register, R.id.et_user_name, USER);
		click(register, R.id.button1);
		assertEquals("该手机号已注册", toast());
		// The unchanged label shows that a refused phone never starts the countdown.
		assertEquals("获取验证码", text(register, R.id.button1));
	}

	@Test
	public void passwordResetRefusesUnknownPhoneAndWrongCode() {
		account(USER, PASSWORD, "李四", 0, 0);
		ForgetPasswordActivity forget = openFromLoginForm(R.id.tv_forgetpassword, ForgetPasswordActivity.class);

		type(forget, R.id.et_user_name, "13700000005");
		click(forget, R.id.button1);
		assertEquals("该手机号未注册", toast());
		type(forget, R.id.et_user_name, USER);
		click(forget, R.id.button1);
		// Picks whichever of the two six-digit values differs from the code the backend last sent,
		// so the code is surely wrong.
		type(forget, R.id.et_user_msg, sms(USER).equals("111111") ? "222222" : "111111");
		type(forget, R.id.et_user_password, "reset22");
		type(forget, R.id.et_user_confirm_password, "reset22");
		click(forget, R.id.btn_register);
		assertEquals("验证码错误", toast());
		assertFalse(forget.isFinishing());

		// home is still the HomeActivity that openFromLoginForm started. Signing in with the old
		// password proves the refused reset changed nothing.
		type(home, R.id.et_user_name, USER);
		type(home, R.id.et_user_password, PASSWORD);
		click(home, R.id.btn_login);
		assertTrue(SoltevikApplication.getInstance().isLogined());
	}

	@Test
	public void passwordChangeRefusesWrongOldPasswordAndMismatch() {
		account(USER, PASSWORD, "李四", 0, 0);
		ChangePasswordActivity change = open(settings(USER, PASSWORD), R.id.login_password, ChangePasswordActivity.class);

		type(change, R.id.old_password, "wrong11");
		type(change, R.id.new_password, "abcdef");
		type(change, R.id.confrim_password, "abcdef");
		click(change, R.id.btn_change_password);
		assertEquals("原密码错误", toast());
		type(change, R.id.old_password, PASSWORD);
		type(change, R.id.confrim_password, "abcdeg");
		click(change, R.id.btn_change_password);
		assertEquals("两次输入密码不一致，请重新输入", toast());
		// Only the wrong-old-password attempt reached the server. The mismatch was refused on the
		// device.
		assertEquals(1, requests("AccountApi/changePassword").size());
		assertFalse(change.isFinishing());
	}

	/**
	 * The account is seeded with an empty name. The three refusals on the identity screen must
	 * leave the app's current user's name unchanged. Across the two refused profile saves, exactly
	 * one setUserInfo request is recorded.
	 */
	@Test
	public void identityAndProfileRefuseMissingOrMalformedFields() {
		account(USER, PASSWORD, "", 0, 0);
		SettingActivity settings = settings(USER, PASSWORD);
		SureIdCardActivity identity = open(settings, R.id.idcard_true, SureIdCardActivity.class);

		click(identity, R.id.btn_sure_idcard);
		assertEquals("请填写你的真实姓名", toast());
		type(identity, R.id.et_user_name, "王五");
		click(identity, R.id.btn_sure_idcard);
		assertEquals("请填写你的身份证号码", toast());
		type(identity, R.id.et_user_idcard, "12345");
		click(identity, R.id.btn_sure_idcard);
		assertEquals("身份证号码格式不正确", toast());
		assertFalse(identity.isFinishing());
		assertEquals("", SoltevikApplication.getInstance().getNowUser().getName());

		MycenterDetailActivity profile = open(settings, R.id.personal_data, MycenterDetailActivity.class);
		type(profile, R.id.user_sex, "男的");
		click(profile, R.id.btn_change_user_message);
		assertEquals("请正确输入您的性别", toast());
		type(profile, R.id.user_sex, "男");
		type(profile, R.id.user_birthday, "");
		click(profile, R.id.btn_change_user_message);
		assertEquals("请输入您的生日", toast());
		assertEquals(1, requests("AccountApi/setUserInfo").size());
	}

	/**
	 * Setting the backend's version to "2.0" makes the app offer an update at start. Pressing the
	 * negative button must close the dialog and start no service.
	 */
	@Test
	public void updateLaterDismissesTheOffer() {
		test("version", "body", "2.0");
		startApp();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}
}
