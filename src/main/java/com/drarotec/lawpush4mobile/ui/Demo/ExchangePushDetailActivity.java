/*
 * Displays one exchange post with its likes, pictures and paged comments, and lets the user
 * comment, reply, like the post or push it onward. Startup reads the ids from the intent and
 * fetches the post detail; only when that succeeds is comment page 1 requested. Presenter
 * callbacks hand each comment page to messageHandler, which builds or updates the adapter and its
 * header and then calls showPostDetail. The isRefresh and isLoadMore flags, set before each fetch,
 * decide whether a response replaces the list or is appended. pageNo advances after every non-401
 * response, and a successful comment sets RESULT_OK and reloads from page 1.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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
import com.drarotec.lawpush4mobile.api.ExchangePushApi;
import com.drarotec.lawpush4mobile.bean.gsonBean.CommentResultBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExchangePostDetailBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExchangePushDetailBean;
import com.drarotec.lawpush4mobile.view.ExchangePushDetailCallback;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.OnItemClickListener;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.adapter.ExchangePushDetailAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RvViewHolder;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.widget.AlertDialogBuilder;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one post with its paged comments. The post detail is loaded first, and comments are only
 * requested once it arrives, because showPostDetail reads postDetail.
 */
public class ExchangePushDetailActivity extends BasePermissionActivity implements View.OnClickListener, ExchangePushDetailCallback {
    private RecyclerView commentList;
    private RelativeLayout loadingLayout;
    private RelativeLayout noDataLayout;
    private SmartRefreshLayout refreshLayout;
    /**
     * isRefresh and isLoadMore are set as a pair by refresh and loadMore, with isRefresh alone set
     * at startup, and onExchangePushDetail reads them to choose message 1 or 2; if neither were
     * true a response would be dropped.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    private InputMethodManager inputMethodManager;
    /**
     * postId keys the post detail, the comment pages and the push request, while pushId is the id
     * that comments are posted under.
     */
    private String postId;
    private String pushId;
    private boolean showPushButton;
    /**
     * Id of the commenter being replied to: null until a comment row is tapped, empty after
     * clearReply, and not reset by sending, so later comments keep replying to the same person.
     */
    private String replyToId;
    private ImageView clearButton;
    private EditText commentInput;
    private ExchangePushApi presenter;
    private ExchangePushDetailAdapter commentAdapter;
    private AlertDialogBuilder pushDialog;
    /**
     * Held so showPostDetail can remove the previous watcher before adding a new one; without
     * that, each call would stack another listener on the input.
     */
    private TextWatcher inputWatcher;
    /**
     * Next comment page to request: it starts at 1, is bumped after each non-401 comments
     * response, and is reset to 1 by refresh.
     */
    private int pageNo = 1;

    /***帖子具体内容start***/
    ExchangePostDetailBean.DataBean postDetail;
    private TextView titleView;
    private TextView timeView;
    private TextView contentView;
    private ImageView picView;
    private TextView msgNumView;
    private TextView pushView;
    private TextView likeNumView;
    private TextView nameView;
    private ImageView likeIcon;
    private LinearLayout likeLayout;
    private TextView sendButton;

