/*
 * Lets a logged-in user set a percentage: the typed text must be a whole number no greater than
 * 20, and it is sent with the user id to ProportionPresenter.agentPercent. Views are found by id
 * in initView rather than bound. The only result handling is logging the code that comes back
 * through agentPercent.
 */
package com.vallavex.bencao.ui.user;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.vallavex.bencao.R;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.ProportionPresenter;
import com.vallavex.bencao.view.RoundRelativeLayout;

import org.privirix.core.base.mvp.BaseMvpActivity;

public class ProportionActivity extends BaseMvpActivity<UserContract.ProportionView, ProportionPresenter> implements UserContract.ProportionView {
    RoundRelativeLayout rl_determine;
    EditText et_input;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_proportion;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ProportionActivity.class);
        // The intent is started only inside the doThingsWithLogin callback, so the screen opens
        // only through that login path.
        UserManager.instance().doThingsWithLogin(context, () -> context.startActivity(intent));
    }

    @Override
    protected void initView() {
        rl_determine = findViewById(R.id.rl_determine);
        et_input = findViewById(R.id.et_input);
        rl_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Empty input is refused with a toast ("比例不能为空!", the ratio cannot be empty)
                    // before any parsing happens.
                    if ("".equals(et_input.getText().toString())||et_input.getText().toString().isEmpty()){
                        Toast.makeText(ProportionActivity.this, "比例不能为空!", Toast.LENGTH_SHORT).show();
                        return;

                    }
                    // Non-numeric text, or text outside the int range, throws here, and the catch
                    // below says so.
                    int input = Integer.parseInt(et_input.getText().toString());
                    // Only the upper bound is checked: 21 is refused, while 0 and negatives such
                    // as -5 go on to the presenter.
                    if (input > 20) {
                        Toast.makeText(ProportionActivity.this, "最高比例不能超过20%", Toast.LENGTH_SHORT).show();
                    } else {
                        // The value is rebuilt from the parsed int, so input such as "05" or "+5"
                        // is sent as "5".
                        getPresenter().agentPercent(UserManager.instance().getUserId(), String.valueOf(input));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in the block, parse failures included, ends in the same toast
                    // asking for a correct ratio.
                    Toast.makeText(ProportionActivity.this, "请输入正确的比例", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected ProportionPresenter createPresenter() {
        return new ProportionPresenter();
    }

    @Override
    public void agentPercent(int code) {
        // The result code is only logged; the screen stays open whatever the code is.
        Log.e("xcy", "当前code:" + code);
    }
}
