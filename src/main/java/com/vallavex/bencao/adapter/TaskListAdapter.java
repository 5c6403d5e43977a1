/*
 * Shows a task list with progress bars and a go button, and runs a 30-second countdown on that
 * button per row. start(position) seeds countDownMap and starts a thread that posts one Message
 * per second to handler. The handler asks for a partial refresh with payload 0 and lowers the
 * count, and the payload overload of convert then shows the remaining seconds or restores the
 * button text. countDownMap is keyed by adapter position, so setList has to seed those keys before
 * handler messages arrive.
 */
package com.vallavex.bencao.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.TaskListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TaskListAdapter extends BaseQuickAdapter<TaskListBean.DataBean, BaseViewHolder> {

    /**
     * Remaining seconds per adapter position, where 0 means no countdown is running. It is written
     * from both start's caller and the handler, and read by the worker thread, which is why a
     * concurrent map is used.
     */
    public Map<Integer, Integer> countDownMap = new ConcurrentHashMap<>();
    /**
     * A Handler built with the no-argument constructor uses the looper of the thread that creates
     * it, so the adapter must be built on the main thread for notifyItemChanged to run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Payload 0 sends the rebind to the three-argument convert, so only the button is
            // refreshed instead of the whole row.
            notifyItemChanged(msg.what, 0);
            // Unboxing needs an existing entry, which setList or start provides. Each tick takes
            // one second off, so 30 reaches 0 after 30 messages.
            countDownMap.put(msg.what, countDownMap.get(msg.what) - 1);
        }
    };

    public TaskListAdapter(int layoutResId) {
        super(layoutResId);
        // Registers tv_go so that taps on the button reach the adapter's child click listener.
        addChildClickViewIds(R.id.tv_go);
    }

    @Override
    public void setList(Collection<? extends TaskListBean.DataBean> list) {
        super.setList(list);
        // Sets the countdown to 0 for positions 0 to size-1. Keys from a longer earlier list stay
        // in the map.
        for (int i = 0; i < list.size(); i++) {
            countDownMap.put(i, 0);
        }

    }

    @Override
    protected void convert(BaseViewHolder holder, TaskListBean.DataBean item) {
        holder.setText(R.id.tv_task_title, item.getTitle());
        // A money value of 5 shows as "+5积分/次".
        holder.setText(R.id.tv_integral_rule, "+" + item.getMoney() + "积分/次");

        ProgressBar progressBar = holder.getView(R.id.progress_bar);
        // The bar's maximum is the required count and its progress is the finished count, e.g. 2
        // of 5.
        progressBar.setMax(item.getNumber());
        progressBar.setProgress(item.getFinish_num());

        holder.setText(R.id.tv_current, item.getFinish_num() + "");
        holder.setText(R.id.tv_max, item.getNumber() + "");

        if (item.isIs_finish()) {
            holder.setText(R.id.tv_go, "已完成");
        } else {
            holder.setText(R.id.tv_go, "去完成");
        }

    }

    @Override
    protected void convert(BaseViewHolder holder, TaskListBean.DataBean item, List<?> payloads) {
        super.convert(holder, item, payloads);
        // Only a payload of 0 is handled, and the first payload must be an Integer for the cast to
        // work.
        int val = (int) payloads.get(0);
        int position = getItemPosition(item);
        if (val == 0) {
            TextView textView = holder.getView(R.id.tv_go);
            // The countdown shows only for tasks not yet finished. For example, a count of 12
            // shows "12s" and makes the button not clickable.
            if (countDownMap.get(position) > 0 && !item.isIs_finish()) {
                textView.setText(String.valueOf(countDownMap.get(position)) + "s");
                textView.setClickable(false);
            } else {
                // Resetting to 0 here also ends the worker loop at its next check, even for
                // finished tasks.
                countDownMap.put(position, 0);
                textView.setClickable(true);
                if (item.isIs_finish()) {
                    holder.setText(R.id.tv_go, "已完成");
                } else {
                    holder.setText(R.id.tv_go, "去完成");
                }
            }

        }
    }

    /**
     * Puts 30 for the position and starts a worker thread. The class-level lock covers only that
     * put and the thread launch.
     */
    public void start(int position) {
        synchronized (TaskListAdapter.class) {
            countDownMap.put(position, 30);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message message;
                    try {
                        // The worker only reads the map. The loop ends once the handler or the
                        // payload convert brings the count to 0.
                        while (countDownMap.get(position) > 0) {
                            message = new Message();
                            message.what = position;
                            handler.sendMessage(message);
                            Thread.sleep(1000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
