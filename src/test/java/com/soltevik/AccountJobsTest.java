/*
 * Robolectric tests that drive whole account flows through the app's screens. The flows cover
 * registration and password reset with an SMS code, password change, sign-out, identity checks,
 * profile edits, daily sign-in points, avatar upload, update download and the letter station tabs.
 * Each test seeds data with helpers inherited from AccountTestBase and taps views by id. It then
 * checks toasts, finishing screens, started intents and the requests BackendServer recorded. Toast
 * texts and request paths are compared exactly, so changing them in the app breaks these tests.
 */
package com.soltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.example.welloffconvenient.R;
import com.google.gson.JsonObject;
import com.soltevik.activity.AddressManagementActivity;
import com.soltevik.activity.BankAddActivity;
import com.soltevik.activity.BankListActivity;
import com.soltevik.activity.ChangePasswordActivity;
import com.soltevik.activity.ForgetPasswordActivity;
import com.soltevik.activity.LeadingChineseBrakeActivity;
import com.soltevik.activity.LetterStationActivity;
import com.soltevik.activity.MycenterDetailActivity;
import com.soltevik.activity.RegisterActivity;
import com.soltevik.activity.SettingActivity;
import com.soltevik.activity.SureIdCardActivity;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.config.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

import standin.backend.BackendServer;

/** The account jobs, each driven from the launcher through the screens against the stand-in. */
public class AccountJobsTest extends AccountTestBase {

	/**
	 * Credentials for the account that most tests seed with account(...) before signing in.
	 */
	private static final String USER = "13900000002";
	private static final String PASSWORD = "secret2";

	@Test
	public void registerWithSmsCodeThenSignIn() {
		String phone = "13700000003";
		RegisterActivity register = openFromLoginForm(R.id.tv_register, RegisterActivity.class);

		type(register, R.id.et_user_name, phone);
		click(register, R.id.button1);
		// The countdown is read right after the tap, so it may show 30 or 29 seconds, depending on
		// whether a tick has already run.
		assertTrue(text(register, R.id.button1).matches("等待(29|30)秒\\.\\.\\."));
		// The code comes from sms(...) for the same number that requested it.
		type(register, R.id.et_user_msg, sms(phone));
		type(register, R.id.et_user_password, "newpass1");
		type(register, R.id.et_user_confirm_password, "newpass1");
		click(register, R.id.btn_register);
		assertEquals("注册成功！", toast());
		assertTrue(register.isFinishing());

		// Signing in on the home screen with the new credentials shows the account exists on the
		// server, not just in the form.
		type(home, R.id.et_user_name, phone);
		type(home, R.id.et_user_password, "newpass1");
		click(home, R.id.btn_login);
		assertTrue(shown(R.id.fragment_mycenter));
		assertEquals(phone, text(home, R.id.user_name));
	}

	@Test
	public void forgottenPasswordIsResetWithSmsCode() {
		account(USER, PASSWORD, "李四", 0, 0);
		ForgetPasswordActivity forget = openFromLoginForm(R.id.tv_forgetpassword, ForgetPasswordActivity.class);

		type(forget, R.id.et_user_name, USER);
		click(forget, R.id.button1);
		assertTrue(text(forget, R.id.button1).matches("等待(29|30)秒\\.\\.\\."));
		type(forget, R.id.et_user_msg, sms(USER));
		type(forget, R.id.et_user_password, "reset22");
		type(forget, R.id.et_user_confirm_password, "reset22");
		click(forget, R.id.btn_register);
		assertEquals("重置密码成功!", toast());
		assertTrue(forget.isFinishing());

		type(home, R.id.et_user_name, USER);
		type(home, R.id.et_user_password, PASSWORD);
		click(home, R.id.btn_login);
		// The old password is tried first and must fail, which shows the reset replaced it.
		assertEquals("用户名或密码错误", toast());
		type(home, R.id.et_user_password, "reset22");
		click(home, R.id.btn_login);
		assertTrue(shown(R.id.fragment_mycenter));
	}

	@Test
	public void changePasswordFromSettingsAndNextStartUsesIt() throws Exception {
		account(USER, PASSWORD, "李四", 0, 0);
		SettingActivity settings = settings(USER, PASSWORD);
		ChangePasswordActivity change = open(settings, R.id.login_password, ChangePasswordActivity.class);

		assertEquals(USER, text(change, R.id.mycenter_username));
		type(change, R.id.old_password, PASSWORD);
		type(change, R.id.new_password, "changed3");
		type(change, R.id.confrim_password, "changed3");
		click(change, R.id.btn_change_password);
		assertEquals("密码修改成功", toast());
		assertTrue(change.isFinishing());

		// On a restart the app signs in by itself, and the recorded login must carry the changed
		// password.
		restartApp();
		assertEquals("changed3", sent("Api/login").get("password"));
		assertTrue(SoltevikApplication.getInstance().isLogined());
	}

