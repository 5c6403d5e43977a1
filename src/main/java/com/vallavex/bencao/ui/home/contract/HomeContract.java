/*
 * Groups the view interfaces for the main screen and the five home tabs, each paired with the
 * presenter of the same name. Presenters call these after parsing a server reply, so every method
 * receives decoded beans or flags rather than raw JSON. The showLoading and hideLoading calls the
 * presenters make come from BaseView.
 */
package com.vallavex.bencao.ui.home.contract;

import com.vallavex.bencao.bean.AdListBean;
import com.vallavex.bencao.bean.CommentBean;
import com.vallavex.bencao.bean.ForumItemBean;
import com.vallavex.bencao.bean.GrassItemBean;
import com.vallavex.bencao.bean.HomeDataBean;
import com.vallavex.bencao.bean.HospitalHomeDataBean;

import java.util.List;

import org.privirix.core.base.mvp.BaseView;

public class HomeContract {

    public interface MainView extends BaseView {
        void getAdList(List<AdListBean.DataBean> adList);
        void doTask();
    }

    public interface Home1View extends BaseView {
        void onGetHomeData(HomeDataBean bean);
        void onGetMessageDotState(boolean needShowDot);  // 是否需要显示消息通知红点
    }

    public interface Home2View extends BaseView {
        /**
         * count comes from the reply's num field and is passed separately from the list, so it
         * need not equal list.size().
         */
        void onGetGrassList(int count, List<GrassItemBean> list);
    }

    public interface Home3View extends BaseView {
        void onGetForumList(List<ForumItemBean> list);
        /**
         * result is true only when the server reply's msg is "1".
         */
        void onPraiseResult(boolean result);  // 点赞&取消
        void onCommentSuccess();  // 评论成功
        void onGetComments(List<CommentBean> list);
    }

    public interface Home4View extends BaseView {
        void onGetHospitalHomeData(HospitalHomeDataBean bean);
    }

    public interface Home5View extends BaseView {

    }
}
