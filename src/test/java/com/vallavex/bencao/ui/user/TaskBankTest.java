/*
 * Robolectric tests for the task list, reward records, bank cards, withdrawal, account opening and
 * the share-ratio screen. Each test gets a server from TestSupport.server and a logged-in uid
 * before it starts. doTask and user post straight to the server, to create task progress and
 * rewards and to read back the stored profile. View interaction goes through static helpers taken
 * from AccountTest and GrassTest. Two tests change process-wide state, a LiveDataBus observer set
 * and the RxJava io scheduler handler, and undo it in a finally block so later tests see the
 * defaults.
 */
package com.vallavex.bencao.ui.user;

import static com.vallavex.bencao.TestSupport.waitFor;
import static com.vallavex.bencao.ui.account.AccountTest.click;
import static com.vallavex.bencao.ui.account.AccountTest.open;
import static com.vallavex.bencao.ui.account.AccountTest.row;
import static com.vallavex.bencao.ui.account.AccountTest.started;
import static com.vallavex.bencao.ui.account.AccountTest.type;
import static com.vallavex.bencao.ui.grass.GrassTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavex.bencao.R;
import com.vallavex.bencao.TestSupport;
import com.vallavex.bencao.tools.LiveDataBus;
import com.vallavex.bencao.tools.TimerHelper;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.home.MainActivity;
import com.vallavex.bencao.ui.hospital.FindDoctorActivity;
import com.vallavex.bencao.ui.news.NewsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import stubserver.StubServer;

