/*
 * Edits the nickname in a single text field and returns it through the activity result. start
 * prefills the field with the current nickname. tvSave trims the input, rejects an empty result
 * with a toast, and otherwise finishes with RESULT_OK carrying the trimmed text. handleResult then
 * reads that text and passes it to a ResultCallback.
 */
package com.vallavex.bencao.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;

import org.privirix.core.base.BaseActivity;
import org.privirix.core.tools.ToastHelper;

public class EditNicknameActivity extends BaseActivity {
    @BindView(R.id.etContent)
    EditText etContent;
    private static final int REQ_EDIT_NICKNAME = 0x1000;

    public interface ResultCallback {
        void onResult(String nickname);
    }

    public static void start(Activity activity, String nickname) {
        Intent intent = new Intent(activity, EditNicknameActivity.class);
        intent.putExtra("nickname", nickname);
        activity.startActivityForResult(intent, REQ_EDIT_NICKNAME);
    }

    @Override
    protected void init() {

    }
    @Override
    protected void initView() {
        String nickname = getIntent().getStringExtra("nickname");
        etContent.setText(nickname);
    }
    @Override
    protected void initData() {

    }
    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_edit_nickname;
    }
    @OnClick(R.id.tvSave)
    void tvSave() {
        // Trimming first means input made only of spaces counts as empty and is rejected.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.show("请输入昵称");
            return;
        }
        setResultAndClose(content);
    }
    private void setResultAndClose(String content) {
        Intent intent = new Intent();
        intent.putExtra("nickname", content);
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * Only the request code is matched. The callback receives the "nickname" extra exactly as
     * setResultAndClose stored it.
     */
    public static void handleResult(int requestCode, Intent intent, ResultCallback callback) {
        switch (requestCode) {
            case REQ_EDIT_NICKNAME:
                String nickname = intent.getStringExtra("nickname");
                callback.onResult(nickname);
                break;
        }
    }
}
