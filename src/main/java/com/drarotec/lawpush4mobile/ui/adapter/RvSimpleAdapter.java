/*
 * Base RecyclerView adapter over a mutable list with one row layout. onCreateViewHolder inflates
 * layoutId into an RvViewHolder, and onBindViewHolder fetches the item, calls the subclass's
 * bindItem, then attaches the click and long-click listeners. The add, remove, append and reset
 * helpers change the list in place and send the matching change notification so the view stays in
 * step.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class RvSimpleAdapter<T> extends RecyclerView.Adapter {

    protected LayoutInflater inflater;

    public Context context;
    /**
     * Stored by reference from the constructor, so changes made elsewhere to the same list also
     * need a notify call.
     */
    public List<T> data;
    protected int layoutId;

    public OnItemClickListener<T> itemClickListener;
    public OnItemLongClickListener<T> itemLongClickListener;
    private OnDeleteListener deleteListener;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        itemLongClickListener = listener;
    }

    public RvSimpleAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPosition((RvViewHolder) holder, position);
    }

    public void bindPosition(RvViewHolder holder, int position) {
        // The item is read at the holder's layout position, while bindItem receives the position
        // passed in.
        T t = data.get(holder.getLayoutPosition());
        bindItem(holder, t, position);
        setItemListeners(holder);
    }

    /**
     * Listeners are attached on every bind, and only if they are already set at that time. Set
     * them before the list is shown, or call notifyDataSetChanged afterwards.
     */
    public void setItemListeners(final RvViewHolder holder) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a row that has moved since binding
                    // still reports the item it now shows.
                    int position = holder.getAdapterPosition();
                    itemClickListener.onItemClick(holder.itemView, getData().get(position),
                            position);
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    itemLongClickListener.onItemLongClick(holder.itemView, getData().get
                            (position), position);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public RvViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * RvMultiAdapter overrides this to pick a layout for each view type.
     */
    protected RvViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new RvViewHolder(inflater.inflate(layoutId, parent, false));
    }

    public List<T> getData() {
        return data;
    }


    public abstract void bindItem(RvViewHolder holder, T t, int position);


    public interface OnItemClickListener<T> {
        void onItemClick(View view, T t, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, T t, int position);
    }


    public void addItem(T t) {
        data.add(data.size(), t);
        notifyItemInserted(data.size() - 1);
    }

    public void resetData(List<T> data) {
        this.data.clear();
        // Calling addAll at index size after clear appends to the emptied list, giving the same
        // result as setData.
        this.data.addAll(this.data.size(), data);
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void appendData(List<T> newData) {
        // The old size is where the inserted range starts. For example, 10 items plus 5 new ones
        // notifies positions 10 to 14.
        int posApped = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(posApped, newData.size());
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        // onEmpty fires only when a removal empties the list, not after clearData or setData.
        if (data.size() == 0 && deleteListener != null) {
            deleteListener.onEmpty();
        }
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setonDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    public interface OnDeleteListener {
        void onEmpty();
    }
}
