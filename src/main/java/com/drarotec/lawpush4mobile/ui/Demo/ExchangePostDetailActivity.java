/*
 * Shows one exchange post with its paged comments, and lets the user like the post, comment on it
 * or reply to a comment, and optionally push it upward. Loading runs as a chain: the detail
 * request stores detailBean and then requests comment page `page`. The comment callback increments
 * page and posts the result to messageHandler, which either builds the list with the post as a
 * header row (what 1) or appends a page (what 2). The isRefresh and isLoadingMore flags, set by
 * refreshComments and loadMoreComments, decide which path a response takes. When launched with a
 * commentId, the handler keeps requesting pages until that comment is found and scrolled to.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.ExchangePostApi;
import com.drarotec.lawpush4mobile.bean.gsonBean.CommentResultBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExchangePostDetailBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExchangePostDetailCommentBean;
import com.drarotec.lawpush4mobile.view.ExchangePostDetailCallback;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.activity.BigPicActivity;
import com.drarotec.lawpush4mobile.ui.adapter.ExchangePostDetailAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RvViewHolder;
import com.drarotec.lawpush4mobile.utils.KeyboardResizeHelper;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.widget.AlertDialogBuilder;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import java.util.ArrayList;
import java.util.List;

public class ExchangePostDetailActivity extends BasePermissionActivity implements View.OnClickListener, ExchangePostDetailCallback {

    /**
     * Shown while a reply target is set; tapping it drops the target through clearComment.
     */
    private ImageView clearView;
    private ExchangePostApi api;
    private String postId;
    private InputMethodManager inputMethodManager;
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;
    private RecyclerView commentList;
    private EditText commentEdit;
    private ImageView sendView;

    private ImageView likeIconView;
    private LinearLayout likeLayout;
    private TextView nameView;
    private TextView messageNumView;
    private TextView pushView;
    private TextView likeNumView;
    private TextView titleView;
    private TextView timeView;
    private TextView contentView;
    private ImageView picView;
    private RecyclerView picRecycler;
    /**
     * Post detail from the last successful detail response, null until then; bindDetail, the
     * load-more guard and the push dialog all read it.
     */
    private ExchangePostDetailBean detailBean;
    /**
     * Next comment page to request. It starts at 1 and is reset to 1 by refreshComments, and every
     * non-401 comment response increments it, so after the first load it is 2 and the next
     * load-more asks for page 2.
     */
    private int page = 1;
    private boolean isLoadingMore;
    /**
     * Decides whether the push button in the header is visible; only the isShow launcher sets it,
     * so otherwise it stays false.
     */
    private boolean isShow = false;



    /**
     * Set once the comment named by commentId appears in the list; nothing clears it, so after a
     * match no further pages are fetched automatically.
     */
    private boolean foundTarget = false;

    /**
     * Built with the no-argument Handler constructor while the activity is created, so it runs on
     * the main looper; api callbacks post their results here so list changes happen on that
     * thread. what 1 rebuilds the list after a refresh, what 2 appends a page.
     */
    @SuppressLint("HandlerLeak") private Handler messageHandler = new Handler() {
        // Kept inside the handler across messages; null means the list and its post header have
        // not been built yet.
        private ExchangePostDetailAdapter adapter;

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                /**
                 * 1要刷新界面了
                 */
                case 1:
                    // Stops the pull-to-refresh spinner whether or not any comments came back.
                    refreshLayout.finishRefresh();//刷新完成
                    ExchangePostDetailCommentBean bean = (ExchangePostDetailCommentBean) msg.obj;
                    if (bean != null && bean.data != null && bean.data.size() > 0) {
                        loadingLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        // First load: inflate the post header, store its views in the activity
                        // fields, fill them with bindDetail, and attach the header before setting
                        // the adapter so the post is the first row.
                        if (adapter == null) {
                            adapter = new ExchangePostDetailAdapter(ExchangePostDetailActivity.this, bean.data, false);
                            View view = View.inflate(ExchangePostDetailActivity.this, R.layout.item_look_detail_head, null);

                            titleView = (TextView) view.findViewById(R.id.tv_title);
                            timeView = (TextView) view.findViewById(R.id.tv_time);
                            contentView = (TextView) view.findViewById(R.id.tv_content);
                            picView = (ImageView) view.findViewById(R.id.iv_pic);
                            messageNumView = (TextView) view.findViewById(R.id.tv_msgnum);
                            pushView = (TextView) view.findViewById(R.id.tv_push);
                            likeNumView = (TextView) view.findViewById(R.id.tv_likenum);
                            nameView = (TextView) view.findViewById(R.id.tv_name);
                            likeIconView = (ImageView) view.findViewById(R.id.iv_like);
                            likeLayout = (LinearLayout) view.findViewById(R.id.ll_like_layout);
                            picRecycler = (RecyclerView) view.findViewById(R.id.rv_picView);  //图片列表
                            bindDetail();
                            adapter.addHeaderView(view);
                            commentList.setAdapter(adapter);
                        } else {
                            // Later refreshes reuse the adapter and header, refilling the post
                            // fields and replacing the comment list.
                            bindDetail();
                            adapter.setNewData(bean.data);
                        }
                    } else {
                        // No comments: on the first load the adapter is still built over an empty
                        // list so the post header appears, passing true where the non-empty path
                        // passes false, and both loading and empty overlays are hidden.
                        if (adapter == null) {
                            loadingLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            bean = new ExchangePostDetailCommentBean();
                            bean.data = new ArrayList<>();
                            adapter = new ExchangePostDetailAdapter(ExchangePostDetailActivity.this, bean.data, true);
                            View view = View.inflate(ExchangePostDetailActivity.this, R.layout.item_look_detail_head, null);

                            titleView = (TextView) view.findViewById(R.id.tv_title);
                            timeView = (TextView) view.findViewById(R.id.tv_time);
                            contentView = (TextView) view.findViewById(R.id.tv_content);
                            picView = (ImageView) view.findViewById(R.id.iv_pic);
                            messageNumView = (TextView) view.findViewById(R.id.tv_msgnum);
                            pushView = (TextView) view.findViewById(R.id.tv_push);
                            picRecycler = (RecyclerView) view.findViewById(R.id.rv_picView);
                            likeNumView = (TextView) view.findViewById(R.id.tv_likenum);
                            nameView = (TextView) view.findViewById(R.id.tv_name);
                            likeIconView = (ImageView) view.findViewById(R.id.iv_like);
                            likeLayout = (LinearLayout) view.findViewById(R.id.ll_like_layout);  //点赞
                            bindDetail(); //绑定布局
                            adapter.addHeaderView(view);
                            commentList.setAdapter(adapter);
                        } else {
                            // With an existing adapter the header fields are refilled, and the
                            // list is replaced only when the response carried a data list.
                            bindDetail();
                            if (bean != null && bean.data != null) {
                                adapter.setNewData(bean.data);
                            }
                        }
                    }
                    if(adapter!= null){
                        // Registered again after every refresh; tapping a comment makes its author
                        // the reply target, clears the input and shows "@name" as the hint until
                        // clearComment resets it.
                        adapter.setOnItemClickListener(new LoadMoreAdapter.OnItemClickListener<ExchangePostDetailCommentBean.DataBean>() {
                            @Override
                            public void onItemClick(ViewHolder holder, ExchangePostDetailCommentBean.DataBean dataBean, int position) {
                                replyToUserId = dataBean.commentator_id;
                                commentEdit.setText("");
                                commentEdit.setHint("@" + dataBean.commentator);
                                clearView.setVisibility(View.VISIBLE);
                            }
                        });
                        LogUtils.log("shen","adapter=="+"data=="+adapter.getDataCount());
                        // Searches the loaded comments for commentId. A match scrolls to i+1
                        // because the header view takes the first row; for example, the third
                        // comment (i=2) is row 3. Reaching the last item without a match requests
                        // the next page, and its what 2 result runs the same search, so paging
                        // continues until the comment is found or a page comes back empty.
                        for(int i = 0; i < adapter.getDataCount();i++){
                            LogUtils.log("shen","匹配"+"=="+"id=="+ ((ExchangePostDetailCommentBean.DataBean)adapter.getItem(i)).id);
                            if(!TextUtils.isEmpty(commentId)){
                                if(commentId.equals(((ExchangePostDetailCommentBean.DataBean)adapter.getItem(i)).id)){
                                    LogUtils.log("shen","匹配到了"+"position=="+i);
                                    commentList.scrollToPosition(i+1);
                                    foundTarget = true;
                                }
                            }
                            LogUtils.log("shen","position=="+i+"=="+"adapter.getDataCount()=="+adapter.getDataCount());
                            if(!foundTarget && !TextUtils.isEmpty(commentId)){
                                if(i==adapter.getDataCount()-1){
                                    LogUtils.log("shen","最后一个 加载更多");
                                    loadMoreComments();
                                }
                            }
                        }

                    }

                    break;

                case 2:
                    // Stops the load-more footer animation; an empty or missing page only logs and
                    // leaves the list unchanged.
                    refreshLayout.finishLoadMore();//加载完成
                    ExchangePostDetailCommentBean adddBean = (ExchangePostDetailCommentBean) msg.obj;
                    if (adddBean != null && adddBean.data != null && adddBean.data.size() > 0) {
                        LogUtils.log("shen", "有更多了");
                        if (adapter != null) {
                            // Appends the new page to the comments already shown.
                            adapter.setLoadMoreData(adddBean.data);
                        }
                        LogUtils.log("shen","adapter=="+"data=="+adapter.getDataCount());
                        // Same target search as after a refresh, now over all loaded comments
                        // including the new page.
                        for(int i = 0; i < adapter.getDataCount();i++){
                            LogUtils.log("shen","匹配"+"=="+"id=="+ ((ExchangePostDetailCommentBean.DataBean)adapter.getItem(i)).id);
                            if(!TextUtils.isEmpty(commentId)){
                                if(commentId.equals(((ExchangePostDetailCommentBean.DataBean)adapter.getItem(i)).id)){
                                    LogUtils.log("shen","匹配到了"+"position=="+i);
                                    commentList.scrollToPosition(i+1);
                                    foundTarget = true;
                                }
                            }
                            LogUtils.log("shen","position=="+i+"=="+"adapter.getDataCount()=="+adapter.getDataCount());
                            if(!foundTarget && !TextUtils.isEmpty(commentId)){
                                if(i==adapter.getDataCount()-1){
                                    LogUtils.log("shen","最后一个 加载更多");
                                    loadMoreComments();
                                }
                            }
                        }
                    } else {
                        LogUtils.log("shen", "没有更多了");
                    }
                    break;
            }
        }
    };

    private AlertDialogBuilder pushDialog;
    /**
     * Commentator id of the comment being replied to. It is null until a comment is tapped and
     * empty after clearComment, and it is sent unchanged with each new comment.
     */
    private String replyToUserId;  //评论者id
    /**
     * Notification message id from the launching intent; when it is non-empty, initViews marks the
     * message as updated.
     */
    private String messageId = "";
    /**
     * Comment to scroll to, from the launching intent; a null or empty value turns the target
     * search off.
     */
    private String commentId = "";   //评论id

    /**
     * Opens a post from a message: messageId gets marked as updated and commentId becomes the
     * scroll target. isShow is not passed, so the push button stays hidden.
     */
    public static void start(Context context, String postId,String messageId, String commentId) {
        Intent intent = new Intent(context, ExchangePostDetailActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("messageId", messageId);
        intent.putExtra("commentId", commentId);
        context.startActivity(intent);
    }

    /**
     * Opens a post without a target comment; isShow decides whether the push button is visible.
     */
    public static void start(Context context, String postId,boolean isShow) {
        Intent intent = new Intent(context, ExchangePostDetailActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("isShow",isShow);
        context.startActivity(intent);
    }

    /**
     * Reads the launch extras and creates the api with this activity as its callback.
     * initListeners uses api, so this must run before it.
     */
    @Override protected void initViews() {
        postId = getIntent().getStringExtra("postId");
        isShow = getIntent().getBooleanExtra("isShow",false);
        LogUtils.log("shen", "接收到的消息>>>" + postId);
        commentId = getIntent().getStringExtra("commentId");
        messageId = getIntent().getStringExtra("messageId");
        LogUtils.log("shen", "接收到的消息>>>" + messageId);
        api = new ExchangePostApi(this, this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (!TextUtils.isEmpty(messageId)) {
            api.markMessageUpdated(messageId);
        }
    }

    /**
     * Inflates the layout, wires pull-to-refresh and load-more, and ends by requesting the post
     * detail, which starts the load chain. It needs api from initViews, and initData uses the
     * views it finds.
     */
    @Override protected void initListeners() {
        setContentView(R.layout.activity_exchange_post_detail);
        KeyboardResizeHelper.attach(this, false);
        commentList = (RecyclerView) findViewById(R.id.rv_comment);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.ll_rootLayout).setOnClickListener(this);
        clearView = (ImageView) findViewById(R.id.iv_clear);
        //加载数据相关
        loadingLayout = (RelativeLayout) findViewById(R.id.pager_load);
        emptyLayout = (RelativeLayout) findViewById(R.id.pager_nodata);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh);
        MaterialHeader header = new MaterialHeader(this).setShowBezierWave(true);

        refreshLayout.setRefreshHeader(header);//设置下拉刷新头部
        refreshLayout.setPrimaryColorsId(new int[]{R.color.text_color_select});//设置下拉刷新颜色
        BallPulseFooter footer = new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(footer);//设置加载更多
        footer.setPrimaryColors(getResources().getColor(R.color.red), getResources().getColor(android.R.color.holo_red_dark));

        //上拉加载，下拉刷新的监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Without a loaded post there is nothing to page, so the footer is closed at once
            // instead of requesting comments.
            @Override public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                LogUtils.log("shen", "加载更多");
                if (detailBean == null) {
                    refreshlayout.finishLoadMore();
                    return;
                }
                loadMoreComments();
            }

            // A pull restarts from the detail request rather than from the first comment page
            // alone, so the header counts are refreshed too.
            @Override public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                LogUtils.log("shen", "刷新数据");
                refreshComments();
            }
        });
        // Marks the first comment response as a refresh, so the handler builds the list through
        // what 1.
        isRefresh = true;  //刷新

        findViewById(R.id.back).setOnClickListener(this);
        commentEdit = (EditText) findViewById(R.id.et_input);
        sendView = (ImageView) findViewById(R.id.chat_text_send);
        clearView.setOnClickListener(this);
        api.fetchPostDetail(postId);
    }

    /**
     * Attaches the send button listener; the text watcher's callbacks are empty and react to
     * nothing. It relies on sendView and commentEdit, found in initListeners.
     */
    @Override protected void initData() {
        sendView.setOnClickListener(this);
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int i2) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 布局
     */
    protected void bindDetail() {
        // Requires detailBean; the handler calls this only after onExchangePostDetail has stored a
        // bean with data.
        final ExchangePostDetailBean.DataBean detail = detailBean.data;
        LogUtils.log("shen", "这是个新数据" + detail.comments_count);
        titleView.setText(detail.title);
        nameView.setText(detail.creator);
        timeView.setText(detail.time);
        contentView.setText(Html.fromHtml(detail.content));
        messageNumView.setText("" + detail.comments_count);
        likeNumView.setText("" + detail.likes_count);
        pushView.setOnClickListener(this);

         // INVISIBLE keeps the button's space in the header when push is not offered.
         pushView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);

        likeIconView.setImageResource(detail.isLike ? R.drawable.online_zan_select : R.drawable.online_zan_normal);
        //点赞，取消赞
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Updates the screen before the request: flips isLike, moves the count by one and
                // swaps the icon, then calls likePost. The flag sent is computed after the flip,
                // so a new like sends 0 and an unlike sends 1. For example, a post that is not
                // liked and has 5 likes becomes liked with 6 and sends 0. Setting changed makes
                // the back button return RESULT_OK.
                detail.isLike = !detail.isLike;
                changed = true;
                if (detail.isLike) {
                    detail.likes_count += 1;
                    likeNumView.setText("" + detail.likes_count);
                } else {
                    detail.likes_count -= 1;
                    likeNumView.setText("" + detail.likes_count);
                }

                likeIconView.setImageResource(detail.isLike ? R.drawable.online_zan_select : R.drawable.online_zan_normal);
                api.likePost(detail.id, !detail.isLike ? 1 : 0);
            }
        });
        //有图片显示图片列表，无图片隐藏
        if (detail.pics != null && detail.pics.size() > 0) {
            ViewGroup.LayoutParams params = picRecycler.getLayoutParams();
            if (detail.pics.size() == 1) {  //一张图
                picRecycler.setLayoutManager(new GridLayoutManager(this, 3));
                params.width = (int) getResources().getDimension(R.dimen.x660);
                params.height = (int) getResources().getDimension(R.dimen.y300);
            } else if (detail.pics.size() == 2) {
                picRecycler.setLayoutManager(new GridLayoutManager(this, 2));
                params.width = (int) getResources().getDimension(R.dimen.x660);
                params.height = (int) getResources().getDimension(R.dimen.y300);
            } else if (detail.pics.size() == 3) {
                picRecycler.setLayoutManager(new GridLayoutManager(this, 3));
                params.width = (int) getResources().getDimension(R.dimen.x660);
                params.height = (int) getResources().getDimension(R.dimen.y300);
            }
            picRecycler.setLayoutParams(params);
            picRecycler.setVisibility(View.VISIBLE);
            PicsAdapter picsAdapter = new PicsAdapter(this, detail.pics, R.layout.item_post_pic_layout);
            picRecycler.setAdapter(picsAdapter);
            picsAdapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<ExchangePostDetailBean.DataBean.PicBean>() {
                @Override public void onItemClick(View view, ExchangePostDetailBean.DataBean.PicBean dataBean, int position) {
                    // The full-size URL is built the same way as the thumbnail in PicsAdapter. Net
                    // type 0 uses PicUrl0. Otherwise the fixed province name selects BaseUrl plus
                    // the stored token plus PicUrl1, and any other province uses PicUrl1 alone.
                    if (PrefsHelper.getNetType() == 0) {
                        BigPicActivity.start(ExchangePostDetailActivity.this, getResources().getString(R.string.PicUrl0) + dataBean.url);
                    } else {
                        if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                            BigPicActivity.start(ExchangePostDetailActivity.this,
                                    getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + getResources().getString(R.string.PicUrl1) + dataBean.url);
                        } else {
                            BigPicActivity.start(ExchangePostDetailActivity.this, getResources().getString(R.string.PicUrl1) + dataBean.url);
                        }
                    }
                }
            });
        } else {
            picRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Together with isLoadingMore, routes the next comment response: true sends it to handler case
     * 1; otherwise a true isLoadingMore sends it to case 2, and when both are false the response
     * is dropped.
     */
    private boolean isRefresh = true;  //判断 是否是刷新  上拉加载，
    /**
     * 刷新，请求第一页数据
     */
    public void refreshComments() {
        // Resets paging to page 1 and re-requests the detail, whose callback then fetches that
        // page. A successful comment also reaches this through autoRefresh.
        page = 1;
        isLoadingMore = false;
        isRefresh = true;
        api.fetchPostDetail(postId);//postId
    }

    /**
     * 加载更多评论，请求下一页数据
     */
    private void loadMoreComments() {
        // Requests the current page directly; page already points past the last received page
        // because each response increments it.
        isLoadingMore = true;
        isRefresh = false;
        api.fetchComments(postId, page);
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches by view id; the header's push button uses this same listener, set in bindDetail.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_text_send:   //发送评论
                sendComment();
                break;
            case R.id.back:  //回退
                // Tells the caller that likes or comments changed while this screen was open.
                if (changed) setResult(RESULT_OK);
                finish();
                break;
            case R.id.ll_rootLayout:
                // A tap on the background closes the keyboard.
                inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                break;
            case R.id.iv_clear:
                clearComment();
                break;
            case R.id.tv_push:  // 推送
                showPushDialog();
                break;
        }
    }

    private void showPushDialog() {
        // The dialog builder is created once and reused, and a tap while it is showing does
        // nothing.
        if (pushDialog == null) pushDialog = new AlertDialogBuilder(this);
        if (!pushDialog.isShowing()) {
            pushDialog.create().setTitle("推送提示").setMessage("是否推送给上级").setCancelable(false).setPositiveButton("确定", new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // detailBean is present here because the push button is wired only in
                    // bindDetail, which runs after the detail has loaded.
                    api.publishPost(detailBean.data.id);
                    pushDialog.dismiss();
                }
            }).setNegativeButton("取消", true, null).show();
        }
    }

    private void clearComment() {
        // An empty id means the next comment is top-level rather than a reply.
        replyToUserId = "";
        clearView.setVisibility(View.GONE);
        commentEdit.setHint("请输入您的评论~");
    }

    private void sendComment() {
        // Whitespace-only input is rejected with a toast; otherwise the trimmed text is posted
        // with the current reply target.
        if (TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
            ToastUtils.show(this, "请输入评价内容...");
        } else {
            api.postComment(postId, commentEdit.getText().toString().trim(), replyToUserId);
            //发送评论后，隐藏键盘
            commentEdit.setText("");
            inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
            // When the detail is loaded, a view is also recorded for the post author.
            if (detailBean != null && detailBean.data != null) {
                api.recordExchangeView(detailBean.data.creator_id);
            }
        }
    }

    @Override public void onExchangePostDetail(ExchangePostDetailBean bean) {
        // A 401 sends the user to login. A missing bean or missing data shows the empty page.
        // Otherwise the detail is kept and comment page `page` is requested, which continues the
        // load chain.
        if (bean != null && 401 == bean.code) {
            BaseActivity.redirectToLogin(this);
        } else if (bean == null || bean.data == null) {
            refreshLayout.finishRefresh();
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            detailBean = bean;
            api.fetchComments(postId, page);
        }
    }

    @Override public void onCommentResult(CommentResultBean bean) {
        if (bean != null) {
            if (401 == bean.code) {
                BaseActivity.redirectToLogin(this);
            } else if (bean.code == 200) {
                // On success the list jumps to the top and a refresh starts, which reloads the
                // detail and the first comment page so the new comment and the counts appear.
                // Codes other than 401 and 200 are ignored, and a null bean is reported as a
                // failed request.
                commentList.scrollToPosition(0);
                refreshLayout.autoRefresh();
                changed = true;
            }
        } else {
            ToastUtils.show(this, "网络请求失败,请重试!!!");
        }
    }

    @Override public void onExchangePostComment(ExchangePostDetailCommentBean bean) {
        if (bean != null && 401 == bean.code) {
            BaseActivity.redirectToLogin(this);
        } else {
            // page is incremented for every non-401 response, even a null or empty one, before the
            // response is routed; for example, a refresh fetches page 1 and leaves page at 2.
            page++;
            if (isRefresh) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = bean;
                messageHandler.sendMessage(message);
            } else if (isLoadingMore) {
                Message message = Message.obtain();
                message.what = 2;
                message.obj = bean;
                messageHandler.sendMessage(message);
            }
        }
    }

    @Override public void onText(String message) {
        // Shows text the api passes back as a toast.
        ToastUtils.show(this, message);
    }
    /**
     * Set by likes and by successful comments, and read by the back button to return RESULT_OK.
     */
    public boolean changed = false;

    /**
     * Grid adapter for the post's pictures. Each tile loads its thumbnail with Glide and shows the
     * default image while loading, choosing the URL by net type and province in the same way as
     * the full-size click handler.
     */
    public class PicsAdapter extends RvSimpleAdapter<ExchangePostDetailBean.DataBean.PicBean> {
        public PicsAdapter(Context context, List<ExchangePostDetailBean.DataBean.PicBean> data, int layoutResId) {
            super(context, data, layoutResId);
        }

        @Override public void bindItem(RvViewHolder holder, ExchangePostDetailBean.DataBean.PicBean dataBean, int i) {
            ImageView imageView = (ImageView) holder.findView(R.id.iv_pic);
            if (PrefsHelper.getNetType() == 0) {
                Glide.with(context).load(context.getResources().getString(R.string.PicUrl0) + dataBean.url).placeholder(R.drawable.default_image).into(imageView);
            } else {
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    Glide.with(context)
                            .load(context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.PicUrl1) + dataBean.url)
                            .placeholder(R.drawable.default_image)
                            .into(imageView);
                } else {
                    Glide.with(context).load(context.getResources().getString(R.string.PicUrl1) + dataBean.url).placeholder(R.drawable.default_image).into(imageView);
                }
            }
        }
    }
}
