/*
 * Shows the user's profile page: avatar and nickname, recommend code, score, a withdraw row and a
 * menu of twelve rows that open other screens. initView wires a LiveDataBus key, EventBus events
 * and pull-to-refresh so each asks UserInfoPresenter for fresh data, and it also routes the title
 * bar's right button to clUserInfo. The presenter answers through onGetUserInfo, which fills the
 * text views and caches the values the withdraw action passes on. Separately, onResume switches
 * the header between logged-in and logged-out states using only UserManager's local state.
 * initView registers with EventBus and onDestroy unregisters, so the two must stay paired.
 */
package com.vallavex.bencao.ui.home;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.AgeBean;
import com.vallavex.bencao.bean.LoginUserBean;
import com.vallavex.bencao.bean.MineMenuItem;
import com.vallavex.bencao.event.BindAccountEvent;
import com.vallavex.bencao.event.GetMoneyEvent;
import com.vallavex.bencao.event.MyLoginSuccessEvent;
import com.vallavex.bencao.event.MyOutEvent;
import com.vallavex.bencao.tools.GeneralWebViewActivity;
import com.vallavex.bencao.tools.LiveDataBus;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.account.LoginActivity;
import com.vallavex.bencao.ui.user.BankCardActivity;
import com.vallavex.bencao.ui.user.FeedbackActivity;
import com.vallavex.bencao.ui.user.MessageActivity;
import com.vallavex.bencao.ui.user.MyCollectionActivity;
import com.vallavex.bencao.ui.user.MyFootprintActivity;
import com.vallavex.bencao.ui.user.MyPostActivity;
import com.vallavex.bencao.ui.user.MyRecommendActivity;
import com.vallavex.bencao.ui.user.ProportionActivity;
import com.vallavex.bencao.ui.user.RewardActivity;
import com.vallavex.bencao.ui.user.TaskListActivity;
import com.vallavex.bencao.ui.user.UserInfoActivity;
import com.vallavex.bencao.ui.user.WannaRecommendActivity;
import com.vallavex.bencao.ui.user.WithdrawActivity;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.UserInfoPresenter;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.NoScrollLinearLayoutManager;
import org.privirix.core.base.mvp.BaseMvpFragment;
import org.privirix.core.widgets.titlebar.ButtonHandler;
import org.privirix.core.widgets.titlebar.TitleBar;

/**
 * 用户信息
 */
public class Home5Fragment extends BaseMvpFragment<UserContract.UserInfoView, UserInfoPresenter> implements UserContract.UserInfoView {

