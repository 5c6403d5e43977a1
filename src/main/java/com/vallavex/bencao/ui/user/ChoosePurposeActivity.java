/*
 * Multi-select grid of purposes that exchanges data through two static lists instead of intent
 * extras. The caller fills purposeList before start. initView builds a three-column grid from that
 * list and preselects the entries whose isOk() is true. tvSave copies the selected entries into
 * resultPurposeList and finishes with RESULT_OK, and handleResult then passes that static list to
 * the caller's ResultCallback.
 */
package com.vallavex.bencao.ui.user;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.PurposeBean;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.SelectionAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.BaseActivity;
import org.privirix.core.tools.ToastHelper;

public class ChoosePurposeActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SelectionAdapter<PurposeBean> adapter;
    private static final int REQ_CHOOSE_PURPOSE = 0x4567;

    public interface ResultCallback {
        void onResult(List<PurposeBean> resultPurposeList);
    }
    /**
     * Input for the screen. initView reads it directly, so it must be non-null before the activity
     * opens.
     */
    public static List<PurposeBean> purposeList;
    /**
     * Output of the last save. tvSave replaces it with a new list each time it succeeds, and
     * otherwise it keeps its earlier value.
     */
    public static List<PurposeBean> resultPurposeList;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChoosePurposeActivity.class);
        activity.startActivityForResult(intent, REQ_CHOOSE_PURPOSE);
    }
    @Override
    protected void init() {

    }
    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Checked items change both the background drawable and the text color, so selection shows
        // only through styling.
        adapter = new SelectionAdapter<PurposeBean>(this, R.layout.item_choose_purpose, purposeList, SelectionAdapter.TYPE_MULTI_SELECTION_MODE) {
            @Override
            protected void onBindData(ViewHolder holder, int position, PurposeBean item, boolean checked) {
                holder.text(R.id.tvTitle, item.getName());
                holder.background(R.id.tvTitle, checked ? R.drawable.bg_item_choose_purpose_checked
                        : R.drawable.bg_item_choose_purpose_normal);
                holder.textColor(R.id.tvTitle, checked ? 0xFFFFFFFF : 0xFF666666);
            }
        };
        // Preselection comes from each bean's own flag. For example, if items 0 and 2 report
        // isOk(), both start checked.
        for (int i = 0; i < purposeList.size(); ++i) {
            if (purposeList.get(i).isOk()) {
                adapter.addSelection(i);
            }
        }
        recyclerView.setAdapter(adapter);
    }
    @Override
    protected void initData() {

    }
    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_choose_purpose;
    }
    @OnClick(R.id.tvSave)
    void tvSave() {
        if (!adapter.hasSelected()) {
            ToastHelper.show("请选择");
            return;
        }
        resultPurposeList = new ArrayList<>();
        // Results are looked up by selected index in purposeList, so that list must not change
        // between initView and save. Their order follows the key set of the selection map.
        for (Integer index : adapter.getSelectionPositionMap().keySet()) {
            resultPurposeList.add(purposeList.get(index));
        }

        // No intent data is set, because the result travels only through the static field.
        setResult(RESULT_OK);
        finish();
    }
    /**
     * Only the request code is matched. The callback receives whatever resultPurposeList holds at
     * that moment.
     */
    public static void handleResult(int requestCode, Intent intent, ResultCallback callback) {
        switch (requestCode) {
            case REQ_CHOOSE_PURPOSE:
                callback.onResult(resultPurposeList);
                break;
        }
    }
}
