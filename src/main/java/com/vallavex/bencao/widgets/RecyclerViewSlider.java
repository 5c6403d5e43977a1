/*
 * Vertical scroll thumb drawn beside a RecyclerView and kept in sync in both directions. When the
 * list scrolls, its progress from 0 to 1 is computed and the thumb animates towards it through
 * ValueTransitionEngine, whose updates set progress and redraw. onDraw places a 40dp thumb at
 * progress times the free track height. Touching the slider sets progress from the finger position
 * and scrolls the list to the matching adapter position. setupWithRecyclerView has to be called
 * before any touch reaches the view.
 */
package com.vallavex.bencao.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.privirix.core.tools.DimensionHelper;
import org.privirix.core.tools.animation.ValueTransitionEngine;

/**
 * Recycler滚动条
 */

public class RecyclerViewSlider extends View {

    /**
     * A default paint, so the thumb is drawn in opaque black.
     */
    private Paint paint;
    private int sliderHeight;
    private int maxSlideRange;
    private float progress;
    private ValueTransitionEngine transitionEngine;
    private RecyclerView recyclerView;

    public RecyclerViewSlider(Context context) {
        this(context, null);
    }

    public RecyclerViewSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        sliderHeight = DimensionHelper.dip2px(40);
        transitionEngine = new ValueTransitionEngine();
        transitionEngine.setTransitionValueUpdateListener(new ValueTransitionEngine.TransitionValueUpdateListener() {
            @Override
            public void onTransitionValueUpdate(float value) {
                progress = value;
                invalidate();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The free track: the top of the thumb moves from 0 to this value.
        maxSlideRange = h - sliderHeight;
    }

    public void setupWithRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        //recyclerView滑动事件回调
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Offset over scrollable length: 0 at the top of the list, 1 at the bottom; 0 when
                // the content fits and nothing scrolls.
                int scrollable = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
                float cProgress = scrollable > 0 ? recyclerView.computeVerticalScrollOffset() * 1.0f / scrollable : 0;
                // Animation length grows with the size of the jump, 20 per unit of progress. Going
                // from 0.2 to 0.7 gives (int)(0.5 * 20) = 10, and a change under 0.05 gives 0.
                transitionEngine.start(progress, cProgress, (int) (Math.abs(cProgress - progress) * 20));

            }
        });
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = maxSlideRange * progress;
        //画图
        canvas.drawRect(0, top, getWidth(), top + sliderHeight, paint);
        // The transition started in onScrolled is advanced here, the only place
        // computeTransitionValue is called.
        transitionEngine.computeTransitionValue();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops parents from taking over the drag, so the slider receives the whole gesture.
        getParent().requestDisallowInterceptTouchEvent(true);

        // Centres the thumb on the finger, clamped to 0..1. With 400px height and a 120px thumb, y
        // = 60 gives 0 and y = 340 gives 280/280 = 1.
        float touchProgress = (event.getY() - sliderHeight / 2f) / maxSlideRange;
        if (touchProgress < 0) {
            touchProgress = 0;
        } else if (touchProgress > 1) {
            touchProgress = 1;
        }
        progress = touchProgress;
        invalidate();

        //RecyclerView滚动部分
        recyclerView.scrollToPosition((int) (recyclerView.getAdapter().getItemCount() * progress));

        return true;
    }

}
