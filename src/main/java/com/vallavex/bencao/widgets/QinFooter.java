/*
 * Load-more footer for the SmartRefreshLayout library. It shows a loading view while loading and a
 * completion panel with text once done. setNoMoreData switches to the no-more-data text and panel
 * until the flag is cleared, and while it is set state changes are ignored so the panel stays.
 * Otherwise LoadFinish shows the panel, and the other listed states show the loading view.
 */
package com.vallavex.bencao.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import org.privirix.core.widgets.LoadingView;

public class QinFooter extends SimpleComponent implements RefreshFooter {
    /**
     * While this is true, onStateChanged leaves the views untouched.
     */
    private boolean noMoreData;

    private LoadingView loadingView;
    private LinearLayout completeContainer;
    private TextView tvCompleted;

    public QinFooter(Context context) {
        this(context, null);
    }

    public QinFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setMinimumHeight(SmartUtil.dp2px(60));

        LayoutInflater.from(context).inflate(R.layout.layout_qin_footer, this, true);

        loadingView = findViewById(R.id.loadingView);
        completeContainer = findViewById(R.id.completeContainer);
        tvCompleted = findViewById(R.id.tvCompleted);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Clearing the flag resets the text to the finished label and brings the loading view
        // back.
        this.noMoreData = noMoreData;
        tvCompleted.setText(noMoreData ? "无更多数据" : "加载完成");
        loadingView.setVisibility(!noMoreData ? View.VISIBLE : View.GONE);
        completeContainer.setVisibility(!noMoreData ? View.GONE : View.VISIBLE);
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (noMoreData) {
            return;
        }

        // States not listed here leave the views as they are.
        switch (newState) {
            case None:
            case Loading:
            case LoadReleased:
            case ReleaseToLoad:
            case Refreshing:
                loadingView.setVisibility(View.VISIBLE);
                completeContainer.setVisibility(View.GONE);
                break;
            case LoadFinish:
                loadingView.setVisibility(View.GONE);
                completeContainer.setVisibility(View.VISIBLE);
                break;
        }
    }
}
