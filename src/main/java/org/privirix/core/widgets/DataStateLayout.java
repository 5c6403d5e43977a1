package org.privirix.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.privirix.core.R;

/**
 * Wraps the content declared in XML and lays an opaque loading, empty or error view over it
 * (the content keeps its own visibility).
 * A tap on the error view calls OnTryAgainListener.
 */
public class DataStateLayout extends FrameLayout {
    private View stateContainer;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private OnTryAgainListener onTryAgainListener;

    public DataStateLayout(Context context) {
        this(context, null);
    }

    public DataStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stateContainer = LayoutInflater.from(context).inflate(R.layout.core_data_state, this, false);
        loadingView = stateContainer.findViewById(R.id.core_state_loading);
        emptyView = stateContainer.findViewById(R.id.core_state_empty);
        errorView = stateContainer.findViewById(R.id.core_state_error);

        errorView.setOnClickListener(v -> {
            if (onTryAgainListener != null) {
                onTryAgainListener.onTryAgain();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // added last, so it covers the content declared in XML; it is opaque and takes the touches
        stateContainer.setVisibility(GONE);
        addView(stateContainer);
    }

    public void showLoadingLayout() {
        showState(loadingView);
    }

    public void showEmptyLayout() {
        showState(emptyView);
    }

    public void showErrorLayout() {
        showState(errorView);
    }

    public void showContentLayout() {
        showState(null);
    }

    private void showState(View state) {
        loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(state == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(state == errorView ? VISIBLE : GONE);
        stateContainer.setVisibility(state == null ? GONE : VISIBLE);
    }

    public void setOnTryAgainListener(OnTryAgainListener listener) {
        onTryAgainListener = listener;
    }

    public interface OnTryAgainListener {
        void onTryAgain();
    }
}
