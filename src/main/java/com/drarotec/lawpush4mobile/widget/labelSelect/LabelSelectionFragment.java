/*
 * Builds the editor rows from the three label lists passed through newInstance arguments, hands
 * them to LabelSelectionAdapter, and sends the adapter's callbacks on to the host. Rows run title
 * (3), always-selected (5), selected (2), title (4), unselected (1); title rows fill the whole
 * four-column row. Dragging uses an ItemTouchHelper with long-press detection turned off, so the
 * adapter starts each drag through onStarDrag. labelsChanged is set by drags and by the adapter's
 * move callback and cleared once action 1 is sent. The host learns of these changes only if the
 * attached context implements the interfaces.
 */
package com.drarotec.lawpush4mobile.widget.labelSelect;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarotec.lawpush4mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Label editor: a grid with the "切换栏目" title, the always-selected and selected labels, a second
 * title and the unselected labels. Tapping a selected label reports action 0 with its index among
 * the always-selected plus selected labels; once the labels have been added, removed or dragged,
 * the next list report also sends action 1. The host activity receives both through
 * CallBackValue and OnEditFinishListener.
 */
public class LabelSelectionFragment extends Fragment implements OnItemDragListener, OnEditFinishListener {

    /**
     * Argument keys, read back by addLabels.
     */
    private static final String SELECTED = "selected";
    private static final String UNSELECTED = "unselected";
    private static final String ALWAYS_SELECTED = "alwaysSelected";
    private static final int SPAN_COUNT = 4;

    public interface CallBackValue {
        /**
         * @param action 0 open the label at position and close; 1 the labels changed
         */
        void SendMessageValue(int action, int position);
    }

    private LabelSelectionAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    private CallBackValue callBackValue;
    private OnEditFinishListener onEditFinishListener;
    /**
     * Set by a drag or an adapter move and cleared when action 1 is sent.
     */
    private boolean labelsChanged;

    public static LabelSelectionFragment newInstance(ArrayList<Label.DataBean> selected, ArrayList<Label.DataBean> unselected,
                                                     ArrayList<Label.DataBean> alwaysSelected) {
        // The lists are stored as Parcelable lists, so each DataBean and its subtree goes through
        // its parcel code.
        Bundle args = new Bundle();
        args.putParcelableArrayList(SELECTED, selected);
        args.putParcelableArrayList(UNSELECTED, unselected);
        args.putParcelableArrayList(ALWAYS_SELECTED, alwaysSelected);
        LabelSelectionFragment fragment = new LabelSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each interface is checked on its own; a missing one leaves its field null and that
        // report is skipped.
        if (context instanceof CallBackValue) {
            callBackValue = (CallBackValue) context;
        }
        if (context instanceof OnEditFinishListener) {
            onEditFinishListener = (OnEditFinishListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_label_selection, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_label_selection);

        // Order fixes positions: with 2 always-selected and 3 selected labels, the title is at 0,
        // always-selected at 1-2, selected at 3-5, the second title at 6 and unselected labels
        // from 7.
        final List<LabelSelectionItem> items = new ArrayList<>();
        items.add(new LabelSelectionItem(3, "切换栏目"));
        addLabels(items, ALWAYS_SELECTED, 5);
        addLabels(items, SELECTED, 2);
        items.add(new LabelSelectionItem(4, "更多栏目"));
        addLabels(items, UNSELECTED, 1);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = items.get(position).getItemType();
                // Titles take all four columns; every label takes one cell.
                return type == 3 || type == 4 ? SPAN_COUNT : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        adapter = new LabelSelectionAdapter(items);
        adapter.setOnChannelDragListener(this);
        adapter.setOnEditFinishListener(this);
        adapter.setOnClickLabelListener(new LabelSelectionAdapter.OnCLickLabelListener() {
            @Override
            public void onclickLabel(int index) {
                if (callBackValue != null) {
                    // Dropped when the host does not implement CallBackValue.
                    callBackValue.SendMessageValue(0, index);
                }
            }
        });
        adapter.setOnMoveLabelListener(new LabelSelectionAdapter.OnMoveLabelListener() {
            @Override
            public void onMoveLabel() {
                labelsChanged = true;
            }
        });
        recyclerView.setAdapter(adapter);

        // Only selected labels (type 2) can be dragged, and only onto other selected labels.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
                // Dragging works in all four directions; the 0 turns swiping off.
                return holder.getItemViewType() == 2 ? makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) : 0;
            }

            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
                // Drops on titles, always-selected or unselected rows are refused, so the selected
                // block stays between the always-selected labels and the second title.
                if (target.getItemViewType() != 2) {
                    return false;
                }
                int from = holder.getAdapterPosition();
                int to = target.getAdapterPosition();
                List<LabelSelectionItem> data = adapter.getData();
                // Remove and insert move a single row: moving 3 to 5 in A,B,C at 3-5 gives B,C,A,
                // the same change notifyItemMoved animates.
                data.add(to, data.remove(from));
                adapter.notifyItemMoved(from, to);
                // Makes the next onEditFinish also send action 1.
                labelsChanged = true;
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // The adapter starts drags itself through onStarDrag.
                return false;
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
        return view;
    }

    private void addLabels(List<LabelSelectionItem> items, String key, int type) {
        // Needs the arguments set by newInstance; a missing key gives null, and that group is
        // skipped.
        ArrayList<Label.DataBean> labels = getArguments().getParcelableArrayList(key);
        if (labels != null) {
            for (Label.DataBean label : labels) {
                items.add(new LabelSelectionItem(type, label));
            }
        }
    }

    @Override
    public void onStarDrag(RecyclerView.ViewHolder viewHolder) {
        // The helper only drags on this call, since its long-press detection is off.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onEditFinish(ArrayList<Label.DataBean> selectedLabels, ArrayList<Label.DataBean> unselectedLabels,
                             ArrayList<Label.DataBean> alwaysSelectedLabels) {
        // Hands the adapter's lists on to the host.
        if (onEditFinishListener != null) {
            onEditFinishListener.onEditFinish(selectedLabels, unselectedLabels, alwaysSelectedLabels);
        }
        // Sent after the lists, so the host reports the new ones.
        if (labelsChanged && callBackValue != null) {
            // Cleared before sending, so a later report without new edits does not repeat action
            // 1.
            labelsChanged = false;
            callBackValue.SendMessageValue(1, -1);
        }
    }

    /**
     * @return true when the editor was in edit mode and has left it
     */
    public boolean cancelEdit() {
        // Returns false when the view, and so the adapter, has not been created yet.
        return adapter != null && adapter.cancelEdit();
    }
}
