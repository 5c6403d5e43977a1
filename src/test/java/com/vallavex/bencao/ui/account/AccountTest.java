/*
 * Robolectric tests that drive the account screens through their views against the TestSupport
 * server. They check the server's stored user, UserManager, toasts and started intents. Shared
 * static helpers set text, click and then idle the main looper, wait for the next started intent,
 * and build the activity an intent names after checking its class. setUp logs out before each
 * test, so every flow begins with no user.
 */
package com.vallavex.bencao.ui.account;

import static com.vallavex.bencao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavex.bencao.R;
import com.vallavex.bencao.TestSupport;
import com.vallavex.bencao.event.MyLoginSuccessEvent;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.home.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** Issue 6: register with the survey, log in, wrong password, reset password, input checks. The
 * static helpers also serve ui.user.TaskBankTest and ui.hospital.HospitalTest. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StubServer server;
    /**
     * Counted only while loginStoresUserAndPostsEvent has this instance registered on the
     * EventBus.
     */
    private int loginEvents;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.logout();
    }

    @Subscribe
    public void onEvent(MyLoginSuccessEvent event) {
        loginEvents++;
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the main-thread work the click posted, so its immediate effects are visible
        // on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent started(Activity a) {
        // A one-element array lets the lambda store its result. Each getNextStartedActivity call
        // takes one intent off the queue.
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        return next[0];
    }

    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        // A flow that starts the wrong screen fails here, before anything is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Row n of a list, once it is there. */
    public static View row(RecyclerView rv, int n) {
        // Rows appear only after the adapter is filled and laid out, hence the wait.
        assertTrue(waitFor(() -> rv.findViewHolderForAdapterPosition(n) != null));
        return rv.findViewHolderForAdapterPosition(n).itemView;
    }

    /** Taps row n of the screen's recyclerView once the rows are there. */
    static void tapRow(Activity a, int n) {
        row(a.findViewById(R.id.recyclerView), n).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null intent gives a plain start. The reset-password test passes the intent it received
     * instead.
     */
    static LoginActivity login(Intent intent, String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPassword, password);
        click(login, R.id.tvLogin);
        return login;
    }

    @Test
    public void registerThenSurveyEndsOnMain() throws Exception {
        // A nanoTime ending in 123456789 gives 23456789 and the phone number 13723456789.
        String phone = String.format("137%08d", System.nanoTime() % 100000000L);
        // Granted, so that MainActivity starts no permission screen among the survey's screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The controller is kept so the mine tab can be read at the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.radioButton4);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.etPhone, phone);
        click(register, R.id.tvCaptcha);
        // Waits until the server has recorded a code for this phone, then types it in.
        assertTrue(waitFor(() -> server.lastSmsCode(phone) != null));
        type(register, R.id.etCaptcha, server.lastSmsCode(phone));
        type(register, R.id.etPassword, "123456");
        type(register, R.id.etPasswordAgain, "123456");
        click(register, R.id.tvRegister);

        InvestigateGenderActivity gender = open(started(register), InvestigateGenderActivity.class);
        // Registration finishes itself once it starts the gender screen.
        assertTrue(register.isFinishing());
        // Read after registration, which has already logged the user in.
        String uid = UserManager.instance().getUserId();
        tapRow(gender, 1);
        click(gender, R.id.tvNextStep);
        InvestigateAgeActivity age = open(started(gender), InvestigateAgeActivity.class);
        tapRow(age, 1);
        click(age, R.id.tvNextStep);
        InvestigatePurposeActivity purpose = open(started(age), InvestigatePurposeActivity.class);
        tapRow(purpose, 0);
        tapRow(purpose, 2);
        click(purpose, R.id.tvWelcome);
        assertEquals(MainActivity.class.getName(), started(purpose).getComponent().getClassName());

        // Reads the stored answers back from the server.
        JSONObject user = TestSupport.post("information", new JSONObject().put("uid", uid)).getJSONObject("data");
        assertEquals(phone, user.getString("phone"));
        assertEquals("男", user.getString("sex"));
        assertEquals("18-25", user.getString("age"));
        JSONArray like = user.getJSONArray("like");
        StringBuilder chosen = new StringBuilder();
        for (int i = 0; i < like.length(); i++) {
            if (like.getJSONObject(i).getBoolean("ok")) chosen.append(like.getJSONObject(i).getString("id"));
        }
        // Purpose rows 0 and 2 must come back as the ids "1" and "3", concatenated in list order.
        assertEquals("13", chosen.toString());
        // The mine tab hears the login that registration makes and shows the new user's code.
        TextView code = main.get().findViewById(R.id.text_recommond_code);
        // Waits until the label matches the recommend code the server holds for the new user.
        assertTrue(waitFor(() -> ("推荐码：" + user.optString("recommend")).equals(code.getText().toString())));
        main.destroy();
    }

    @Test
    public void loginStoresUserAndPostsEvent() throws Exception {
        String phone = TestSupport.registerUser();
        // Registered before login so the event is counted, and unregistered in finally so no other
        // test is affected.
        EventBus.getDefault().register(this);
        try {
            LoginActivity login = login(null, phone, "123456");
            // A successful login finishes LoginActivity.
            assertTrue(waitFor(login::isFinishing));
            assertTrue(UserManager.instance().isLogin());
            assertEquals(phone, UserManager.instance().getUserBean().getPhone());
            // Exactly one event per login.
            assertEquals(1, loginEvents);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        String phone = TestSupport.registerUser();
        // Fetches the server's message for a wrong password first, so the test does not hard-code
        // it.
        String msg = TestSupport.post("login", new JSONObject().put("account", phone).put("pwd", "000000")).getString("msg");
        LoginActivity login = login(null, phone, "000000");
        assertTrue(waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(UserManager.instance().isLogin());
        // On failure the screen stays open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetPasswordThenLogin() throws Exception {
        String phone = TestSupport.registerUser();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.etPhone, phone);
        click(forget, R.id.tvCaptcha);
        // The first toast shows that the code request was answered, so the server has a code to
        // type in.
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 1));
        type(forget, R.id.etCaptcha, server.lastSmsCode(phone));
        type(forget, R.id.etPassword, "654321");
        type(forget, R.id.etPasswordAgain, "654321");
        click(forget, R.id.tvConfirm);

        // After confirming, the next screen must be login, and its intent is passed to the login
        // helper.
        Intent next = started(forget);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = login(next, phone, "654321");
        assertTrue(waitFor(login::isFinishing));
        assertTrue(UserManager.instance().isLogin());
    }

    @Test
    public void codeCanBeAskedAgainOnceTheCountdownEnds() throws Exception {
        String phone = TestSupport.registerUser();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        TextView label = forget.findViewById(R.id.tvCaptcha);
        type(forget, R.id.etPhone, phone);
        click(forget, R.id.tvCaptcha);
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 1));
        // Runs 61 s of looper time, past the countdown, which restores the label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", label.getText().toString());
        click(forget, R.id.tvCaptcha);
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second after the second request the label reads 59s, so the countdown restarted from
        // 60.
        assertEquals("59s", label.getText().toString());
    }

    @Test
    public void emptyPhoneSendsNothing() {
        // The phone field is left empty, so only the input check can respond.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.tvCaptcha);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // The presenter shows its loading dialog before any request.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
