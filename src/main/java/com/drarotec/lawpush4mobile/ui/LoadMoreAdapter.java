/*
 * Provides RecyclerView adapter bases that wrap a list of data with header views, an optional
 * empty view and a one-row footer that drives paging. BaseAdapter maps each adapter position to a
 * header, a data row, the empty view or the footer through reserved view types. Binding the
 * footer, or scrolling its row back into view, calls loadMore, which posts a single request to the
 * OnLoadMoreListener and blocks further requests until the caller answers with setLoadMoreData,
 * loadEnd or setNewData. CommonBaseAdapter uses one layout for every row, while MultiBaseAdapter
 * leaves each row's kind and layout to its subclasses.
 */
package com.drarotec.lawpush4mobile.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapters with header views, an empty view and a load-more footer. Rows are laid
 * out as: headers, then the data (or the empty view when there is none), then the footer, which
 * shows the loading, failed or end layout.
 */
public class LoadMoreAdapter {

    /**
     * Called on a data row's click with the row's data index, which does not count headers.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(ViewHolder holder, T data, int position);
    }

    public interface OnLoadMoreListener {
        /**
         * @param isReload always false: the adapter asks only as the footer comes into view
         */
        void onLoadMore(boolean isReload);
    }

    /**
     * Holder that finds each child view by id once and keeps it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cache keyed by view id; a lookup that finds nothing stores null, so that id is searched
         * again on the next call.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The cast is unchecked: asking for the wrong view class fails with ClassCastException
         * where the result is assigned.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V findView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        public View getView(int id) {
            return findView(id);
        }
    }

    public abstract static class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Reserved view types; getViewType must not return these values, or a data row would be
         * treated as the footer, the empty view or a header.
         */
        private static final int TYPE_FOOTER = 0x40000000;
        private static final int TYPE_EMPTY = 0x40000001;
        /**
         * Header i gets view type TYPE_HEADER + i, so each header gets its own holder; e.g. the
         * third header is 0x40000102.
         */
        private static final int TYPE_HEADER = 0x40000100;
        /**
         * Footer states, which index footerViews and choose the layout the footer shows; loadMore
         * asks for a page only in STATE_LOADING.
         */
        private static final int STATE_LOADING = 0;
        private static final int STATE_FAILED = 1;
        private static final int STATE_END = 2;

        protected Context context;
        protected List<T> data;
        private final boolean openLoadMore;
        private final List<View> headers = new ArrayList<>();
        private View emptyView;
        private FrameLayout footer;
        /**
         * One inflated view per footer state, null until that state's setter is called.
         */
        private final View[] footerViews = new View[3];
        private int footerState = STATE_LOADING;
        /** Set while a requested page has not come back yet, so it is asked for only once. */
        private boolean loadingMore;
        private OnLoadMoreListener loadMoreListener;
        private OnItemClickListener<T> itemClickListener;
        private OnDeleteListener deleteListener;

        public interface OnDeleteListener {
            /** The last row has been removed. */
            void onDelete();
        }

        /**
         * data is kept, not copied, and must be a mutable non-null list, because later calls clear
         * it, add to it and remove from it. The footer is a single FrameLayout reused for every
         * state.
         */
        public BaseAdapter(Context context, List<T> data, boolean isOpenLoadMore) {
            this.context = context;
            this.data = data;
            this.openLoadMore = isOpenLoadMore;
            footer = new FrameLayout(context);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        protected abstract int getItemLayoutId(int viewType);

        protected abstract void convert(ViewHolder holder, T data, int position, int viewType);

        /**
         * By default every data row gets view type 0; MultiBaseAdapter subclasses override this.
         */
        protected int getViewType(int position, T data) {
            return 0;
        }

        /**
         * An empty list has no footer, so it never triggers paging.
         */
        private boolean hasFooter() {
            return openLoadMore && !data.isEmpty();
        }

        @Override
        public int getItemCount() {
            // With no data, only the headers and the empty view (if one is set) are counted. With
            // data, e.g. 2 headers, 10 rows and paging on give 2 + 10 + 1 = 13.
            if (data.isEmpty()) {
                return headers.size() + (emptyView != null ? 1 : 0);
            }
            return headers.size() + data.size() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return TYPE_HEADER + position;
            }
            // Reached only when an empty view is set, because getItemCount counts nothing past the
            // headers otherwise.
            if (data.isEmpty()) {
                return TYPE_EMPTY;
            }
            int index = position - headers.size();
            // One past the last data row is the footer, e.g. position 12 with 2 headers and 10
            // rows.
            if (index == data.size()) {
                return TYPE_FOOTER;
            }
            return getViewType(index, data.get(index));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return new ViewHolder(footer);
            }
            if (viewType == TYPE_EMPTY) {
                return new ViewHolder(emptyView);
            }
            // Decodes a header type back to its header; e.g. 0x40000101 gives headers.get(1).
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
                return new ViewHolder(headers.get(viewType - TYPE_HEADER));
            }
            final ViewHolder holder = new ViewHolder(LayoutInflater.from(context)
                    .inflate(getItemLayoutId(viewType), parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, so the index stays right after rows are
                    // inserted or removed. The range check drops headers, the footer and
                    // NO_POSITION (-1), whose index comes out negative or out of range.
                    int index = holder.getAdapterPosition() - headers.size();
                    if (itemClickListener != null && index >= 0 && index < data.size()) {
                        itemClickListener.onItemClick(holder, data.get(index), index);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder's own view type separates the footer, the empty view and data rows;
            // headers and the empty view are not bound.
            int viewType = holder.getItemViewType();
            if (viewType == TYPE_FOOTER) {
                // The footer coming into view is the last row showing: time for the next page.
                loadMore();
            } else if (viewType != TYPE_EMPTY && position >= headers.size()) {
                int index = position - headers.size();
                convert((ViewHolder) holder, data.get(index), index, viewType);
            }
        }

        /**
         * Also asks for the next page when the footer, already bound, scrolls back into view.
         */
        private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                // The last attached child is at the final adapter position exactly when the footer
                // row is on screen, given that hasFooter is true.
                if (hasFooter() && manager != null && manager.getChildCount() > 0
                        && manager.getPosition(manager.getChildAt(manager.getChildCount() - 1)) == getItemCount() - 1) {
                    loadMore();
                }
            }
        };

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Added on attach and removed on detach, so a detached list stops asking for pages.
            recyclerView.addOnScrollListener(scrollListener);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            recyclerView.removeOnScrollListener(scrollListener);
        }

        /**
         * Asks the listener for the next page, after the current layout pass, unless one is
         * already on its way or the footer is not in its loading state.
         */
        private void loadMore() {
            // These checks keep at most one request in flight: loadingMore stays set until an
            // answer method clears it, and a failed or ended footer asks for nothing.
            if (loadingMore || footerState != STATE_LOADING || loadMoreListener == null) {
                return;
            }
            loadingMore = true;
            // Posted rather than called directly, because onBindViewHolder and onScrolled run
            // during layout or scrolling, where RecyclerView rejects a listener that notifies the
            // adapter straight away.
            footer.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMore(false);
                }
            });
        }

        /**
         * Replaces the footer's child with the view for the given state; if no view was set for
         * that state, the footer is left empty.
         */
        private void showFooter(int state) {
            footerState = state;
            footer.removeAllViews();
            View view = footerViews[state];
            if (view != null) {
                footer.addView(view);
            }
        }

        private void setFooterView(int state, int layoutId) {
            // Inflated against the footer to get its layout params but not attached; if this state
            // is showing now, the new view replaces the old one at once.
            footerViews[state] = LayoutInflater.from(context).inflate(layoutId, footer, false);
            if (footerState == state) {
                showFooter(state);
            }
        }

        public void setLoadingView(int layoutId) {
            setFooterView(STATE_LOADING, layoutId);
        }

        public void setLoadFailedView(int layoutId) {
            setFooterView(STATE_FAILED, layoutId);
        }

        public void setLoadEndView(int layoutId) {
            setFooterView(STATE_END, layoutId);
        }

        public void setEmptyView(View view) {
            emptyView = view;
            // A full refresh, because the empty view only adds a row when the data is empty.
            notifyDataSetChanged();
        }

        public void addHeaderView(View view) {
            // A new header shifts every row below it, so the whole list is refreshed.
            headers.add(view);
            notifyDataSetChanged();
        }

        /**
         * No more pages: the footer shows the end layout.
         */
        public void loadEnd() {
            // Sets the END state, so loadMore ignores the footer until setNewData resets it to
            // loading.
            loadingMore = false;
            showFooter(STATE_END);
        }

        /**
         * Appends a loaded page.
         */
        public void setLoadMoreData(List<T> more) {
            loadingMore = false;
            // New rows go after the current data, offset by the headers; e.g. with 2 headers, 10
            // rows and 5 new ones, rows are inserted at 12 to 16. Starting from an empty list uses
            // a full refresh instead, because the empty view leaves and the footer appears.
            int start = data.size();
            data.addAll(more);
            if (start == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(headers.size() + start, more.size());
            }
        }

        /**
         * Replaces the data with a new first page and lets the footer load again.
         */
        public void setNewData(List<T> newData) {
            // Checks for the same list first: clearing a list that is also the source would empty
            // both before addAll copies anything.
            if (newData != data) {
                data.clear();
                data.addAll(newData);
            }
            loadingMore = false;
            // Puts a failed or ended footer back into loading, so paging can start again.
            showFooter(STATE_LOADING);
            notifyDataSetChanged();
        }

        /**
         * Removes the row at a data index (not counting headers).
         */
        public void removeItem(int index) {
            data.remove(index);
            // Emptying the list removes the footer and may show the empty view, so the whole list
            // is refreshed before the listener is told.
            if (data.isEmpty()) {
                notifyDataSetChanged();
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
            } else {
                notifyItemRemoved(headers.size() + index);
            }
        }

        public T getItem(int index) {
            return data.get(index);
        }

        public int getDataCount() {
            return data.size();
        }

        /**
         * Returns the live list itself; the caller must call a notify method after changing it.
         */
        public List<T> getData() {
            return data;
        }

        public void setOnLoadMoreListener(OnLoadMoreListener listener) {
            loadMoreListener = listener;
        }

        public void setOnItemClickListener(OnItemClickListener<T> listener) {
            itemClickListener = listener;
        }

        public void setonDeleteListener(OnDeleteListener listener) {
            deleteListener = listener;
        }
    }

    /**
     * Every row in one layout.
     */
    public abstract static class CommonBaseAdapter<T> extends BaseAdapter<T> {

        public CommonBaseAdapter(Context context, List<T> data, boolean isOpenLoadMore) {
            super(context, data, isOpenLoadMore);
        }

        protected abstract int getLayoutId();

        protected abstract void bindItem(ViewHolder holder, T data, int position);

        @Override
        protected int getItemLayoutId(int viewType) {
            return getLayoutId();
        }

        @Override
        protected void convert(ViewHolder holder, T data, int position, int viewType) {
            bindItem(holder, data, position);
        }
    }

    /**
     * Rows of several kinds: getViewType picks each row's kind, getItemLayoutId its layout.
     */
    public abstract static class MultiBaseAdapter<T> extends BaseAdapter<T> {

        /**
         * Adds nothing to BaseAdapter; subclasses override getViewType and getItemLayoutId
         * together, so that each type has a layout.
         */
        public MultiBaseAdapter(Context context, List<T> data, boolean isOpenLoadMore) {
            super(context, data, isOpenLoadMore);
        }
    }
}