    /**
     * Filled in by Home5Fragment_ViewBinding; these fields are null before binding and again after
     * its unbind.
     */
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.flAdContainer)
    FrameLayout flAdContainer;
    @BindView(R.id.text_recommond_code)
    TextView text_recommond_code;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ly_get_money)
    LinearLayout ly_get_money;
    @BindView(R.id.rl_show_login)
    RelativeLayout rl_show_login;
    @BindView(R.id.text_score)
    TextView text_score;
    /**
     * Built once in initView; its order decides which switch case each row triggers.
     */
    private List<MineMenuItem> menuItems;
    /**
     * Score string handed to WithdrawActivity by getMoney; it starts as "0", so a tap before the
     * first onGetUserInfo still passes a value, and each result replaces it with getIntegral.
     */
    private String money = "0";

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_home5;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserManager.instance().isLogin()){
            LoginUserBean loginUserBean = UserManager.instance().getUserBean();
            tvNickName.setText(loginUserBean.getNickname());
            Glide.with(getContext()).load(loginUserBean.getAvatar()).placeholder(R.mipmap.ic_logo).into(ivAvatar);
            ly_get_money.setVisibility(View.VISIBLE);
            // A disabled view does not perform clicks, so once logged in rl_show_login no longer
            // calls initShowUserInfo.
            rl_show_login.setEnabled(false);
        }else {
            // Only this logged-out branch resets the recommend code; text_score keeps whatever
            // onGetUserInfo last wrote.
            text_recommond_code.setText("推荐码: ---");
            rl_show_login.setEnabled(true);
            ly_get_money.setVisibility(View.GONE);
            tvNickName.setText("请登录");
            Glide.with(getContext()).load(R.mipmap.ic_logo).into(ivAvatar);
        }

    }

    @Override
    protected void initView() {
        // Any Boolean posted under the key "Home5Fragment" triggers a refetch, and the value
        // itself is ignored; the observer is tied to this fragment's lifecycle.
        LiveDataBus.get().with("Home5Fragment", Boolean.class)
                .observeSticky(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                       getPresenter().getUserInfo();
                    }
                });
        // The four onEvent methods below receive events only between this call and the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        // The title bar's right button does the same as tapping ly_user_info.
        titleBar.setButtonHandler(new ButtonHandler() {
            @Override
            public void onRightClick(View v) {
                clUserInfo();
            }
        });

        // Twelve entries at positions 0 to 11, which the click switch below maps to screens by
        // index, so inserting or reordering an entry means changing the cases as well.
        menuItems = new ArrayList<>();
        Collections.addAll(menuItems,
                new MineMenuItem("我的发布", R.mipmap.ic_my_release, false),
                new MineMenuItem("我的收藏", R.mipmap.ic_my_collection, false),
                new MineMenuItem("我的足迹", R.mipmap.ic_my_footprint, true),
                new MineMenuItem("我的推荐", R.mipmap.ic_my_recommend, false),
                new MineMenuItem("我要推荐", R.mipmap.ic_recommend, true),
                new MineMenuItem("我的消息", R.mipmap.ic_my_message, false),
                new MineMenuItem("任务列表", R.mipmap.task_icon, true),
                new MineMenuItem("银行卡", R.mipmap.ic_account, false),
                new MineMenuItem("服务商设置比例", R.mipmap.task_icon, false),
                new MineMenuItem("收益明细", R.mipmap.task_icon, true),
                new MineMenuItem("意见反馈", R.mipmap.task_icon, false),
                new MineMenuItem("隐私政策", R.mipmap.task_icon, false));
        recyclerView.setLayoutManager(new NoScrollLinearLayoutManager(getContext()));
        recyclerView.setAdapter(new FastAdapter<MineMenuItem>(getContext(), menuItems, R.layout.item_mine_menu) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {

                // Set once per holder rather than on each bind; getAdapterPosition is read at
                // click time, so it matches the row that holder shows at that moment.
                holder.itemView.setOnClickListener(v -> {
                    switch (holder.getAdapterPosition()) {
                        case 0:
                            // For positions 0 to 9 isLoginWithJump gates the screen: when it
                            // returns false the click ends here and nothing opens.
                            if (!UserManager.instance().isLoginWithJump(getContext())) {
                                return;
                            }
                            MyPostActivity.start(getContext());
                            break;
                        case 1:
                            if (!UserManager.instance().isLoginWithJump(getContext())) {
                                return;
                            }
                            MyCollectionActivity.start(getContext());
                            break;
                        case 2:
                            if (!UserManager.instance().isLoginWithJump(getContext())) {
                                return;
                            }
                            MyFootprintActivity.start(getContext());
                            break;
                        case 3:
                            if (!UserManager.instance().isLoginWithJump(getContext())) {
                                return;
                            }
                            MyRecommendActivity.start(getContext());
                            break;
                        case 4:
                            if (!UserManager.instance().isLoginWithJump(getContext())) {
                                return;
                            }
                            WannaRecommendActivity.start(getContext());
                            break;
                        case 5:
                            if (!UserManager.instance().isLoginWithJump(getContext())) {
                                return;
                            }
                            MessageActivity.start(getContext());
                            break;
                        case 6:
                            if (!UserManager.instance().isLoginWithJump(getContext())) {
                                return;
                            }
                            if (UserManager.instance().isLogin()){
                                TaskListActivity.start(getContext());
                            }else {
                                LoginActivity.start(getContext());
                            }
                            break;
                        case 7:

                            if (!UserManager.instance().isLoginWithJump(getContext())) {
                                return;
                            }
                            BankCardActivity.start(getContext());
                            break;
                        case 8:
                            if (!UserManager.instance().isLoginWithJump(getContext())) {
                                return;
                            }
                            ProportionActivity.start(getContext());
                            break;
                        case 9:
                            if (!UserManager.instance().isLoginWithJump(getContext())) {
                                return;
                            }
                            RewardActivity.start(getContext());
                            break;
                        // Feedback and the privacy page at positions 10 and 11 open without any
                        // login check and use getActivity() as the context.
                        case 10:
                            FeedbackActivity.start(getActivity());
                            break;
                        case 11:
                            GeneralWebViewActivity.start(getActivity(),"http://app.example/index/Index/adetail/id/2.html");
                            break;
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, MineMenuItem item) {
                // A row shows marginView instead of splitLine when its item has hasDivider set or
                // when it is the last row. With the list above, position 2 (我的足迹) shows the margin
                // because hasDivider is true. Position 11 (隐私政策) shows it because 11 equals
                // getItemCount() - 1. Position 0 shows splitLine.
                boolean showDivider = item.hasDivider || position == getItemCount() - 1;
                holder.setVisibility(R.id.splitLine, showDivider ? View.GONE : View.VISIBLE);
                holder.setVisibility(R.id.marginView, showDivider ? View.VISIBLE : View.GONE);
                holder.text(R.id.tvTitle, item.title);
                holder.image(R.id.ivIcon, item.icon);

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().getUserInfo();
                // finishRefresh is called right after the request starts, so the spinner closes
                // without waiting for onGetUserInfo.
                refreshLayout.finishRefresh();
            }
        });
    }

    @OnClick(R.id.ly_user_info)
    void clUserInfo() {
        UserManager.instance().doThingsWithLogin(getContext(), new UserManager.DoThingsCallback() {
            @Override
            public void doThings() {
                UserInfoActivity.start(getContext());
            }
        });

    }

    @OnClick(R.id.rl_show_login)
    void initShowUserInfo() {
        UserManager.instance().doThingsWithLogin(getContext(), new UserManager.DoThingsCallback() {
            @Override
            public void doThings() {
                UserInfoActivity.start(getContext());
            }
        });

    }

    @OnClick(R.id.ly_get_money)
    void getMoney() {
        UserManager.instance().doThingsWithLogin(getContext(), new UserManager.DoThingsCallback() {
            @Override
            public void doThings() {
                WithdrawActivity.start(getContext(),money,peopleId);
            }
        });

    }

    @Override
    protected void initData() {
        // First request for user info; later requests come from the LiveDataBus key, the EventBus
        // events and pull-to-refresh, never from onResume.
        getPresenter().getUserInfo();
    }


    /**
     * Binding an account, a GetMoneyEvent and a login each trigger a full refetch, so score and
     * bank details are reloaded from the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindAccountEvent event) {
        getPresenter().getUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetMoneyEvent event) {
        getPresenter().getUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyLoginSuccessEvent event) {
        getPresenter().getUserInfo();
    }

    /**
     * Logging out only hides the withdraw row here; the nickname, avatar and recommend code are
     * reset the next time onResume runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyOutEvent event) {
        ly_get_money.setVisibility(View.GONE);
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    /**
     * Cached from the last onGetUserInfo; getMoney reads peopleId.
     */
    private boolean isOpen ;
    private String peopleId ;
    private String bankUserName ;
    private String bankUserId ;
    private String bankName ;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering to this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onModifyComplete() {

    }

    @Override
    public void onGetUserInfo(LoginUserBean userBean) {
        Log.e("xcy","当前用户信息:"+userBean.toString());
        if (!userBean.getRecommend().isEmpty()){
            text_recommond_code.setText("推荐码："+userBean.getRecommend());
        }else {
            text_recommond_code.setText("推荐码：----");
        }
        text_score.setText(userBean.getIntegral());

        if (userBean.getBank_number().isEmpty()){
            isOpen = false;
        }else {
            isOpen = true;
        }
        money = userBean.getIntegral();
        peopleId = userBean.getBank_number();
        bankUserName = userBean.getOpen_name();
        bankUserId = userBean.getBank_number();
        bankName = userBean.getBank_name();
    }

    @Override
    public void onGetAgeList(List<AgeBean> ageList) {

    }

    @Override
    public void onUploadImages(List<String> list) {

    }
}