/** Issue 12: tasks, rewards, bank cards, withdrawal, account binding and the share ratio. */
@RunWith(RobolectricTestRunner.class)
public class TaskBankTest {
    /**
     * Kept so a test can read the last SMS code the server issued for a phone.
     */
    private StubServer server;
    /**
     * Logged-in user id, sent in every direct request body.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        uid = TestSupport.login();
    }

    private void doTask(int adId) throws Exception {
        // Records one completion of the task with this ad id for the logged-in user.
        TestSupport.post("do_task", new JSONObject().put("uid", uid).put("ad_id", adId));
    }

    private JSONObject user() throws Exception {
        return TestSupport.post("information", new JSONObject().put("uid", uid)).getJSONObject("data");
    }

    private static int rows(RecyclerView rv) {
        // Adapter count, so rows not yet laid out are counted too.
        return rv.getAdapter().getItemCount();
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void taskListShowsProgressAndGoesByAdId() throws Exception {
        // One completion of ad id 5 shows on the fifth row (index 4) as 1 of 10.
        doTask(5);
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        RecyclerView rv = tasks.findViewById(R.id.rv_task);
        assertTrue(waitFor(() -> rows(rv) == 7));
        View read = row(rv, 4);
        assertEquals("1", text(read, R.id.tv_current));
        assertEquals("10", text(read, R.id.tv_max));
        assertEquals(1, ((ProgressBar) read.findViewById(R.id.progress_bar)).getProgress());
        assertEquals("去完成", text(read, R.id.tv_go));

        List<String> went = new ArrayList<>();
        List<String> keys = Arrays.asList("postMoments", "commentOnMoments", "likeMoments", "materiaMedicaDetails");
        // Some go buttons post on a LiveDataBus key instead of starting an activity. Observers on
        // those keys record such taps in the same list as started activities, so one list holds
        // the order.
        List<Observer<Object>> observers = new ArrayList<>();
        for (String key : keys) {
            Observer<Object> o = v -> went.add(key);
            observers.add(o);
            LiveDataBus.get().with(key).observeForever(o);
        }
        // observeForever keeps an observer until it is removed, so the finally block detaches them
        // even if a click throws.
        try {
            for (int i = 0; i < 7; i++) {
                row(rv, i).findViewById(R.id.tv_go).performClick();
                // Runs what the click posted to the main looper before the started intent is read.
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(tasks).getNextStartedActivity();
                // A null intent means the tap went through the bus.
                if (next != null) went.add(next.getComponent().getClassName());
            }
        } finally {
            for (int i = 0; i < keys.size(); i++) LiveDataBus.get().with(keys.get(i)).removeObserver(observers.get(i));
        }
        // Rows in order: three bus events, two rows that open NewsActivity, one bus event, then
        // FindDoctorActivity.
        assertEquals(Arrays.asList("postMoments", "commentOnMoments", "likeMoments", NewsActivity.class.getName(),
                NewsActivity.class.getName(), "materiaMedicaDetails", FindDoctorActivity.class.getName()), went);
        assertTrue(tasks.isFinishing());
    }

    @Test
    public void rewardsListOwnRecordsWithTotal() throws Exception {
        // Two completions, of ad ids 4 and 7, give two reward records.
        doTask(4);
        doTask(7);
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class).setup().get();
        RecyclerView rv = reward.findViewById(R.id.rv_integral);
        assertTrue(waitFor(() -> rows(rv) == 2));
        // The header shows the total of those records.
        assertEquals("7", ((TextView) reward.findViewById(R.id.tv_integral)).getText().toString());
        // Compared as sets, so the order of the two rows does not matter.
        TreeSet<String> remarks = new TreeSet<>(Arrays.asList(text(row(rv, 0), R.id.tv_title), text(row(rv, 1), R.id.tv_title)));
        assertEquals(new TreeSet<>(Arrays.asList("评论资讯", "浏览医生详情")), remarks);
    }

    @Test
    public void bankCardAddedInThreeStepsIsListedOnce() throws Exception {
        // The controller is kept to take BankCardActivity through a pause-to-resume cycle later.
        ActivityController<BankCardActivity> controller = Robolectric.buildActivity(BankCardActivity.class).setup();
        BankCardActivity cards = controller.get();
        click(cards, R.id.rl_add_bank);
        VerificationBankCardActivity verify = open(started(cards), VerificationBankCardActivity.class);
        // The verification step has to use the logged-in user's own phone, since the code is read
        // back for that number.
        String phone = UserManager.instance().getUserBean().getPhone();
        type(verify, R.id.et_bank_card_type, "中国建设银行");
        type(verify, R.id.et_bank_card_id, "6217000012345678");
        type(verify, R.id.et_user_name, "张三");
        type(verify, R.id.et_phone, phone);
        click(verify, R.id.rl_send);
        // The first step's button reveals the second section, ll2.
        assertEquals(View.VISIBLE, verify.findViewById(R.id.ll2).getVisibility());
        click(verify, R.id.tv_get_msg);
        // Requesting a code shows exactly one toast once the request returns.
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 1));
        // The code comes from the server's record of the last SMS it sent to this phone.
        type(verify, R.id.et_code, server.lastSmsCode(phone));
        click(verify, R.id.rl_verifyMessage);
        // A correct code reveals the third section, ll3.
        assertTrue(waitFor(() -> verify.findViewById(R.id.ll3).getVisibility() == View.VISIBLE));
        click(verify, R.id.tv_success);
        assertTrue(verify.isFinishing());

        // Stopping and restarting the list screen makes it reload, and the new card shows.
        controller.pause().stop().restart().start().resume();
        RecyclerView rv = cards.findViewById(R.id.rv_bank_card);
        assertTrue(waitFor(() -> rows(rv) == 1));
        // The card row shows the last four digits, here 5678 of 6216600000000001's neighbour
        // 6217000012345678.
        assertEquals("5678", text(row(rv, 0), R.id.tv_bank_card_id));
    }

    /** The code label's timer: resumed twice after one pause, it still ticks once a second. */
    @Test
    public void timerResumedTwiceTicksOnceASecond() {
        List<Integer> ticks = new ArrayList<>();
        TimerHelper timer = new TimerHelper();
        timer.setOnTimerListener(ticks::add);
        timer.start(5);
        // Lets start deliver what it posts at once before the pause.
        shadowOf(Looper.getMainLooper()).idle();
        timer.pause();
        timer.resume();
        // The second resume comes while the timer is already running.
        timer.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The whole list is compared, so any tick from a second timer started by the double resume
        // would show as an extra value.
        assertEquals(Arrays.asList(4, 3, 2), ticks);
    }

