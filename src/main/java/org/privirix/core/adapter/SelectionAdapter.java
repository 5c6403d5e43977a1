/*
 * RecyclerView adapter for single or multiple selection from a list; every row is inflated from
 * one layout and filled by a subclass's onBindData. Single mode tracks one position in
 * selectPosition, and multi mode keeps a map from position to data item. Row clicks change that
 * state unless display mode is on, then refresh every row so that onBindViewHolder can pass each
 * row its selected flag. The listener hears only single-mode changes, with a flag that tells user
 * clicks apart from calls to setSingleSelection.
 */
package org.privirix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * 用于单选与多选的适配器
 **/
public class SelectionAdapter<DATA> extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private int layout;
    private List<DATA> dataList;
    public static final int TYPE_SINGLE_SELECTION_MODE = 100, TYPE_MULTI_SELECTION_MODE = 101;
    private int selectionType;
    /**
     * Created only in multi mode; its keys are adapter positions and its values are the items at
     * those positions when they were selected.
     */
    private HashMap<Integer, DATA> selectionPositionMap;
    /**
     * In single mode, -1 means nothing is selected; hasSelected tests this with >= 0.
     */
    private int selectPosition;
    /**
     * When true, clicks change nothing, which leaves the rows read-only.
     */
    private boolean isDisplayMode;
    private OnSelectionChangedListener<DATA> onSelectionChangedListener;

    public SelectionAdapter(Context context, int layout, List<DATA> dataList, int selectionType) {
        this.context = context;
        this.layout = layout;
        this.dataList = dataList;
        this.selectionType = selectionType;
        if (selectionType == TYPE_MULTI_SELECTION_MODE) {
            selectionPositionMap = new HashMap<>();
        } else {
            selectPosition = -1;
        }
    }

    public void setDisplayMode(boolean displayMode) {
        isDisplayMode = displayMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context)
                .inflate(layout, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A holder that is being removed or is not yet laid out has no position, so its
                // click is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (isDisplayMode) {
                    return;
                }
                int position = holder.getAdapterPosition();
                if (selectionType == TYPE_SINGLE_SELECTION_MODE) {
                    // Tapping the row that is already selected does nothing and fires no callback,
                    // so a click can't clear the selection in single mode.
                    if (selectPosition == position) {
                        return;
                    }
                    selectPosition = position;
                    if (onSelectionChangedListener != null) {
                        onSelectionChangedListener.onSingleSelectionChanged(
                                dataList.get(holder.getAdapterPosition()),
                                holder.getAdapterPosition(), true);
                    }
                } else {
                    // Multi mode toggles: the first tap adds the position with its item, and a
                    // second tap removes it.
                    if (selectionPositionMap.get(position) == null) {
                        selectionPositionMap.put(position, dataList.get(position));
                    } else {
                        selectionPositionMap.remove(position);
                    }
                }
                // Refreshes all rows, since in single mode both the old and the new selected row
                // change their look.
                notifyDataSetChanged();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        boolean isSelectData;
        if (selectionType == TYPE_SINGLE_SELECTION_MODE) {
            isSelectData = position == selectPosition;
        } else {
            // A position counts as selected by the presence of its key alone, whatever value is
            // stored.
            isSelectData = selectionPositionMap.containsKey(position);
        }
        onBindData(holder, position, dataList.get(position), isSelectData);
    }

    /**
     * 用此数据类对于数据的绑定
     *
     * @param viewHolder         The holder
     * @param position           当前处于第几个
     * @param data               数据对象
     * @param isSelectionPosition 当前是否是被选中的对象
     */
    protected void onBindData(ViewHolder viewHolder, int position,
                              DATA data, boolean isSelectionPosition) {

    }

    /**
     * 是否有选中项目
     */
    public boolean hasSelected() {
        if (selectionType == TYPE_SINGLE_SELECTION_MODE) {
            return selectPosition >= 0;
        } else {
            return selectionPositionMap.size() > 0;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 设置选中项目，仅针对单选模式
     */
    public void setSingleSelection(int position) {
        if (selectionType != TYPE_SINGLE_SELECTION_MODE) {
            throw new IllegalArgumentException("设置的模式非单选模式");
        }
        // A repeat of the same position returns early with no callback; otherwise the listener
        // gets isUserClick false, which tells this call apart from a tap.
        if (selectPosition == position) {
            return;
        }
        selectPosition = position;
        if (onSelectionChangedListener != null) {
            onSelectionChangedListener.onSingleSelectionChanged(dataList.get(position), position, false);
        }
    }

    public SelectionAdapter<DATA> setOnSelectionChangedListener(OnSelectionChangedListener<DATA> listener) {
        onSelectionChangedListener = listener;
        return this;
    }

    /**
     * 添加选中数据，仅针对多选模式
     */
    public void addSelection(int position) {
        if (selectionType != TYPE_MULTI_SELECTION_MODE) {
            throw new IllegalStateException("此方法仅多选时调用");
        }
        // An empty list has no item to store, so nothing is added.
        if (getItemCount() == 0) {
            return;
        }
        selectionPositionMap.put(position, dataList.get(position));
        notifyDataSetChanged();
    }

    public int getSelectionPosition() {
        return selectPosition;
    }

    /**
     * Returns null in single mode, since the map is only created for multi selection.
     */
    public HashMap<Integer, DATA> getSelectionPositionMap() {
        return selectionPositionMap;
    }

    public static abstract class OnSelectionChangedListener<T> {
        public abstract void onSingleSelectionChanged(T data, int position, boolean isUserClick);
    }
}
