/*
 * Shows a grid of labels split into a selected section and an unselected section, each headed by a
 * title row, and lets the user move labels between the two and reorder the selected ones. The row
 * type stored on each LabelSelectionItem picks the layout in onCreateViewHolder and the binder in
 * onBindViewHolder. Tapping a label changes its type, moves it within the single shared mData list
 * and plays a short slide animation on a bitmap copy of the row. An edit flag, switched from the
 * first title row's action button or by a long press, controls remove icons, drag start and tap
 * behaviour. After each move the list is split by type and reported through OnEditFinishListener.
 */
package com.drarotec.lawpush4mobile.widget.labelSelect;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道(Tab)编辑页面的数据适配器
 */
public class LabelSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Length of the slide animation played on the row's mirror image, in milliseconds.
     */
    private static final long ANIM_TIME = 400L;
    /**
     * Minimum time in milliseconds between finger down and a move event before a drag is started
     * in edit mode.
     */
    private static final long TOUCH_SPACE_TIME = 100L;

    /**
     * The list is held by reference and reordered in place by onMove, so the list handed in by the
     * caller sees every move.
     */
    private List<LabelSelectionItem> mData;

    private RecyclerView mRecyclerView;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * Set when the type-3 title row is created; changeEditState, cancelEdit and the long-press
     * handlers write to it, so they rely on that row having been created first.
     */
    private LabelTitleViewHolder selectedTitleViewHolder ;

    private OnEditFinishListener onEditFinishListener;
    private OnItemDragListener onChannelDragListener;
    private LabelSelectionAdapter.OnCLickLabelListener onClickLabelListener;
    private LabelSelectionAdapter.OnCLickDeleteLabelListener onCLickDeleteLabelListener;

    private LabelSelectionAdapter.OnMoveLabelListener onMoveLabelListener;
    /**
     * One timestamp shared by every selected row, because only one touch gesture is tracked at a
     * time.
     */
    private long touchStartTime;
    /**
     * When true, selected rows show their remove icon, a tap removes the label instead of
     * reporting a click, and touch moves may start a drag.
     */
    private boolean isEditing;

    /**
     * A null list is replaced by an empty one so getItemCount and the lookups never meet null.
     */
    public LabelSelectionAdapter(List<LabelSelectionItem> data) {
        if (data == null) {
            mData = new ArrayList<>();
        } else {
            mData = data;
        }
    }

    public void setOnChannelDragListener(OnItemDragListener onChannelDragListener) {
        this.onChannelDragListener = onChannelDragListener;
    }

    /**
     * 设置编辑完成监听
     */
    public void setOnEditFinishListener(OnEditFinishListener onEditFinishListener) {
        this.onEditFinishListener = onEditFinishListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The first parent passed in is kept as the RecyclerView; later code asks it for the
        // layout manager, its children and its parent for animations.
        if (mRecyclerView == null) {
            mRecyclerView = (RecyclerView) parent;
        }

        mContext = parent.getContext();

        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        RecyclerView.ViewHolder holder = null;

        // Type 1 is an unselected label, 2 a selected label, 3 the first title row with its edit
        // button, 4 a second title row with no button, and 5 a fixed selected label without a
        // remove icon.
        switch (viewType) {
            case 2:
                holder = new LabelSelectedViewHolder(mLayoutInflater.inflate(R.layout.item_label_selected, parent, false));
                break;
            case 1:
                holder = new LabelUnselectedViewHolder(mLayoutInflater.inflate(R.layout.item_label_unselected, parent, false));
                break;
            case 3://我的频道
                selectedTitleViewHolder = new LabelTitleViewHolder(mLayoutInflater.inflate(R.layout.item_label_title, parent, false));
                // The button toggles edit mode; leaving it restores the outline style and reports
                // the final grouping through finishEdit, while entering it switches to the filled
                // style.
                selectedTitleViewHolder.tvAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isEditing) {
                            changeEditState(false);
                            selectedTitleViewHolder.tvTitle.setText("切换栏目");
                            selectedTitleViewHolder.tvAction.setText("编辑");
                            selectedTitleViewHolder.tvAction.setBackgroundResource(R.drawable.shape_select_tag_bg_blue_frame);
                            selectedTitleViewHolder.tvAction.setTextColor(mContext.getResources().getColor(R.color.text_color_select));
                            finishEdit();
                        }else {
                            selectedTitleViewHolder.tvTitle.setText("拖动排序");
                            selectedTitleViewHolder.tvAction.setText("完成");
                            selectedTitleViewHolder.tvAction.setBackgroundResource(R.drawable.shape_select_tag_bg_blue_content);
                            selectedTitleViewHolder.tvAction.setTextColor(mContext.getResources().getColor(R.color.white));
                            changeEditState(true);
                        }
                    }
                });
                holder = selectedTitleViewHolder;
                break;
            case 4:
                LabelTitleViewHolder titleViewHolder4 = new LabelTitleViewHolder(mLayoutInflater.inflate(R.layout.item_label_title, parent, false));
                holder = titleViewHolder4;
                titleViewHolder4.tvAction.setVisibility(View.GONE);
                break;
            case 5://常用栏目
                // Reuses the selected-row holder with a separate layout, grey text and the remove
                // icon taken out of the view tree, so changeEditState's lookup of iv_remove finds
                // nothing in these rows.
                LabelSelectedViewHolder view = new LabelSelectedViewHolder(mLayoutInflater.inflate(R.layout.item_alway_label_selected, parent, false));
                view.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                ViewParent ivRemove = view.ivRemove.getParent();
                if (null != ivRemove) {
                    ((ViewGroup) ivRemove).removeView(view.ivRemove);
                }
                holder = view;
                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is read by adapter position while the holder type picks the binder, so an
        // item's type and its holder's type must match.
        LabelSelectionItem item = mData.get(position);
        switch (holder.getItemViewType()) {
            case 2:
                bindLabelSelectedViewHolder((LabelSelectedViewHolder) holder, item);
                break;
            case 1:
                bindLabelUnselectedViewHolder((LabelUnselectedViewHolder) holder, item);
                break;
            case 3://我的栏目
                ((LabelTitleViewHolder) holder).tvTitle.setText(item.getTitle());
                break;
            case 4:
                ((LabelTitleViewHolder) holder).tvTitle.setText(item.getTitle());
                break;
            case 5:
                bindLabelAlwaySelectedViewHolder((LabelSelectedViewHolder) holder, item);
                break;

        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void bindLabelAlwaySelectedViewHolder(final LabelSelectedViewHolder holder, final LabelSelectionItem item) {
        // Loads the first cover picture as a round image; with no pictures the default image is
        // shown, also cropped round.
        holder.tvName.setText(item.getLabel().name);
        if (item.getLabel().cover_pics != null && item.getLabel().cover_pics.size() > 0) {
            // The URL prefix depends on the stored net type: 0 uses PicUrl0, 1 uses PicUrl1, and
            // when the stored province equals the fixed name the base URL and token go before it.
            // For any other net type no load is started for this row.
            if (PrefsHelper.getNetType() == 0) {
                Glide.with(mContext).load(mContext.getResources().getString(R.string.PicUrl0) + item.getLabel().cover_pics.get(0).url).bitmapTransform(new CropCircleTransformation(mContext)).placeholder(R.drawable.default_image).into(holder.img_tag);
            } else if (PrefsHelper.getNetType() == 1) {
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    Glide.with(mContext).load(mContext.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + mContext.getResources().getString(R.string.PicUrl1) + item.getLabel().cover_pics.get(0).url).bitmapTransform(new CropCircleTransformation(mContext)).placeholder(R.drawable.default_image).into(holder.img_tag);
                } else {
                    Glide.with(mContext).load(mContext.getResources().getString(R.string.PicUrl1) + item.getLabel().cover_pics.get(0).url).bitmapTransform(new CropCircleTransformation(mContext)).placeholder(R.drawable.default_image).into(holder.img_tag);
                }
            }
        } else {
            Glide.with(mContext).load(R.drawable.default_image).bitmapTransform(new CropCircleTransformation(mContext)).into(holder.img_tag);
        }

        // These rows can only switch on edit mode by long press; they get no click or touch
        // handler and cannot be removed or dragged from here.
        holder.ll_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isEditing) {
                    changeEditState(true);
                    selectedTitleViewHolder.tvTitle.setText("拖动排序");
                    selectedTitleViewHolder.tvAction.setText("完成");
                }
                // Returning true consumes the long press so no click follows it.
                return true;
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void bindLabelSelectedViewHolder(final LabelSelectedViewHolder holder, final LabelSelectionItem item) {
        holder.tvName.setText(item.getLabel().name);
        if (item.getLabel().cover_pics != null && item.getLabel().cover_pics.size() > 0) {
            if (PrefsHelper.getNetType() == 0) {
                Glide.with(mContext).load(mContext.getResources().getString(R.string.PicUrl0) + item.getLabel().cover_pics.get(0).url).bitmapTransform(new CropCircleTransformation(mContext)).placeholder(R.drawable.default_image).into(holder.img_tag);
            } else if (PrefsHelper.getNetType() == 1) {
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    Glide.with(mContext).load(mContext.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + mContext.getResources().getString(R.string.PicUrl1) + item.getLabel().cover_pics.get(0).url).bitmapTransform(new CropCircleTransformation(mContext)).placeholder(R.drawable.default_image).into(holder.img_tag);
                } else {
                    Glide.with(mContext).load(mContext.getResources().getString(R.string.PicUrl1) + item.getLabel().cover_pics.get(0).url).bitmapTransform(new CropCircleTransformation(mContext)).placeholder(R.drawable.default_image).into(holder.img_tag);
                }
            }
        } else {
            Glide.with(mContext).load(R.drawable.default_image).bitmapTransform(new CropCircleTransformation(mContext)).into(holder.img_tag);
        }

        // Visibility is set on every bind because recycled or off-screen rows miss the loop in
        // changeEditState, which only touches attached children.
        if (isEditing) {
            holder.ivRemove.setVisibility(View.VISIBLE);
        } else {
            holder.ivRemove.setVisibility(View.GONE);
        }

        //删除我的栏目
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditing) {
                    unselectedLabel(holder, item);
                    if (onCLickDeleteLabelListener != null) {
                        // The reported index is the layout position less one; with the title row
                        // at position 0, the first selected label at position 1 is reported as
                        // index 0.
                        onCLickDeleteLabelListener.onclickDeleteLabel(holder.getLayoutPosition() - 1);
                    }
                } else {
                    if (onClickLabelListener != null) {
                        onClickLabelListener.onclickLabel(holder.getLayoutPosition() - 1);
                    }
                }
            }
        };

        holder.ivRemove.setOnClickListener(clickListener);
        holder.ll_layout.setOnClickListener(clickListener);


        // Only timestamps the gesture and may start a drag; it always returns false so click and
        // long-click detection still run.
        holder.ll_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isEditing) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchStartTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Example: down at 1000 ms and a move at 1150 ms gives 150 > 100, so a
                            // drag starts; a move at 1080 ms is ignored.
                            if ((System.currentTimeMillis() - touchStartTime) > TOUCH_SPACE_TIME
                                    && onChannelDragListener != null) {
                                onChannelDragListener.onStarDrag(holder);

                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Reset on up or cancel so the next gesture measures from its own down
                            // event.
                            touchStartTime = 0;
                            break;
                        default:
                            break;
                    }
                    return false;
                } else {
                    return false;
                }

            }
        });


        // A long press both enters edit mode and starts a drag right away, without waiting for a
        // move event.
        holder.ll_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isEditing) {
                    changeEditState(true);
                    selectedTitleViewHolder.tvTitle.setText("拖动排序");
                    selectedTitleViewHolder.tvAction.setText("完成");
                }
                if (onChannelDragListener != null) {
                    onChannelDragListener.onStarDrag(holder);
                }

                return true;
            }
        });


    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void bindLabelUnselectedViewHolder(final LabelUnselectedViewHolder holder, final LabelSelectionItem item) {
        holder.tvName.setText(item.getLabel().name);
        if (item.getLabel().cover_pics != null && item.getLabel().cover_pics.size() > 0) {
            if (PrefsHelper.getNetType() == 0) {
                Glide.with(mContext).load(mContext.getResources().getString(R.string.PicUrl0) + item.getLabel().cover_pics.get(0).url).bitmapTransform(new CropCircleTransformation(mContext)).placeholder(R.drawable.default_image).into(holder.img_tag);
            } else if (PrefsHelper.getNetType() == 1) {
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    Glide.with(mContext).load(mContext.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + mContext.getResources().getString(R.string.PicUrl1) + item.getLabel().cover_pics.get(0).url).bitmapTransform(new CropCircleTransformation(mContext)).placeholder(R.drawable.default_image).into(holder.img_tag);
                } else {
                    Glide.with(mContext).load(mContext.getResources().getString(R.string.PicUrl1) + item.getLabel().cover_pics.get(0).url).bitmapTransform(new CropCircleTransformation(mContext)).placeholder(R.drawable.default_image).into(holder.img_tag);
                }
            }
        } else {
            Glide.with(mContext).load(R.drawable.default_image).bitmapTransform(new CropCircleTransformation(mContext)).into(holder.img_tag);
        }
        // Tapping an unselected label always adds it to the selected section, whatever the edit
        // state.
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLabel(holder, item);
            }
        });
    }

    /**
     * 取消(移除)我的栏目
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void unselectedLabel(LabelSelectedViewHolder holder, LabelSelectionItem item) {
        // Both positions are read before the move; the first unselected position marks where this
        // label will go.
        int unselectedPosition = getUnselectedFirstPosition();
        int selectedPosition = holder.getAdapterPosition();
        View fromView = mRecyclerView.getLayoutManager().findViewByPosition(unselectedPosition);
        View currentView = mRecyclerView.getLayoutManager().findViewByPosition(selectedPosition);

        // The animated path runs only when the first unselected row is on screen;
        // findViewByPosition returns null for other rows, and indexOfChild then returns -1.
        if (mRecyclerView.indexOfChild(fromView) >= 0 && unselectedPosition != -1) {
            int spanCount = ((GridLayoutManager) mRecyclerView.getLayoutManager()).getSpanCount();
            int targetLeft = fromView.getLeft();
            int targetTop = fromView.getTop();
            // The count still includes this label. If it leaves one label alone on the last
            // selected row, that row goes empty and the unselected rows move up, so the target is
            // raised by one row height. Example: 4 columns and 5 selected gives 5 % 4 == 1.
            if (getSelectedSize() % spanCount == 1) {
                targetTop -= fromView.getHeight();
            }
            // The type must change before onMove, since notifyItemMoved may rebind the row with
            // its new type.
            item.setItemType(1);
            // Taking the label out first shifts later items left by one, so it lands just before
            // the first unselected row. Example: [title, A, B, title, U] with A removed:
            // unselected is 4, A goes to index 3, giving [title, B, title, A, U].
            onMove(selectedPosition, unselectedPosition - 1);
            startAnimation(currentView, targetLeft, targetTop);

        } else {//没有招募到可见范围之内
            item.setItemType(1);
            if (unselectedPosition == -1) {//没有未选中的栏目
                // With no unselected label, using the list size as the bound moves the label to
                // the last index.
                unselectedPosition = mData.size();
            }
            onMove(selectedPosition, unselectedPosition - 1);
        }
        finishEdit();
    }

    /**
     * 添加我的栏目
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void selectedLabel(LabelUnselectedViewHolder holder, LabelSelectionItem item) {
        // The last selected position counts both type 2 and type 5 rows, so a new label goes after
        // the fixed ones too.
        int selectedPosition = getSelectedLastPosition();
        int unselectedPosition = holder.getAdapterPosition();
        View fromView = mRecyclerView.getLayoutManager().findViewByPosition(selectedPosition);
        View currentView = mRecyclerView.getLayoutManager().findViewByPosition(unselectedPosition);
        if (mRecyclerView.indexOfChild(fromView) >= 0 && selectedPosition != -1) {//招募到可见范围之内
            RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            // By default the target is the cell right of the current last selected label.
            int targetLeft = fromView.getLeft() + fromView.getWidth();
            int targetTop = fromView.getTop();
            // Here the count is taken before this label is added; if it divides evenly the last
            // row is full and the new label starts a new row. The view spanCount-1 places before
            // the last selected one is the first cell of that row, and the target goes below it.
            // Example: 4 columns, last selected at 8: look up 5.
            if (getSelectedSize() % spanCount == 0) {
                // 需要换行
                View nextLineView = mRecyclerView.getLayoutManager().findViewByPosition(getSelectedLastPosition() -(((GridLayoutManager) manager).getSpanCount() - 1));
                if (null != nextLineView) {
                    targetLeft = nextLineView.getLeft();
                    targetTop = nextLineView.getTop() + nextLineView.getHeight();
                }
            }
            item.setItemType(2);
            // The label sits after the selected section, so removing it does not shift earlier
            // indexes, and it is inserted right after the last selected label.
            onMove(unselectedPosition, selectedPosition + 1);
            startAnimation(currentView, targetLeft, targetTop);

        } else {//没有招募到可见范围之内
            item.setItemType(2);
            if (selectedPosition == -1) {//我的栏目没有
                // With no selected label it goes to index 1, just after the row at index 0.
                selectedPosition = 0;
            }
            onMove(unselectedPosition, selectedPosition + 1);
        }
        finishEdit();
    }


    /**
     * Does a remove followed by an insert rather than a swap, so every item between the two
     * positions shifts by one; the move listener is told after each move.
     */
    private void onMove(int fromPosition, int toPosition) {
        LabelSelectionItem fromText = mData.get(fromPosition);
        mData.remove(fromPosition);
        mData.add(toPosition, fromText);
        notifyItemMoved(fromPosition, toPosition);
        if (null != onMoveLabelListener) {
            onMoveLabelListener.onMoveLabel();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's stored type, so changing it with setItemType changes the
        // layout used at the next bind.
        return mData.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 为出现移动效果的条目添加镜像视图，方便做动画
     */
    @SuppressWarnings("ResourceType")
    private ImageView addMirrorView(ViewGroup parent, View view) {
        // The cache is cleared and rebuilt so the snapshot shows the row as it looks now; the
        // bitmap is copied because the cache is released right after.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(view.getContext());
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int[] parenLocations = new int[2];
        mRecyclerView.getLocationOnScreen(parenLocations);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                bitmap.getWidth(), bitmap.getHeight());
        // The horizontal margin is the row's screen x, and the vertical margin is its screen y
        // less the RecyclerView's screen y, i.e. relative to the list's top. The params are
        // FrameLayout ones.
        params.setMargins(locations[0], locations[1] - parenLocations[1], 0, 0);
        parent.addView(mirrorView, params);
        return mirrorView;
    }

    private void startAnimation(View currentView, int targetLeft, int targetTop) {
        final ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
        final ImageView mirrorView = addMirrorView(parent, currentView);
        // Offsets are target minus the row's current left and top, both in RecyclerView
        // coordinates. The row has not been laid out at its new position yet, since callers run
        // this right after notifyItemMoved.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, targetLeft
                - currentView.getLeft(), Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, targetTop - currentView.getTop());
        animation.setDuration(ANIM_TIME);
        animation.setFillAfter(true);
        // The real row is hidden while its image slides, so only one copy is seen; fill-after
        // keeps the image at the target until it is removed.
        currentView.setVisibility(View.INVISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end the image is taken off the parent and the row is shown again in its
                // new place.
                parent.removeView(mirrorView);
                if (currentView.getVisibility() != View.VISIBLE) {
                    currentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mirrorView.startAnimation(animation);
    }

    /**
     * Counts type 2 and type 5 items, so fixed labels count toward the selected section's row
     * layout.
     */
    public int getSelectedSize() {
        int size = 0;
        for (int i = 0; i < mData.size(); i++) {
            LabelSelectionItem LabelSelectionItem = mData.get(i);
            if (LabelSelectionItem.getItemType() == 2
                    || LabelSelectionItem.getItemType() == 5) {
                size++;
            }
        }
        return size;
    }

    /**
     * Returns the index of the first type-1 item, or -1 when no label is unselected.
     */
    private int getUnselectedFirstPosition() {
        for (int i = 0; i < mData.size(); i++) {
            LabelSelectionItem LabelSelectionItem = mData.get(i);
            if (LabelSelectionItem.getItemType() == 1) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Scans from the end and returns the index of the last type 2 or 5 item, or -1 if there is
     * none.
     */
    private int getSelectedLastPosition() {
        for (int i = (mData.size() - 1); i >= 0; i--) {
            LabelSelectionItem LabelSelectionItem = mData.get(i);
            if (LabelSelectionItem.getItemType() == 2 || LabelSelectionItem.getItemType() == 5) {
                return i;
            }
        }
        return -1;
    }

    private void changeEditState(boolean isEdting) {

        // Acts only when the state really changes, so repeated calls leave the title texts and
        // icons as they are.
        if (this.isEditing != isEdting) {
            if (isEdting) {
                selectedTitleViewHolder.tvTitle.setText("拖动排序");
                selectedTitleViewHolder.tvAction.setText("完成");
            } else {
                selectedTitleViewHolder.tvTitle.setText("切换栏目");
                selectedTitleViewHolder.tvAction.setText("编辑");
            }
            this.isEditing = isEdting;
            // Only attached children are updated; rows bound later pick up the state in
            // bindLabelSelectedViewHolder. Here leaving edit mode hides icons as INVISIBLE, while
            // binding uses GONE.
            int count = mRecyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = mRecyclerView.getChildAt(i);
                ImageView iv_remove = (ImageView) view.findViewById(R.id.iv_remove);
                if (iv_remove != null) {
                    iv_remove.setVisibility(isEdting ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }

    private void finishEdit() {
        if (onEditFinishListener != null) {
            // Splits mData into three lists by type, keeping their on-screen order; title rows of
            // types 3 and 4 go into none of them.
            ArrayList<Label.DataBean> seledLables = new ArrayList<>();
            ArrayList<Label.DataBean> unseledLables = new ArrayList<>();
            ArrayList<Label.DataBean> AlwayseledLables = new ArrayList<>();
            for (LabelSelectionItem LabelSelectionItem : mData) {
                if (LabelSelectionItem.getItemType() == 2) {
                    seledLables.add(LabelSelectionItem.getLabel());
                } else if (LabelSelectionItem.getItemType() == 1) {
                    unseledLables.add(LabelSelectionItem.getLabel());
                } else if (LabelSelectionItem.getItemType() == 5) {
                    AlwayseledLables.add(LabelSelectionItem.getLabel());
                }
            }
            onEditFinishListener.onEditFinish(seledLables, unseledLables, AlwayseledLables);
        }
    }

    /**
     * 编辑状态取消编辑
     *
     * @return true 编辑状态取消编辑 false 未处于编辑状态不取消
     */
    public boolean cancelEdit() {
        // Returns false and changes nothing when not editing. Otherwise it leaves edit mode and
        // restores the outline button style; no edit-finish callback is sent from here.
        boolean result = false;
        if (isEditing) {
            changeEditState(false);
            selectedTitleViewHolder.tvAction.setBackgroundResource(R.drawable.shape_select_tag_bg_blue_frame);
            selectedTitleViewHolder.tvAction.setTextColor(mContext.getResources().getColor(R.color.text_color_select));
            result = true;
        }
        return result;
    }
    /**
     * 我的栏目TitleViewHodler
     */
    private static class LabelTitleViewHolder extends RecyclerView.ViewHolder {
        /**
         * 名称
         */
        private TextView tvTitle;
        /**
         * 编辑
         */
        private TextView tvAction;

        /**
         * Views are looked up once by id and kept so binding does not search the row again.
         */
        private LabelTitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAction = (TextView) itemView.findViewById(R.id.tv_action);
        }
    }

    /**
     * 未选择的栏目ViewHolder
     */
    private static class LabelUnselectedViewHolder extends RecyclerView.ViewHolder {
        /**
         * 名称
         */
        private TextView tvName;

        private ImageView img_tag;

        private LinearLayout ll_layout;

        /**
         * Holds the name, picture and the clickable container of an unselected label row.
         */
        private LabelUnselectedViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            img_tag = (ImageView) itemView.findViewById(R.id.img_tag);
            ll_layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
        }
    }

    /**
     * 已选择的频道ViewHolder
     */
    private static class LabelSelectedViewHolder extends RecyclerView.ViewHolder {
        /**
         * 名称
         */
        private TextView tvName;
        /**
         * 删除
         */
        private ImageView ivRemove;
        private ImageView img_tag;

        private LinearLayout ll_layout;

        /**
         * Used for both type 2 and type 5 rows; in type 5 rows ivRemove still refers to the icon
         * even though it was taken out of the layout.
         */
        private LabelSelectedViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivRemove = (ImageView) itemView.findViewById(R.id.iv_remove);
            img_tag = (ImageView) itemView.findViewById(R.id.img_tag);
            ll_layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
        }
    }

    /**
     * The new list is used directly and the whole grid is rebound; edit state and the stored title
     * holder are kept.
     */
    public void setNewData(List<LabelSelectionItem> tabList){
        this.mData = tabList;
        notifyDataSetChanged();
    }


    /**
     * Returns the live list, so changes the caller makes to it show at the next bind.
     */
    public List<LabelSelectionItem> getData() {
        return mData;
    }

    public void setOnClickLabelListener(LabelSelectionAdapter.OnCLickLabelListener onClickLabelListener) {
        this.onClickLabelListener = onClickLabelListener;
    }

    public void setOnClickDeleteLabelListener(OnCLickDeleteLabelListener onCLickDeleteLabelListener) {
        this.onCLickDeleteLabelListener = onCLickDeleteLabelListener;
    }

    /**
     * Receives the index of a tapped selected label when not in edit mode, offset by one like the
     * delete callback.
     */
    public interface OnCLickLabelListener {
        void onclickLabel(int index);
    }

    public interface OnCLickDeleteLabelListener {
        void onclickDeleteLabel(int index);
    }

    public interface OnMoveLabelListener {
        void onMoveLabel();
    }

    public void setOnMoveLabelListener(OnMoveLabelListener onMoveLabelListener) {
        this.onMoveLabelListener = onMoveLabelListener;
    }

}
