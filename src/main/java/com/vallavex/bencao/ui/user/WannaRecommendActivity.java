/*
 * Shows the user's recommend code, QR image and avatar, and lets the user share a picture of that
 * card. initData shows the loading layout and then asks the presenter for the data.
 * Pull-to-refresh sends the same request but leaves the current layout in place. The presenter
 * answers through onGetRecommendInfo, onNoNetwork or onTimeout, and each of these ends any running
 * refresh. Sharing does nothing until the first successful answer has stored the recommend data. A
 * share takes a snapshot of the card container, writes it as a JPEG through TaskHelper, and hands
 * the file to the system share sheet.
 */
package com.vallavex.bencao.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.RecommendBean;
import com.vallavex.bencao.tools.FileUtils;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.WannaRecommendPresenter;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileOutputStream;

import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.TaskHelper;
import org.privirix.core.tools.ToastHelper;
import org.privirix.core.tools.ViewHelper;
import org.privirix.core.widgets.DataStateLayout;

public class WannaRecommendActivity extends BaseMvpActivity<UserContract.WannaRecommendView, WannaRecommendPresenter>
        implements UserContract.WannaRecommendView {

    @BindView(R.id.llViewContainer)
    LinearLayout llViewContainer;
    @BindView(R.id.ivQRCode)
    ImageView ivQRCode;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Last recommend data received from the presenter; it stays null until the first success, and
     * tvShare returns early while it is null.
     */
    private RecommendBean recommend;

    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, WannaRecommendActivity.class));
    }


    /**
     * The retry button reuses initData, so a retry after an error shows the loading layout again
     * before it sends the request.
     */
    @Override
    protected void initView() {
        // 重试
        stateLayout.setOnTryAgainListener(this::initData);
        // 自动布局顶部距离
        requestTranslucentStatusBar(0, false);

        // 刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Skips showLoadingLayout, so the content the user pulled on stays visible while
                // the request runs.
                getData();
            }
        });


    }

    @Override
    protected void initData() {
        stateLayout.showLoadingLayout();
        getData();
    }

    /**
     * Shared by initData and pull-to-refresh; the presenter answers through the view callbacks
     * further down.
     */
    private void getData() {
        getPresenter().wannaRecommend();
    }

    @OnClick(R.id.tvShare)
    void tvShare() {
        if (recommend == null) {
            return;
        }

        // The bitmap is taken from llViewContainer while the task is being built, before it is
        // handed to TaskHelper, and it is then passed to onExecute.
        TaskHelper.execute(new TaskHelper.Task<Bitmap, File>(ViewHelper.getViewSnapshot(llViewContainer)) {
            @Override
            public void onPrepare() {
                showLoading();
            }

            @Override
            public File onExecute(Bitmap bitmap) throws Exception {
                File dir;
                // Above API 23 the file goes into the app's cache directory; on API 23 itself the
                // test is false, so it goes to external storage.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    dir = new File(getCacheDir().getAbsolutePath() + File.separator + "share");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "share");
                }

                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Uses a fixed name, so each share overwrites the previous card image.
                File file = new File(dir, "shared_card.jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Quality 95 on the 0 to 100 JPEG scale; the try-with-resources closes the
                    // stream even when compress throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                return file;
            }

            @Override
            public void onError(Exception e) {
                // Any exception from onExecute ends up here, so the loading dialog is dismissed on
                // failure as well as on success.
                hideLoading();
                ToastHelper.show("分享失败");
            }

            @Override
            public void onPostResult(File file) {
                hideLoading();
                // 调用系统分享 这里传入文件路径
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileUtils.getUri(getContext(), file));
                // 传入分享的内容的类型
                shareIntent.setType("image/*");
                // These flags give the receiving app access to the Uri placed in EXTRA_STREAM.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // 开启分享Activity
                startActivity(shareIntent);
            }
        });
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_wanna_recommend;
    }

    @Override
    protected WannaRecommendPresenter createPresenter() {
        return new WannaRecommendPresenter();
    }

    @Override
    public void onGetRecommendInfo(RecommendBean recommend) {
        refreshLayout.finishRefresh();
        stateLayout.showContentLayout();
        // Storing the bean here is what lets tvShare go ahead.
        this.recommend = recommend;
        tvCode.setText(String.format("推荐码：%s", recommend.getRecommend()));
        Glide.with(this).load(recommend.getQrcode()).into(ivQRCode);
        // The avatar comes from the user cached in UserManager, not from the recommend response.
        Glide.with(this).load(UserManager.instance().getUserBean().getAvatar()).into(ivAvatar);
    }

    /**
     * Both failures end a running pull-to-refresh and show the error layout, whose retry button
     * calls initData.
     */
    @Override
    public void onNoNetwork() {
        refreshLayout.finishRefresh();
        stateLayout.showErrorLayout();
    }

    @Override
    public void onTimeout() {
        refreshLayout.finishRefresh();
        stateLayout.showErrorLayout();
    }

}