    private RecyclerView picList;
    /*** end***/
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Stops the refresh spinner whatever the result, including the first load,
                    // where no pull gesture started it.
                    refreshLayout.finishRefresh();
                    ExchangePushDetailBean detailBean = (ExchangePushDetailBean) msg.obj;
                    // For a non-empty page, the adapter and header are built on first use; after
                    // that the page replaces the current rows.
                    if (detailBean != null && detailBean.data != null && detailBean.data.size() > 0) {
                        loadingLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.GONE);
                        if (commentAdapter == null) {
                            commentAdapter = new ExchangePushDetailAdapter(ExchangePushDetailActivity.this, detailBean.data, true);
                            // Header views must be found before showPostDetail, which writes into
                            // them.
                            View view=View.inflate(ExchangePushDetailActivity.this,R.layout.item_look_detail_head,null);
                            titleView = view.findViewById(R.id.tv_title);
                            timeView = view.findViewById(R.id.tv_time);
                            contentView = view.findViewById(R.id.tv_content);
                            picView = view.findViewById(R.id.iv_pic);
                            msgNumView = view.findViewById(R.id.tv_msgnum);
                            pushView = view.findViewById(R.id.tv_push);
                            likeNumView = view.findViewById(R.id.tv_likenum);
                            nameView = view.findViewById(R.id.tv_name);
                            likeIcon = view.findViewById(R.id.iv_like);
                            likeLayout = view.findViewById(R.id.ll_like_layout);
                            picList = view.findViewById(R.id.rv_picView);
                            commentAdapter.addHeaderView(view);
                            commentList.setAdapter(commentAdapter);
                        } else {
                            LogUtils.debug("trace", "dddd");
                            // Replaces all rows with this page, because a refresh restarts at page
                            // 1.
                            commentAdapter.setNewData(detailBean.data);
                        }
                        showPostDetail();
                    } else if (commentAdapter == null) {
                        loadingLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.GONE);
                        detailBean = new ExchangePushDetailBean();
                        detailBean.data = new ArrayList<>();
                        commentAdapter = new ExchangePushDetailAdapter(ExchangePushDetailActivity.this, detailBean.data, true);
                        View view=View.inflate(ExchangePushDetailActivity.this,R.layout.item_look_detail_head,null);
                        titleView = view.findViewById(R.id.tv_title);
                        timeView = view.findViewById(R.id.tv_time);
                        contentView = view.findViewById(R.id.tv_content);
                        picView = view.findViewById(R.id.iv_pic);
                        msgNumView = view.findViewById(R.id.tv_msgnum);
                        pushView = view.findViewById(R.id.tv_push);
                        picList = view.findViewById(R.id.rv_picView);
                        likeNumView = view.findViewById(R.id.tv_likenum);
                        nameView = view.findViewById(R.id.tv_name);
                        likeIcon = view.findViewById(R.id.iv_like);
                        likeLayout = view.findViewById(R.id.ll_like_layout);

                        // Here showPostDetail runs before the header is attached; it needs only
                        // the header views found just above and a non-null adapter.
                        showPostDetail();
                        commentAdapter.addHeaderView(view);
                        commentList.setAdapter(commentAdapter);
                    }
                    // The click listener is set again on every message 1; tapping a row makes that
                    // commenter the reply target.
                    if (commentAdapter != null) {
                        commentAdapter.setOnItemClickListener(new OnItemClickListener<ExchangePushDetailBean.DataBean>() {
                            @Override
                            public void onItemClick(ViewHolder holder, ExchangePushDetailBean.DataBean item, int position) {
                                replyToId = item.commentator_id;
                                commentInput.setText("");
                                // The hint prefers commentator_name and falls back to commentator
                                // when the name is empty.
                                if (TextUtils.isEmpty(item.commentator_name)) {
                                    commentInput.setHint("@" + item.commentator);
                                } else {
                                    commentInput.setHint("@" + item.commentator_name);
                                }
                                clearButton.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    break;
                case 2:
                    refreshLayout.finishLoadMore();
                    final ExchangePushDetailBean detailBean2 = (ExchangePushDetailBean) msg.obj;
                    // A non-empty page is appended; an empty or null page adds nothing, although
                    // pageNo was already advanced in onExchangePushDetail.
                    if (detailBean2 != null && detailBean2.data != null && detailBean2.data.size() > 0) {
                        LogUtils.debug("trace", "有更多了");
                        if (commentAdapter != null) {
                            commentAdapter.setLoadMoreData(detailBean2.data);
                        }
                    } else {
                        LogUtils.debug("trace", "没有更多了");
                    }
                    // Runs again so the header's comment count reflects the appended rows; it also
                    // rebinds every listener and the picture grid.
                    showPostDetail();
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        // Intent extras are postId, pushId and isShow; isShow decides whether the push button is
        // visible.
        postId = getIntent().getStringExtra("postId");
        pushId = getIntent().getStringExtra("pushId");
        LogUtils.debug("trace", "==postId=" + postId + ">>>" + pushId);
        LogUtils.debug("trace", "==postId=" + postId + ">>>" + pushId);
        showPushButton = getIntent().getBooleanExtra("isShow", false);
        // The presenter gets this activity as both context and callback, so its results return
        // through the ExchangePushDetailCallback methods below.
        presenter = new ExchangePushApi(this, this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initListeners() {
        // The layout is inflated here rather than in initViews, so every view lookup must come
        // after this line.
        setContentView(R.layout.activity_exchange_push_detail);
        commentList = (RecyclerView) findViewById(R.id.rv_comment);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.ll_rootLayout).setOnClickListener(this);
        clearButton = (ImageView) findViewById(R.id.iv_clear);

        loadingLayout = (RelativeLayout) findViewById(R.id.pager_load);
        noDataLayout = (RelativeLayout) findViewById(R.id.pager_nodata);
        refreshLayout = findViewById(R.id.swipe_refresh);
        MaterialHeader header = new MaterialHeader(this).setShowBezierWave(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setPrimaryColorsId(new int[]{R.color.text_color_select});
        BallPulseFooter footer = new BallPulseFooter(this).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(footer);
        footer.setPrimaryColors(getResources().getColor(R.color.red), getResources().getColor(android.R.color.holo_red_dark));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                LogUtils.debug("trace", "加载更多");
                // Load more is refused until the first page has built the adapter, because the
                // message 2 path calls showPostDetail, which reads the adapter.
                if (commentAdapter == null) {
                    refreshlayout.finishLoadMore();
                    return;
                }
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                LogUtils.debug("trace", "刷新数据");
                // Refresh is refused until the post detail has loaded, because showPostDetail
                // dereferences postDetail.
                if (postDetail == null) {
                    refreshlayout.finishRefresh();
                    return;
                }
                refresh();
            }
        });
        // Routes the first comments response, requested from onExchangePostDetail, through message
        // 1 so that the adapter and header get built.
        isRefresh = true;
        findViewById(R.id.back).setOnClickListener(this);
        commentInput = (EditText) findViewById(R.id.et_input);
        sendButton = (TextView) findViewById(R.id.chat_text_send);
        clearButton.setOnClickListener(this);
        // Starts the chain: the detail callback then requests the comments.
        presenter.fetchExchangePostDetail(postId);
    }

    /**
     * Binds postDetail and the loaded comment count into the header and wires the header and input
     * listeners. It needs postDetail, the adapter and the header views, so it runs only from
     * messageHandler once those exist.
     */
    protected void showPostDetail() {
        nameView.setText(postDetail.creator);
        titleView.setText(postDetail.title);
        timeView.setText(postDetail.time);
        contentView.setText(postDetail.content);
        // Shows the number of comment rows the adapter currently holds, so it grows as pages are
        // appended, e.g. 10 after one page of 10 and 20 after the next.
        msgNumView.setText(commentAdapter.getDataCount()+"");
        likeNumView.setText(postDetail.likes_count+"");
        likeIcon.setImageResource(postDetail.isLike ? R.drawable.online_zan_select : R.drawable.online_zan_normal);
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like is toggled and counted locally before the request. For example, 5 likes
                // and not liked becomes 6 and liked, and likePost is sent 0; toggling back gives 5
                // and sends 1.
                postDetail.isLike = !postDetail.isLike;
                if(postDetail.isLike){
                    postDetail.likes_count++;
                    likeNumView.setText(postDetail.likes_count+"");
                }else{
                    postDetail.likes_count--;
                    likeNumView.setText(postDetail.likes_count+"");
                }
                likeIcon.setImageResource(postDetail.isLike ? R.drawable.online_zan_select : R.drawable.online_zan_normal);
                presenter.likePost(postDetail.id,postDetail.isLike?0:1);
            }
        });

        // All pictures sit in one row, since the grid span equals the picture count. One or two
        // pictures use x660 by y300, three use x660 by y200, and any other count keeps the
        // layout's own size.
        if (postDetail.pics != null && postDetail.pics.size() > 0) {
            ViewGroup.LayoutParams layoutParams=picList.getLayoutParams();

            if(postDetail.pics.size()==1){
                layoutParams.width=(int) getResources().getDimension(R.dimen.x660);
                layoutParams.height=(int) getResources().getDimension(R.dimen.y300);
            }else if(postDetail.pics.size()==2){
                layoutParams.width=(int) getResources().getDimension(R.dimen.x660);
                layoutParams.height=(int) getResources().getDimension(R.dimen.y300);
            }else if(postDetail.pics.size()==3){
                layoutParams.width=(int) getResources().getDimension(R.dimen.x660);
                layoutParams.height=(int) getResources().getDimension(R.dimen.y200);
            }
            picList.setLayoutParams(layoutParams);
            picList.setVisibility(View.VISIBLE);
            picList.setLayoutManager(new GridLayoutManager(this, postDetail.pics.size()));
            PicsAdapter picsAdapter = new PicsAdapter(this, postDetail.pics, R.layout.item_post_pic_layout);
            picList.setAdapter(picsAdapter);
        } else {
            picList.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE, so the push button keeps its space when hidden.
        pushView.setVisibility(showPushButton ? View.VISIBLE : View.INVISIBLE);
        pushView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // The old watcher is removed before a new one is added, because this method runs after
        // every comments response.
        commentInput.removeTextChangedListener(inputWatcher);
        inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is shown only while the input holds text; it hides again once
                // the last character is deleted.
                if (TextUtils.isEmpty(s)) {
                    sendButton.setVisibility(View.GONE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
        };
        commentInput.addTextChangedListener(inputWatcher);
    }

    /**
     * Restarts from page 1; the response replaces the list through message 1, and pageNo becomes
     * 2.
     */
    private void refresh() {
        pageNo = 1;
        isLoadMore = false;
        isRefresh = true;
        presenter.fetchComments(postId, pageNo);
    }

    /**
     * Requests pageNo as the last response left it; for example, after page 1 it asks for page 2,
     * and onExchangePushDetail then moves pageNo to 3.
     */
    private void loadMore() {
        isLoadMore = true;
        isRefresh = false;
        presenter.fetchComments(postId, pageNo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_text_send:
                sendComment();
                break;
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.alpla_in, R.anim.alpla_out);
                break;
            case R.id.ll_rootLayout:
                inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                break;
            case R.id.iv_clear:
                clearReply();
                break;
            case R.id.tv_push:
                showPushDialog();
                break;
        }
    }

    private void showPushDialog() {
        // The dialog builder is created once and reused, and a dialog is built only while none is
        // showing, so repeated taps do not stack dialogs.
        if (pushDialog == null) {
            pushDialog = new AlertDialogBuilder(this);
        }
        if (!pushDialog.isShowing()) {
            pushDialog.create().setTitle("推送提示").setMessage("是否推送给上级").setCancelable(false)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming pushes the post by postId and closes the dialog; the
                            // negative button just dismisses it.
                            presenter.publishPost(postId);
                            pushDialog.dismiss();
                        }
                    }).setNegativeButton("取消", true, null).show();
        }
    }

    private void clearReply() {
        // Sets the reply target to empty rather than null and restores the default hint.
        replyToId = "";
        clearButton.setVisibility(View.GONE);
        commentInput.setHint("请输入您的评论~");
    }

    private void sendComment() {
        // Reached only through the send button, which showPostDetail wires, so postDetail is
        // already set here.
        LogUtils.debug("trace", "postID==" + postDetail.id + ">>>>" + commentInput.getText().toString() + "===" + replyToId);
        // The comment goes under pushId with trimmed text and a reply target that may be null or
        // empty for a top-level comment. The input is cleared and the keyboard hidden without
        // waiting for the result.
        presenter.postComment(pushId, commentInput.getText().toString().trim(), replyToId);
        sendButton.setVisibility(View.GONE);
        commentInput.setText("");
        inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
    }

    @Override
    public void onExchangePushDetail(ExchangePushDetailBean detailBean) {
        // A 401 code sends the user to login; any other response, null included, advances pageNo
        // and is handed to messageHandler.
        if (detailBean != null && 401 == detailBean.code) {
            BaseActivity.redirectToLogin(this);
        } else {
            pageNo++;
            // isRefresh is checked first, so if both flags were set, the response would be treated
            // as a refresh.
            if (isRefresh) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = detailBean;
                messageHandler.sendMessage(msg);
            } else if (isLoadMore) {
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = detailBean;
                messageHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onCommentResult(CommentResultBean resultBean) {
        if (resultBean != null && 401 == resultBean.code) {
            BaseActivity.redirectToLogin(this);
        } else {
            // Code 200 reloads page 1 so the new comment shows; a null result shows a
            // network-failure toast, and other codes are ignored.
            if (resultBean != null && resultBean.code == 200) {
                // RESULT_OK tells the caller the thread changed; the list is then reloaded from
                // page 1.
                setResult(RESULT_OK);
                refresh();
            } else if (resultBean == null) {
                ToastUtils.show(this, "网络请求失败,请重试!!!");
            }
        }
    }

    @Override
    public void onText(String txt) {
        // Any text message from the presenter marks the result as changed and is shown as a toast.
        setResult(RESULT_OK);
        ToastUtils.show(this, txt);
    }

    @Override
    public void onExchangePostDetail(ExchangePostDetailBean postDetailBean) {
        if (postDetailBean != null && 401 == postDetailBean.code) {
            BaseActivity.redirectToLogin(this);
        } else {
            // With post data present, comments are requested for the current pageNo, which is 1 on
            // the first load, and the loading view stays until message 1 hides it. Otherwise the
            // no-data view replaces the loading view and no comments are fetched.
            if(postDetailBean!=null&&postDetailBean.data!=null) {
                postDetail = postDetailBean.data;
                noDataLayout.setVisibility(View.GONE);
                presenter.fetchComments(postId, pageNo);
            }else{
                loadingLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Binds the post's pictures into the header grid built in showPostDetail; each image shows
     * default_image until it loads.
     */
    public class PicsAdapter extends RvSimpleAdapter<ExchangePostDetailBean.DataBean.PicBean> {

        public PicsAdapter(Context context, List<ExchangePostDetailBean.DataBean.PicBean> dates, int itemLayoutRes) {
            super(context, dates, itemLayoutRes);
        }

        @Override
        public void bindItem(RvViewHolder holder, ExchangePostDetailBean.DataBean.PicBean item, int position) {
            ImageView imageView = (ImageView) holder.findView(R.id.iv_pic);
            // Net type 0 uses the PicUrl0 prefix. Otherwise the PicUrl1 prefix is used, and when
            // the stored province name is "四川省", BaseUrl plus the stored token is placed in front
            // of it.
            if (PrefsHelper.getNetType() == 0) {
                com.bumptech.glide.Glide.with(context).load(context.getResources().getString(R.string.PicUrl0) + item.url).placeholder(R.drawable.default_image).into(imageView);
            } else {
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    com.bumptech.glide.Glide.with(context).load(context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.PicUrl1) + item.url).placeholder(R.drawable.default_image).into(imageView);

                } else {
                    com.bumptech.glide.Glide.with(context).load(context.getResources().getString(R.string.PicUrl1) + item.url).placeholder(R.drawable.default_image).into(imageView);

                }
            }
        }
    }
}
