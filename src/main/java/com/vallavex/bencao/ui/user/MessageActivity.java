/*
 * Lists the user's messages, each row swipeable to reveal mark-read and delete actions, and start
 * opens the screen only through the login check. Pages are requested through getData and
 * currentPage, as in the collection list. Row actions and read-all go to the presenter, whose
 * success callbacks reload from page 1. The adapter keeps lastHolder, the row most recently
 * opened, so touching or tapping another row first closes that one.
 */
package com.vallavex.bencao.ui.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.MessageBean;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.MessagePresenter;
import com.vallavex.bencao.widgets.HorizontalSlideScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.widgets.DataStateLayout;

public class MessageActivity extends BaseMvpActivity<UserContract.MessageView, MessagePresenter>
        implements UserContract.MessageView {

    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private FastAdapter<MessageBean> messageAdapter;
    private List<MessageBean> messageList;
    private int currentPage = 1;

    /**
     * The intent is built and started inside the login callback, so whether and when the screen
     * opens depends on UserManager's login handling.
     */
    public static void start(Context context) {
        UserManager.instance()
                .doThingsWithLogin(context, () -> {
                    Intent intent = new Intent(context, MessageActivity.class);
                    context.startActivity(intent);
                });
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        requestTranslucentStatusBar(0, false);
        stateLayout.setOnTryAgainListener(this::initData);
        initRefreshLayout();
        messageList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new FastAdapter<MessageBean>(this, messageList, R.layout.item_my_message) {

            // Row whose swipe view last reported open; it is not cleared on close, so
            // closeLastHolder checks isOpen before acting.
            private ViewHolder lastHolder;
            // Width measured from the first laid-out row's scroll view and reused by every later
            // row; 0 means not measured yet.
            private int width;

            @Override
            protected void onHolderCreated(ViewHolder holder) {
                HorizontalSlideScrollView scrollView = holder.findViewById(R.id.scrollView);
                scrollView.setListener(new HorizontalSlideScrollView.Listener() {
                    //打开view时回调
                    @Override
                    public void onOpen() {
                        lastHolder = holder;
                    }

                    //触摸view时回调
                    @Override
                    public void onTouchEvent() {
                        closeLastHolder(holder);
                    }
                });
                holder.findViewById(R.id.tvSignRead).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Skips taps on a row that no longer maps to an item, as the delete
                        // handler below also does.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        scrollView.close(true);
                        String id = getDataList().get(holder.getAdapterPosition()).id;
                        MessageActivity.this.getPresenter().hasReadMessage(id);
                    }
                });
                holder.findViewById(R.id.flDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        scrollView.close(true);
                        String id = getDataList().get(holder.getAdapterPosition()).id;
                        MessageActivity.this.getPresenter().deleteMessage(id);
                    }
                });
                View messageContainer = holder.findViewById(R.id.llMessageItemContainer);
                messageContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the row body while a different row is open only closes that
                        // row; otherwise it closes this row if it is open and does nothing on a
                        // closed row.
                        if (closeLastHolder(holder)) {
                            return;
                        }
                        if (scrollView.isOpen()) {
                            scrollView.close(true);
                        }
                    }
                });
                // Posted so it runs after the scroll view has a real width; the container is then
                // set to that width so it fills the visible row. Example: the first row measures
                // 1080, so width becomes 1080 and every later container is set to 1080 without
                // measuring.
                messageContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams params = messageContainer.getLayoutParams();
                        if (width > 0) {
                            params.width = width;
                        } else {
                            width = params.width = scrollView.getWidth();
                        }
                        messageContainer.setLayoutParams(params);
                    }
                });
            }

            // Returns true only when a row other than holder is still open and has just been
            // closed; no previous row, the same row or an already closed one give false.
            private boolean closeLastHolder(ViewHolder holder) {
                if (lastHolder != null && lastHolder != holder) {
                    HorizontalSlideScrollView scrollView = (HorizontalSlideScrollView) lastHolder.findViewById(R.id.scrollView);
                    if (scrollView.isOpen()) {
                        scrollView.close(true);
                        return true;
                    }
                }
                return false;
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, MessageBean item) {
                //每次绑定数据时, 都需要关闭滑动视图
                HorizontalSlideScrollView scrollView = holder.findViewById(R.id.scrollView);
                // Holders are reused, so a row left open would otherwise show its actions over a
                // different message.
                scrollView.close(false);
                // The dot is shown only for messages that isSee() reports as not seen.
                holder.setVisibility(R.id.dot, item.isSee() ? View.GONE : View.VISIBLE);
                holder.text(R.id.tvTitle, item.title);
                holder.text(R.id.tvContent, item.explains);
                holder.text(R.id.tvDate, item.add_time);
            }
        };
        recyclerView.setAdapter(messageAdapter);
    }

    @Override
    protected void initData() {
        stateLayout.showLoadingLayout();
        getData(false);
    }

    @OnClick(R.id.tvReadAll)
    void tvReadAll() {
        // Passes null instead of a message id; the presenter decides what null covers, and
        // onReadMessage then reloads the list.
        getPresenter().hasReadMessage(null);
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    public void onGetMessageList(List<MessageBean> list) {
        // Only an empty first page shows the empty layout; an empty later page keeps the content
        // layout and appends nothing.
        if (currentPage == 1 && list.isEmpty()) {
            stateLayout.showEmptyLayout();
        } else {
            stateLayout.showContentLayout();
        }
        finishRefreshLayout();
        if (currentPage == 1) {
            messageList.clear();
        }
        messageList.addAll(list);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteMessage() {
        //重新加载消息列表
        getData(false);
    }

    @Override
    public void onReadMessage() {
        //重新加载消息列表
        getData(false);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getData(false);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getData(true);
        });
    }

    /**
     * Requests 100 messages per page; refresh, retry, mark-read and delete all restart at page 1.
     */
    private void getData(boolean isLoadMore) {
        if (isLoadMore) {
            currentPage++;
        } else {
            currentPage = 1;
        }
        getPresenter().getMessageList(currentPage, 100);
    }

    private void finishRefreshLayout() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onTimeout() {
        // A failed load-more gives its page back, so the next one asks for it again.
        if (refreshLayout.isLoading()) currentPage--;
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    @Override
    public void onNoNetwork() {
        // Same page rollback and error layout as onTimeout.
        if (refreshLayout.isLoading()) currentPage--;
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }
}
