/*
 * Lets the user pick one of two fixed labels and hands the chosen index back through the activity
 * result. start passes the current index in as the preselection, and tvSave refuses to close while
 * nothing is selected. handleResult is the static helper a caller uses in its own result handling
 * to read the index back and pass it to a ResultCallback.
 */
package com.vallavex.bencao.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;

import java.util.Arrays;
import java.util.List;

import org.privirix.core.adapter.SelectionAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.BaseActivity;
import org.privirix.core.tools.ToastHelper;

public class ChooseGenderActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SelectionAdapter<String> adapter;
    /**
     * Request code that start sends and handleResult matches, so both must use this same constant.
     */
    private static final int REQ_EDIT_GENDER = 0x1001;

    public interface ResultCallback {
        void onResult(int position);
    }

    public static void start(Activity activity, int position) {
        Intent intent = new Intent(activity, ChooseGenderActivity.class);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, REQ_EDIT_GENDER);
    }

    @Override
    protected void init() {

    }
    @Override
    protected void initView() {
        // A missing extra falls back to index 0, the first label.
        int position = getIntent().getIntExtra("position", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<String> list = Arrays.asList("男", "女");
        // Single-selection mode, so checking one row unchecks the other. The sign icon is made
        // INVISIBLE rather than GONE, so it keeps its space and rows do not shift when the
        // selection changes.
        adapter = new SelectionAdapter<String>(this, R.layout.item_choose_gender, list, SelectionAdapter.TYPE_SINGLE_SELECTION_MODE) {
            @Override
            protected void onBindData(ViewHolder holder, int position, String item, boolean checked) {
                holder.text(R.id.tvTitle, item);
                holder.setVisibility(R.id.ivSign, checked ? View.VISIBLE : View.INVISIBLE);
            }
        };
        // Marks the caller's index as selected, so the screen opens showing the current choice.
        adapter.setSingleSelection(position);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_choose_gender;
    }
    @OnClick(R.id.tvSave)
    void tvSave() {
        if (!adapter.hasSelected()) {
            ToastHelper.show("请选择");
            return;
        }
        setResultAndClose(adapter.getSelectionPosition());
    }
    private void setResultAndClose(int position) {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * Only the request code is matched, and any other code makes no callback. The index comes from
     * the "position" extra and defaults to 0 when absent.
     */
    public static void handleResult(int requestCode, Intent intent, ResultCallback callback) {
        switch (requestCode) {
            case REQ_EDIT_GENDER:
                int position = intent.getIntExtra("position", 0);
                callback.onResult(position);
                break;
        }
    }
}
