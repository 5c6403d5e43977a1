/*
 * Lets a logged-in user enter an amount to withdraw and submit it to the presenter. start passes
 * the available amount and a bank-card id as string extras, and initView reads both back. The
 * amount is shown as the available balance and is also what the "all" button fills in. The submit
 * view stays disabled until the text field holds something other than spaces. A click sends the
 * trimmed text to the presenter's getToMoney, and on success the activity posts a GetMoneyEvent
 * and finishes.
 */
package com.vallavex.bencao.ui.user;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.event.GetMoneyEvent;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.WithdrawPresenter;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.privirix.core.base.mvp.BaseMvpActivity;

public class WithdrawActivity extends BaseMvpActivity<UserContract.WithdrawView, WithdrawPresenter>
        implements UserContract.WithdrawView {

    @BindView(R.id.wishdraw_tv)
    TextView wishdraw_tv;
    @BindView(R.id.money_et)
    EditText money_et;
    @BindView(R.id.promobt_tv)
    TextView promobt_tv;
    @BindView(R.id.text_id)
    TextView text_id;
    /**
     * Available amount as a string from the intent; an empty extra becomes "0".
     */
    private String money;


    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_with_draw;
    }

    /**
     * Both extras are read back in initView; the intent is started only inside the callback passed
     * to doThingsWithLogin.
     */
    public static void start(Context mContext, String money, String peoId) {
        Intent intent = new Intent(mContext, WithdrawActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("peoId", peoId);
        UserManager.instance().doThingsWithLogin(mContext, () -> mContext.startActivity(intent));
    }

    @Override
    protected WithdrawPresenter createPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        Log.e("xcy", "当前传递的金额:" + getIntent().getStringExtra("money"));
        // For example, an empty money extra gives the label "可提现金额0元" and makes the "all" button
        // fill in "0".
        money = getIntent().getStringExtra("money").isEmpty() ? "0" : getIntent().getStringExtra("money");
        String peoId = getIntent().getStringExtra("peoId");
        // An empty card id shows the bind-card prompt both as a toast and in the id label.
        if ("".equals(peoId) || peoId.isEmpty()) {
            Toast.makeText(this, "请先绑定银行卡", Toast.LENGTH_LONG).show();
            text_id.setText("请先绑定银行卡");
        } else {
            text_id.setText(peoId);
        }
        // Disabled to begin with because the field starts empty; the watcher below switches it on
        // once there is input.
        wishdraw_tv.setEnabled(false);
        money_et.addTextChangedListener(tx);
        promobt_tv.setText("可提现金额" + money + "元");

    }

    // 有输入金额时才允许提现
    TextWatcher tx = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Trimming means input made only of spaces keeps the button disabled; the background
            // is swapped along with the enabled state.
            if (editable.toString().trim().length() > 0) {
                wishdraw_tv.setEnabled(true);
                wishdraw_tv.setBackgroundResource(R.drawable.bg_blue_22);
            } else {
                wishdraw_tv.setBackgroundResource(R.drawable.bg_hui_22);
                wishdraw_tv.setEnabled(false);
            }
        }
    };

    @OnClick(R.id.all_wishdraw)
    void initEventAllMoney() {
        // setText fires the watcher, so filling in the full amount also enables the submit view,
        // unless the amount is an empty string.
        money_et.setText(money);
    }

    @OnClick(R.id.wishdraw_tv)
    void initEventWithdrawTv() {
        Log.e("xcy", "点击");
        // Sends the trimmed text, so an input of " 12.50 " arrives as "12.50".
        getPresenter().getToMoney(money_et.getText().toString().trim());
    }

    /**
     * Compares two decimal strings by value, so "1.0" and "1.00" give 0, and "2" compared with
     * "10" gives -1.
     */
    private int compareTo(String param1, String param2) {
        // The BigDecimal constructor throws NumberFormatException for text that is not a number,
        // such as an empty string.
        BigDecimal bd1 = new BigDecimal(param1);
        BigDecimal bd2 = new BigDecimal(param2);
        int i = bd1.compareTo(bd2);
        if (1 == i) {
            return 1;
        } else if (i == 0) {
            return 0;
        } else if (-1 == i) {
            return -1;
        } else {
            return 2;
        }
    }

    @Override
    public void onGotoMoneySuccess() {
        // Posts on the default EventBus for any subscriber before closing the screen.
        EventBus.getDefault().post(new GetMoneyEvent());
        finish();
    }
}
