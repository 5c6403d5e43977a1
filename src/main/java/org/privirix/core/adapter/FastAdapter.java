/*
 * Base RecyclerView adapter for lists whose rows all share one layout resource. Each holder is
 * inflated from that layout and passed once to onHolderCreated. Each position is then bound
 * through onBindHolderData with the item at that index, so subclasses supply only the binding.
 */
package org.privirix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 单一布局的列表适配器. It keeps the list it is given: callers change that list, then notify.
 */
public abstract class FastAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    /**
     * Held by reference and may be null, which getItemCount reports as zero items.
     */
    private List<T> dataList;
    private int layout;

    public FastAdapter(Context context, List<T> dataList, @LayoutRes int layout) {
        this.context = context;
        this.dataList = dataList;
        this.layout = layout;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
        onHolderCreated(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onBindHolderData(holder, position, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Called once per holder, e.g. to set click listeners.
     */
    protected void onHolderCreated(ViewHolder holder) {

    }

    protected abstract void onBindHolderData(ViewHolder holder, int position, T item);
}
