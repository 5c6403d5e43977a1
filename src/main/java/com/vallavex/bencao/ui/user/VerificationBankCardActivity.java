/*
 * Walks the user through binding a bank card using three panels shown in turn: a form for bank,
 * card number, name and phone, then SMS code entry, then a success panel. The send button only
 * validates the form locally and switches panels. The code is requested separately through
 * tv_get_msg, and sendSms starts a 30-second countdown that keeps that button disabled. Submitting
 * the code calls the presenter's addBank. The addBank view method shows the success panel when the
 * code is 1 and always posts true on the "Home5Fragment" LiveDataBus channel.
 */
package com.vallavex.bencao.ui.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavex.bencao.R;
import com.vallavex.bencao.tools.LiveDataBus;
import com.vallavex.bencao.tools.TimerHelper;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.VerificationBankCardPresenter;
import com.vallavex.bencao.view.RoundRelativeLayout;

import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ToastHelper;

/***
 * 验证银行卡
 */
public class VerificationBankCardActivity extends BaseMvpActivity<UserContract.VerificationBankCardView, VerificationBankCardPresenter> implements UserContract.VerificationBankCardView {


    /**
     * Stacked panels toggled only through visibility: l1 is the input form, l2 the code entry, l3
     * the success view.
     */
    private LinearLayout l1;
    private LinearLayout l2;
    private LinearLayout l3;
    private TextView tv_get_msg;
    private TextView tv_success;
    /**
     * Countdown behind the resend label. sendSms replaces it each time, and onDestroy destroys the
     * current one.
     */
    private TimerHelper timerHelper;
    public static void start(Context context) {
        Intent intent = new Intent(context, VerificationBankCardActivity.class);
        // The screen is launched only from inside the lambda given to doThingsWithLogin.
        UserManager.instance().doThingsWithLogin(context, () -> {
            context.startActivity(intent);
        });
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_verification_bank_card;
    }

    @Override
    protected void initView() {
        l1 = findViewById(R.id.ll1);
        l2 = findViewById(R.id.ll2);
        l3 = findViewById(R.id.ll3);
        // The inputs are locals captured by the listeners below, so their text is read at click
        // time and not at setup.
        EditText et_bank_card_type = findViewById(R.id.et_bank_card_type);
        EditText et_bank_card_id = findViewById(R.id.et_bank_card_id);
        EditText et_user_name = findViewById(R.id.et_user_name);
        EditText et_phone = findViewById(R.id.et_phone);
        EditText et_code = findViewById(R.id.et_code);
        TextView tv_phone = findViewById(R.id.tv_phone);




        RoundRelativeLayout rl_send = findViewById(R.id.rl_send);
        rl_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in screen order, and only the first empty one is reported
                // before returning.
                if("".equals(et_bank_card_type.getText().toString()) && et_bank_card_type.getText().toString().isEmpty()){
                    Toast.makeText(VerificationBankCardActivity.this,"请输入开户银行",Toast.LENGTH_SHORT).show();
                    return;
                }
                if("".equals(et_bank_card_id.getText().toString()) && et_bank_card_id.getText().toString().isEmpty()){
                    Toast.makeText(VerificationBankCardActivity.this,"请输入银行卡号",Toast.LENGTH_SHORT).show();
                    return;
                }
                if("".equals(et_user_name.getText().toString()) && et_user_name.getText().toString().isEmpty()){
                    Toast.makeText(VerificationBankCardActivity.this,"请输入姓名",Toast.LENGTH_SHORT).show();
                    return;
                }
                if("".equals(et_phone.getText().toString()) && et_phone.getText().toString().isEmpty()){
                    Toast.makeText(VerificationBankCardActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the length is checked here: a 10-character entry is refused, and any entry
                // of 11 or more characters passes.
                if(et_phone.getText().toString().length() < 11){
                    ToastHelper.show("请输入完整的手机号");
                    return;
                }
                // Switching to the code panel does not request an SMS by itself; that happens
                // through tv_get_msg.
                l1.setVisibility(View.GONE);
                l2.setVisibility(View.VISIBLE);
                tv_phone.setText("已发送至手机号 " + et_phone.getText().toString());

            }
        });
        RoundRelativeLayout rl_verifyMessage = findViewById(R.id.rl_verifyMessage);
        rl_verifyMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("".equals(et_code.getText().toString()) && et_code.getText().toString().isEmpty()){
                    Toast.makeText(VerificationBankCardActivity.this,"请输入短信验证码",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Submits the logged-in user's id, the bank, the name, the card number, the
                // literal "1" and the entered code; the phone field is not part of this call.
                getPresenter().addBank(UserManager.instance().getUserId(),et_bank_card_type.getText().toString(),
                        et_user_name.getText().toString(),et_bank_card_id.getText().toString(),  "1", et_code.getText().toString());
            }
        });
        tv_get_msg = findViewById(R.id.tv_get_msg);
        tv_get_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests a code for whatever phone text is current when tapped, without the
                // length check the send button applies.
                getPresenter().requestSendCaptcha(et_phone.getText().toString());
            }
        });
        tv_success = findViewById(R.id.tv_success);
        tv_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected VerificationBankCardPresenter createPresenter() {
        return new VerificationBankCardPresenter();
    }

    /**
     * Only code 1 switches to the success panel, and other codes leave the panels as they are. The
     * bus message is posted whatever the code.
     */
    @Override
    public void addBank(int code) {
        if(code == 1){
            l1.setVisibility(View.GONE);
            l2.setVisibility(View.GONE);
            l3.setVisibility(View.VISIBLE);
        }
        LiveDataBus.get().with( "Home5Fragment").postValue(true);
    }

    @Override
    public void sendSms() {
        // A new timer is created for each send. A time of 0 restores the original label and lets
        // it send again; other values show the remaining seconds.
        tv_get_msg.setEnabled(false);
        timerHelper = new TimerHelper();
        timerHelper.setOnTimerListener(new TimerHelper.OnTimerListener() {
            @Override
            public void timerListener(int time) {
                if (time == 0) {
                    tv_get_msg.setText("获取验证码");
                    tv_get_msg.setEnabled(true);
                } else {
                    tv_get_msg.setText(time + "s后重新获取");
                }
            }
        });
        // Counts down from 30, and each tick relabels tv_get_msg until it reaches 0.
        timerHelper.start(30);
    }

    /**
     * Destroys the timer from the latest sendSms, if one was ever created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerHelper != null) {
            timerHelper.destroy();
        }
    }
}
