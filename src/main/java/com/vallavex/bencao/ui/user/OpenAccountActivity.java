/*
 * Screen for entering, or just showing, the account holder, card number and bank used for an
 * account binding. The caller passes isOpen and the existing bank details as extras. When isOpen
 * is true, initView fills the fields and disables the inputs and the submit row; otherwise
 * everything stays editable. Tapping the submit row hands the three entered values to
 * OpenAccountPresenter, and on success onOpenAccountSuccess posts a BindAccountEvent on EventBus
 * and closes the screen.
 */
package com.vallavex.bencao.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.event.BindAccountEvent;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.OpenAccountPresenter;

import org.greenrobot.eventbus.EventBus;
import org.privirix.core.base.mvp.BaseMvpActivity;

public class OpenAccountActivity extends BaseMvpActivity<UserContract.OpenAccountView, OpenAccountPresenter> implements  UserContract.OpenAccountView{
    @BindView(R.id.ly_begin_account) LinearLayout ly_begin_account;//开户按钮
    @BindView(R.id.text_user_bind) TextView text_user_bind;//绑定字体

    @BindView(R.id.et_user_name) EditText et_user_name;//开户人
    @BindView(R.id.et_bank_card) EditText et_bank_card;//开户卡号
    @BindView(R.id.et_bank) EditText et_bank;//开户银行

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_open_account;
    }
    /**
     * The extra keys here must match those read in initView. This entry opens the screen only
     * through UserManager.doThingsWithLogin.
     */
    public static void start(Context context,boolean isOpen,String bankName,String bankUserId,String bankUserName) {
        Intent intent = new Intent(context, OpenAccountActivity.class);
        intent.putExtra("isOpen", isOpen);
        intent.putExtra("bankName", bankName);
        intent.putExtra("bankUserId", bankUserId);
        intent.putExtra("bankUserName", bankUserName);
        UserManager.instance().doThingsWithLogin(context, () -> context.startActivity(intent));
    }

    @Override
    protected OpenAccountPresenter createPresenter() {
        return new OpenAccountPresenter();
    }
    @Override
    protected void initView() {
        requestTranslucentStatusBar(Color.TRANSPARENT, false);
        String bankName = getIntent().getStringExtra("bankName");
        String bankUserId = getIntent().getStringExtra("bankUserId");
        String bankUserName = getIntent().getStringExtra("bankUserName");
        // A missing isOpen extra defaults to false, so a launch without it gives the editable
        // form.
        boolean isOpen=getIntent().getBooleanExtra("isOpen",false);
        if (isOpen){
            // A disabled view does not fire its click listener, so an already bound account cannot
            // be submitted again from this screen.
            ly_begin_account.setEnabled(false);
            et_user_name.setEnabled(false);
            et_bank_card.setEnabled(false);
            et_bank.setEnabled(false);

            // The label is set to "已绑定" (bound) and the stored bank, card and holder values fill
            // the locked fields.
            text_user_bind.setText("已绑定");
            et_bank.setText(bankName);
            et_bank_card.setText(bankUserId);
            et_user_name.setText(bankUserName);


        }else {
            et_user_name.setEnabled(true);
            et_bank_card.setEnabled(true);
            et_bank.setEnabled(true);
            ly_begin_account.setEnabled(true);


        }
    }

    @Override
    protected void initData() {


    }

    @OnClick(R.id.ly_begin_account)void  initEventAccount(){
        // Values go to the presenter in the order holder name, card number, bank; the name and
        // bank are trimmed but the card text is passed as typed.
        getPresenter().openAccount(et_user_name.getText().toString().trim(),
                et_bank_card.getText().toString(),et_bank.getText().toString().trim());


    }

    @Override
    public void onOpenAccountSuccess() {
        // The event is posted before finish so any EventBus subscriber learns of the binding; this
        // screen then closes without showing a result itself.
        EventBus.getDefault().post(new BindAccountEvent());
        finish();
    }
}
