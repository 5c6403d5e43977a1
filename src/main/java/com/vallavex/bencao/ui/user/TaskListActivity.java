/*
 * Lists the user's tasks and, when a task's go button is tapped, closes this screen and sends the
 * user toward the place where that task is done. Task ids 1, 2, 3 and 6 post true on a LiveDataBus
 * channel for other screens to react to; 4 and 5 open NewsActivity, 7 opens FindDoctorActivity,
 * and any other id does nothing. initData loads the list from TaskListPresenter, getTaskList
 * replaces it in full on each callback, and doTask asks for it again.
 */
package com.vallavex.bencao.ui.user;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavex.bencao.R;
import com.vallavex.bencao.adapter.TaskListAdapter;
import com.vallavex.bencao.bean.TaskListBean;
import com.vallavex.bencao.tools.LiveDataBus;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.hospital.FindDoctorActivity;
import com.vallavex.bencao.ui.news.NewsActivity;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.TaskListPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.List;

import org.privirix.core.base.mvp.BaseMvpActivity;

public class TaskListActivity extends BaseMvpActivity<UserContract.TaskListView, TaskListPresenter> implements UserContract.TaskListView {
    private TaskListAdapter mAdapter = new TaskListAdapter(R.layout.rv_task_item);
    private String TAG = "xcy";
    private String ad_id = "";
    private int mPosition = -1;

    public static void start(Context context) {
        Intent intent = new Intent(context, TaskListActivity.class);
        UserManager.instance().doThingsWithLogin(context, () -> context.startActivity(intent));
    }

    @Override
    protected void initView() {
        RecyclerView rv_task = findViewById(R.id.rv_task);
        rv_task.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_task.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tv_go child is handled; clicks on other children of a row are ignored.
                if (view.getId() == R.id.tv_go) {
                    // This local ad_id shadows the field of the same name and is read from the
                    // clicked row's data.
                    int ad_id = mAdapter.getData().get(position).getAd_id();
                    switch (ad_id) {
                        case 1:
                            // finish is called first in every case; the bus post or the new
                            // activity start still runs after it, since finish only schedules the
                            // close.
                            finish();
                            // postValue hands the value over for delivery on the main thread to
                            // observers of the postMoments key that are active at that time.
                            LiveDataBus.get().with("postMoments").postValue(true);
                            break;
                        case 2:
                            finish();
                            LiveDataBus.get().with("commentOnMoments").postValue(true);
                            break;
                        case 3:
                            finish();
                            LiveDataBus.get().with("likeMoments").postValue(true);
                            break;
                        case 4:
                            finish();
                            // Ids 4 and 5 take the same path and both open NewsActivity from this
                            // finishing activity's context.
                            NewsActivity.start(getContext());

                            break;
                        case 5:
                            finish();
                            NewsActivity.start(getContext());

                            break;
                        case 6:
                            finish();
                            LiveDataBus.get().with("materiaMedicaDetails").postValue(true);

                            break;
                        case 7:
                            finish();
                            FindDoctorActivity.start(getContext());

                            break;

                    }

                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first load keys the request on getUserBean().getUid().
        getPresenter().getTaskList(UserManager.instance().getUserBean().getUid());
    }

    @Override
    protected TaskListPresenter createPresenter() {
        return new TaskListPresenter();
    }

    @Override
    public void getTaskList(List<TaskListBean.DataBean> list) {
        Log.e("xcy", "获取当前数据:" + list.toString());
        // setList replaces every row with the response, so repeated loads never duplicate entries.
        mAdapter.setList(list);

    }

    @Override
    public void doTask() {
        // This view callback requests the whole list again, keyed by getUserId(), and the answer
        // arrives through getTaskList.
        getPresenter().getTaskList(UserManager.instance().getUserId());

    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_task_list;
    }
}
