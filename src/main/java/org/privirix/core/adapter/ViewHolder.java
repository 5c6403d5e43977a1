/*
 * Wraps a RecyclerView row with one-line helpers that set content on its child views by id. Every
 * helper goes through findViewById, which searches the row once per id and caches the result, so
 * repeated binds of a recycled row skip the tree search.
 */
package org.privirix.core.adapter;

import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * 基础的ViewHolder，封装大量常用操作
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Per-row cache from view id to child view, filled lazily by findViewById.
     */
    SparseArray<View> sparseArray = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * TextView 设置文字
     */
    public void text(int id, CharSequence charSequence) {
        TextView textView = findViewById(id);
        textView.setText(charSequence);
    }

    public void textFromHTML(int id, String message) {
        ((TextView) findViewById(id)).setText(Html.fromHtml(message));
    }

    public void textColor(int id, int color) {
        ((TextView) findViewById(id)).setTextColor(color);
    }

    /**
     * 设置Item背景
     */
    public void background(int id, int resId) {
        findViewById(id).setBackgroundResource(resId);
    }

    public void setVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
    }

    /**
     * 加载图片
     */
    public void image(int id, int resId) {
        ImageView imageView = findViewById(id);
        imageView.setImageResource(resId);
    }

    /**
     * 加载图片
     */
    public void image(int id, String urlStr) {
        ImageView imageView = findViewById(id);
        // Glide loads the URL asynchronously and ties the request to this ImageView, so a new load
        // in a recycled row replaces the earlier one.
        Glide.with(imageView).load(urlStr).into(imageView);
    }

    /**
     * 设置文字大小
     */
    public void textSize(int id, float size) {
        TextView textView = findViewById(id);
        // The value goes to TextView.setTextSize, which reads it as scaled pixels.
        textView.setTextSize(size);
    }

    /**
     * 为列表设置adapter
     */
    public void adapter(int id, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public <T extends View> T findViewById(int id) {
        View view = sparseArray.get(id);
        if (view == null) {
            // An id that isn't found stores null, which SparseArray.get returns just as it does
            // for an absent key, so the search repeats on later calls.
            view = itemView.findViewById(id);
            sparseArray.put(id, view);
        }
        // The cast is unchecked, so the caller's target type decides T, and a wrong type shows up
        // as a ClassCastException at the call site.
        return (T) view;
    }
}
