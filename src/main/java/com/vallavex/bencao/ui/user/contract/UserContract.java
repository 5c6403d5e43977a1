/*
 * Groups the callback interfaces for the user-section screens under one class, each extending
 * BaseView so a presenter can hand results to whichever screen implements it. Most interfaces pair
 * a load callback carrying a list of beans with a completion callback for an action such as
 * delete, read or modify. The five footprint views declare the same pair of methods. The footprint
 * fragments treat each onGetFootprintList call as one page and reload page 1 from
 * onFootprintDelete.
 */
package com.vallavex.bencao.ui.user.contract;

import com.vallavex.bencao.bean.AgeBean;
import com.vallavex.bencao.bean.BankCardBean;
import com.vallavex.bencao.bean.CollectionBean;
import com.vallavex.bencao.bean.DoctorItemBean;
import com.vallavex.bencao.bean.FootPrintBean;
import com.vallavex.bencao.bean.ForumItemBean;
import com.vallavex.bencao.bean.GrassItemBean;
import com.vallavex.bencao.bean.HospitalItemBean;
import com.vallavex.bencao.bean.LoginUserBean;
import com.vallavex.bencao.bean.MessageBean;
import com.vallavex.bencao.bean.MethodItemBean;
import com.vallavex.bencao.bean.MyRecommendBean;
import com.vallavex.bencao.bean.RecommendBean;
import com.vallavex.bencao.bean.RewardBean;
import com.vallavex.bencao.bean.TaskListBean;

import java.util.List;

import org.privirix.core.base.mvp.BaseView;

/**
 * Holds no state or methods of its own; it only namespaces the nested interfaces, which callers
 * name as UserContract.SomeView.
 */
public class UserContract {

    //用户信息
    public interface UserInfoView extends BaseView{

        void onUploadImages(List<String> urls);

        void onModifyComplete();

        void onGetUserInfo(LoginUserBean data);

        void onGetAgeList(List<AgeBean> list);

    }


    //想去发现
    public interface WannaRecommendView extends BaseView{
        void onGetRecommendInfo(RecommendBean data);
    }


    //消息
    public interface MessageView extends BaseView{
        void onGetMessageList(List<MessageBean> data);

        void onReadMessage();

        void onDeleteMessage();
    }

    //手机页面-本草收藏
    public interface MethodCollectionView extends BaseView{
        /**
         * The three collection views declare an identical method, but as separate types each
         * screen can be typed against its own view and presenter pair.
         */
        void onGetCollectionList(List<CollectionBean> list);
    }

    //手机页面-医生收藏
    public interface DoctorCollectionView extends BaseView{
        void onGetCollectionList(List<CollectionBean> list);
    }

    //手机页面-医院收藏
    public interface HospitalCollectionView extends BaseView{
        void onGetCollectionList(List<CollectionBean> list);
    }

    //手机页面-论坛帖子
    public interface ForumPostedView extends BaseView{
        void onGetForumPostList(List<ForumItemBean> list);

        void onForumDelete();
    }

    //足迹
    public interface DoctorFootprintView extends BaseView{

        /**
         * Implemented by DoctorFootprintFragment: each call delivers one page, and an empty list
         * is what ends its paging.
         */
        void onGetFootprintList(List<FootPrintBean> list);

        /**
         * Carries no payload; the fragment responds by requesting page 1 again, so the grid
         * reflects the deletion.
         */
        void onFootprintDelete();
    }

    public interface GrassFootprintView extends BaseView{

        /**
         * Implemented by GrassFootprintFragment, which requests pages of 20 items where the doctor
         * grid requests 10.
         */
        void onGetFootprintList(List<FootPrintBean> list);

        void onFootprintDelete();
    }

    public interface HospitalFootprintView extends BaseView{

        void onGetFootprintList(List<FootPrintBean> list);

        void onFootprintDelete();
    }

    public interface MethodFootprintView extends BaseView{

        void onGetFootprintList(List<FootPrintBean> list);

        void onFootprintDelete();
    }

    public interface NewsFootprintView extends BaseView{

        void onGetFootprintList(List<FootPrintBean> list);

        void onFootprintDelete();
    }

    //我的推荐
    public interface MyRecommendView extends BaseView{
        void onGetMyRecommendList(List<MyRecommendBean> list);
    }

    //我发布的信息
    public interface MethodPostedView extends BaseView{
        void onGetMethodPostList(List<MethodItemBean> list);

        void onMethodDelete();
    }

    public interface DoctorPostedView extends BaseView{
        void onGetDoctorPostList(List<DoctorItemBean> list);

        void onDoctorDelete();
    }

    public interface GrassPostedView extends BaseView{
        void onGetGrassPostList(List<GrassItemBean> list);

        void onGrassDelete();
    }


    public interface HospitalPostedView extends BaseView{
        void onGetHospitalPostList(List<HospitalItemBean> list);

        void onHospitalDelete();
    }

    public interface OpenAccountView extends BaseView{
        void onOpenAccountSuccess();
    }

    public interface WithdrawView extends BaseView {
        void onGotoMoneySuccess();//提现成功
    }

    public interface TaskListView extends BaseView{
        /**
         * These are still result callbacks on the view, even though they use get/do names without
         * the on prefix.
         */
        void getTaskList(List<TaskListBean.DataBean> dataBeanList);
        void doTask();
    }

    public interface BankCardView extends BaseView{
        void getBankList(List<BankCardBean.DataBean> dataBeanList);
    }

    public interface VerificationBankCardView extends BaseView{
        void addBank(int status);

        void sendSms();
    }

    public interface ProportionView extends BaseView{
        void agentPercent(int percent);
    }

    public interface RewardView extends BaseView{
        /**
         * Receives a single DataBean instead of the list that most other views here receive.
         */
        void getRewardList(RewardBean.DataBean dataBean);
    }
}