    @Test
    public void bankCardsShowOnceOnFirstOpen() throws Exception {
        // Binds one card directly on the server, so the list starts with exactly one.
        TestSupport.post("bindingBank", new JSONObject().put("uid", uid).put("bank_name", "中国银行")
                .put("open_name", "李四").put("bank_number", "6216600000000001"));
        // Requests run on the calling thread, so setup returns after the first open sent them all.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class).setup().get();
            // Counts the request lines that the HTTP logger wrote for get_bank_list: one open must
            // send exactly one.
            assertEquals(1, ShadowLog.getLogsForTag("HttpLogger").stream()
                    .filter(l -> l.msg.startsWith("--> POST") && l.msg.contains("/get_bank_list")).count());
            RecyclerView rv = cards.findViewById(R.id.rv_bank_card);
            assertTrue(waitFor(() -> rows(rv) > 0));
            // One bound card gives one row, not one per request.
            assertEquals(1, rows(rv));
        } finally {
            // A null handler puts back RxJava's default io scheduler for later tests.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    @Test
    public void emptyBankNameHasItsOwnMessage() {
        VerificationBankCardActivity verify = Robolectric.buildActivity(VerificationBankCardActivity.class).setup().get();
        // With every field empty, the first check to fail is the bank name.
        click(verify, R.id.rl_send);
        assertEquals("请输入开户银行", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawLowersScoreOnMineTab() throws Exception {
        // ad id 1 gives a score of 10, shown on the mine tab.
        doTask(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // radioButton4 switches MainActivity to the mine tab.
        click(main, R.id.radioButton4);
        TextView score = main.findViewById(R.id.text_score);
        assertTrue(waitFor(() -> "10".equals(score.getText().toString())));
        click(main, R.id.ly_get_money);
        WithdrawActivity withdraw = open(started(main), WithdrawActivity.class);
        // Withdrawing 4 of 10 leaves 6.
        type(withdraw, R.id.money_et, "4");
        click(withdraw, R.id.wishdraw_tv);
        assertTrue(waitFor(withdraw::isFinishing));
        // The mine tab updates its score without being reopened.
        assertTrue(waitFor(() -> "6".equals(score.getText().toString())));
        // Not in a finally block: a failed assertion above leaves the activity alive.
        controller.destroy();
    }

    @Test
    public void openAccountBindsAccount() throws Exception {
        // A plain Activity is enough as host, since start only needs something to start from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OpenAccountActivity.start(host, false, "", "", "");
        OpenAccountActivity account = open(started(host), OpenAccountActivity.class);
        type(account, R.id.et_user_name, "王五");
        type(account, R.id.et_bank_card, "6222020000000002");
        type(account, R.id.et_bank, "中国工商银行");
        click(account, R.id.ly_begin_account);
        assertTrue(waitFor(account::isFinishing));
        // Each user() call makes a new profile request; the bank number and the account name are
        // both checked against what the server stored.
        assertEquals("6222020000000002", user().getString("bank_number"));
        assertEquals("王五", user().getString("open_name"));
    }

    @Test
    public void ratioAcceptsUpTo20AndRefuses21() {
        ProportionActivity ratio = Robolectric.buildActivity(ProportionActivity.class).setup().get();
        // Values are entered in turn on the same screen: 0 and 20 are accepted, 21 is refused.
        for (String value : new String[]{"0", "20", "21"}) {
            type(ratio, R.id.et_input, value);
            click(ratio, R.id.rl_determine);
        }
        assertEquals("最高比例不能超过20%", ShadowToast.getTextOfLatestToast());
        // The screen shows nothing on success: it logs the answer's code.
        assertTrue(waitFor(() -> count("当前code:") == 2));
        assertEquals(2, count("当前用户id:"));
    }

    private static long count(String prefix) {
        // Reads the app's log lines tagged "xcy" that start with the prefix.
        return ShadowLog.getLogsForTag("xcy").stream().filter(l -> l.msg.startsWith(prefix)).count();
    }
}