	@Test
	public void signOutFromSettings() throws Exception {
		account(USER, PASSWORD, "李四", 0, 0);
		SettingActivity settings = settings(USER, PASSWORD);

		click(settings, R.id.btn_logout);
		assertEquals("登出成功", toast());
		assertTrue(settings.isFinishing());
		assertFalse(SoltevikApplication.getInstance().isLogined());
		assertTrue(shown(R.id.fragment__hall));
		assertFalse(shown(R.id.fragment_mycenter));
		// Signing out also clears the password typed on the login form.
		assertEquals("", text(home, R.id.et_user_password));
		click(home, R.id.layout_mycenter_hall);
		assertTrue(shown(R.id.fragment_login));

		restartApp();
		// A single recorded login means the restart did not sign in again after the sign-out.
		assertEquals(1, requests("Api/login").size());
		assertFalse(SoltevikApplication.getInstance().isLogined());
	}

	@Test
	public void identityVerifiedFromSettingsLetsBankCardsBeAdded() {
		// The empty name leaves the account unverified, so the identity row opens its screen
		// instead of showing the already-verified toast.
		account(USER, PASSWORD, "", 0, 0);
		SettingActivity settings = settings(USER, PASSWORD);
		SureIdCardActivity identity = open(settings, R.id.idcard_true, SureIdCardActivity.class);

		type(identity, R.id.et_user_name, "王五");
		type(identity, R.id.et_user_idcard, "11010119900307123X");
		click(identity, R.id.btn_sure_idcard);
		assertEquals("恭喜您认证成功！", toast());
		assertTrue(identity.isFinishing());
		assertEquals("王五", info(USER).get("name").getAsString());
		assertEquals("11010119900307123X", info(USER).get("idNumber").getAsString());

		// A second tap on the identity row only shows a toast and starts no activity.
		click(settings, R.id.idcard_true);
		assertEquals("您已经认证过身份信息，如需修改请联系客服！", toast());
		assertNull(shadowOf(settings).getNextStartedActivity());
		BankListActivity banks = open(settings, R.id.bank_card, BankListActivity.class);
		// Adding a bank card is checked only up to the started intent.
		click(banks, R.id.ll_addbank);
		assertEquals(BankAddActivity.class.getName(),
				shadowOf(banks).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void profileIsSavedAndLoadsAgain() {
		account(USER, PASSWORD, "王五", 0, 0);
		SettingActivity settings = settings(USER, PASSWORD);
		MycenterDetailActivity profile = open(settings, R.id.personal_data, MycenterDetailActivity.class);

		assertEquals(USER, text(profile, R.id.mycenter_username));
		assertEquals(USER, text(profile, R.id.user_phone));
		assertEquals("王五", text(profile, R.id.usr_name));
		type(profile, R.id.user_sex, "女");
		type(profile, R.id.user_birthday, "1990-03-07");
		type(profile, R.id.user_qq, "10001");
		type(profile, R.id.user_email, "ww@example.com");
		click(profile, R.id.btn_change_user_message);
		assertEquals("修改成功", toast());
		assertTrue(profile.isFinishing());

		// Reopening the screen from settings reloads the profile, so the fields must show the
		// saved values.
		MycenterDetailActivity again = open(settings, R.id.personal_data, MycenterDetailActivity.class);
		assertEquals("女", text(again, R.id.user_sex));
		assertEquals("1990-03-07", text(again, R.id.user_birthday));
		assertEquals("10001", text(again, R.id.user_qq));
		assertEquals("ww@example.com", text(again, R.id.user_email));
		assertEquals("王五", text(again, R.id.usr_name));
	}

	@Test
	public void dailySignInAddsPointsOnceADay() {
		// The account starts at 80 points and one sign-in adds 5, so 85 must appear both on screen
		// and in the stored account.
		account(USER, PASSWORD, "王五", 0, 80);
		login(USER, PASSWORD);

		click(home, R.id.btn_sign);
		assertEquals("签到成功，成功获取5个积分！", toast());
		assertEquals("积分：85", text(home, R.id.user_credit));
		// A second tap on the same day is refused and leaves the count at 85.
		click(home, R.id.btn_sign);
		assertEquals("今天已经签到过了，明天再来吧", toast());
		assertEquals("积分：85", text(home, R.id.user_credit));
		assertEquals(85, info(USER).get("credit").getAsLong());
	}

	@Test
	public void avatarPickedCroppedUploadedAndShown() {
		account(USER, PASSWORD, "王五", 0, 0);
		login(USER, PASSWORD);

		click(home, R.id.face);
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("从相册选择", shadowOf(choose).getItems()[0].toString());
		assertEquals("拍照", shadowOf(choose).getItems()[1].toString());
		shadowOf(choose).clickOnItem(0);
		ShadowActivity.IntentForResult album = shadowOf(home).getNextStartedActivityForResult();
		// The request codes and actions for the album pick and the crop are compared exactly with
		// what the home screen starts.
		assertEquals(2106, album.requestCode);
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		// receiveResult feeds the picked image back to the activity, which must then start the
		// crop.
		shadowOf(home).receiveResult(album.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(2108, crop.requestCode);
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap cropped = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.GREEN);
		// The crop result carries the bitmap in the "data" extra, and idle() lets the upload and
		// the image load finish.
		shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		idle();

		JsonObject account = info(USER);
		List<BackendServer.Recorded> uploads = requests("api.app.example/Avatar/getPostFile");
		assertEquals(1, uploads.size());
		// The upload must target the account's own id and send the file field as myHead.png.
		assertTrue(uploads.get(0).url.endsWith("getPostFile?userID=" + account.get("id").getAsString()));
		assertTrue(uploads.get(0).form.get("file").startsWith("file:myHead.png:"));
		// The avatar name must change from the default. The new file is then fetched once and
		// shown at the cropped width of 120.
		assertFalse(account.get("avatar").getAsString().equals("default.png"));
		assertEquals(1, requests("jcrop/avatars/" + account.get("avatar").getAsString()).size());
		Bitmap shown = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.face)).getDrawable()).getBitmap();
		assertEquals(120, shown.getWidth());
	}

	@Test
	public void updateIsOfferedDownloadedAndInstallOffered() {
		// Seeds the version check with 2.0 so the app offers an update on start; external storage
		// must be mounted for the download.
		test("version", "body", "2.0");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		startApp();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件升级", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button only starts UpdateService. Robolectric does not run started services
		// by itself, so the test builds the service and runs one start command.
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
		idle();

		assertEquals(1, requests("http://download.app.example/phone/xkbm.apk").size());
		File apk = new File(Environment.getExternalStorageDirectory(), "Caixiang/WelloffConvenient.apk");
		// The file length of 22 bytes shows that the downloaded body was written to the file.
		assertEquals(22, apk.length());
		// After the download, the service offers installation through an ACTION_VIEW intent for
		// the APK file.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk), install.getData());
	}

	@Test
	public void letterStationOpensOnUnreadAndFollowsTabs() {
		account(USER, PASSWORD, "王五", 0, 0);
		login(USER, PASSWORD);
		// Position 6 of the personal-centre grid opens the letter station.
		tapMyGrid(6);
		LetterStationActivity letters = next(home, LetterStationActivity.class);
		ViewPager pages = (ViewPager) letters.findViewById(R.id.ls_vp);

		// Without a type extra the pager opens on page 1 with the unread tab checked. The tabs map
		// as read 0, unread 1 and all 2.
		assertEquals(1, pages.getCurrentItem());
		assertTrue(((RadioButton) letters.findViewById(R.id.letter_noread)).isChecked());
		click(letters, R.id.letter_all);
		assertEquals(2, pages.getCurrentItem());
		click(letters, R.id.letter_haveread);
		assertEquals(0, pages.getCurrentItem());
		// Turning the pager in code must move the tab check too, so tabs and pages stay linked in
		// both directions.
		pages.setCurrentItem(1);
		assertTrue(((RadioButton) letters.findViewById(R.id.letter_noread)).isChecked());
		click(letters, R.id.leftmenu_left_arrow);
		assertTrue(letters.isFinishing());

		// A type extra of 2 opens straight onto the all page with its tab checked.
		LetterStationActivity all = show(LetterStationActivity.class,
				new Intent(home, LetterStationActivity.class).putExtra("type", 2));
		assertEquals(2, ((ViewPager) all.findViewById(R.id.ls_vp)).getCurrentItem());
		assertTrue(((RadioButton) all.findViewById(R.id.letter_all)).isChecked());
	}

	@Test
	public void settingsRowsOpenTheirScreens() {
		account(USER, PASSWORD, "", 0, 0);
		SettingActivity settings = settings(USER, PASSWORD);

		assertStarts(settings, R.id.idcard_true, SureIdCardActivity.class);
		assertStarts(settings, R.id.bank_card, BankListActivity.class);
		assertStarts(settings, R.id.login_password, ChangePasswordActivity.class);
		assertStarts(settings, R.id.personal_data, MycenterDetailActivity.class);
		assertStarts(settings, R.id.personal_adress, AddressManagementActivity.class);
		assertTrue(screenText(show(AddressManagementActivity.class)).startsWith("收货地址\n"));
		// The pay-password row starts no activity.
		click(settings, R.id.pay_password);
		assertNull(shadowOf(settings).getNextStartedActivity());
		click(settings, R.id.btn_back);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void screensNothingStartsOpenWithTheirLayouts() {
		// The screen's text must begin with its title on a line of its own.
		assertTrue(screenText(show(LeadingChineseBrakeActivity.class)).startsWith("龙头凤尾\n"));
	}

	/**
	 * Clicks the row, then compares the next started activity by class name. A missing intent
	 * becomes null, so the test fails with an assertion rather than an exception.
	 */
	private static void assertStarts(Activity from, int row, Class<? extends Activity> screen) {
		click(from, row);
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
	}
}
