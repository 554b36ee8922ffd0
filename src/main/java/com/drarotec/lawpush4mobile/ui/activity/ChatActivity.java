/*
 * Runs a chat screen where typed or spoken questions go to ChatApi and the replies, including
 * messages from a human adviser, are appended to a RecyclerView. Input from the edit box or from
 * AsrClient speech recognition enters through sendQuestion, which picks a chat request or a card
 * search by the socketConnected flag. Replies come back through onChatMessage, onAnswer and
 * deliver; each adds a ChatMessageBean to the adapter and scrolls to the last row. When an answer
 * arrives without content, a Handler schedules requestManualAnswer again with the returned id
 * three seconds later.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.ChatApi;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.ChatMessageBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.AnswerBean;
import com.drarotec.lawpush4mobile.socket.MessageCallback;
import com.drarotec.lawpush4mobile.socket.UserModuleSocketConnection;
import com.drarotec.lawpush4mobile.ui.adapter.ChatAdapter;
import com.drarotec.lawpush4mobile.utils.AbstractTask;
import com.drarotec.lawpush4mobile.utils.FileHelper;
import com.drarotec.lawpush4mobile.utils.KeyboardResizeHelper;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.utils.voice.AsrClient;
import com.drarotec.lawpush4mobile.utils.voice.VoiceRecorder;
import com.drarotec.lawpush4mobile.view.ChatMessageCallback;
import com.drarotec.lawpush4mobile.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, touches, socket text, chat replies and speech
 * results, so all of these callbacks share the fields below.
 */
public class ChatActivity extends BasePermissionActivity implements View.OnClickListener, View.OnTouchListener, MessageCallback, ChatMessageCallback, AsrClient.AsrResultListener
        {

    private RecyclerView chatRecycler;
    private ImageView voiceToggle;
    private EditText inputEdit;
    private ImageView sendButton;
    private TextView voiceButton;
    private AsrClient voiceRecognizer;
    private VoiceRecorder recordingDialog;
    /**
     * Set on ACTION_DOWN of the voice button and compared on release to reject recordings shorter
     * than two seconds.
     */
    long pressStartTime;
    /**
     * Set while the finger has moved above the voice button; checked on release to skip
     * recognition.
     */
    private boolean cancelRecord;
    private String initialContent;
    /**
     * Remembered by sendQuestion so a type 2 reply in onChatMessage can ask the same question
     * again through askQuestion.
     */
    private String lastQuestion;
    private ChatApi chatPresenter;
    private InputMethodManager inputMethodManager;
    private ChatAdapter adapter;
    /**
     * Serves as both the what code of manual-answer messages and the case label in handler, so it
     * must stay a compile-time constant.
     */
    private final int messageWhat = 100;
    /**
     * Handed to ChatAdapter; every scrollToPosition call uses its size minus one as the index of
     * the last row.
     */
    private List<ChatMessageBean> messages = new ArrayList<>();
    /**
     * Holds 2 while the text box is shown and 1 while the hold-to-talk button is shown; the toggle
     * in onClick flips between them.
     */
    private int inputMode = 2;
    /**
     * Once connectSocket sets this, sendQuestion switches from sendChat to searchCard for every
     * later question.
     */
    public boolean socketConnected = false;
    private UserModuleSocketConnection socketConnection;

    /**
     * Starts the screen with no "content" extra, so initListeners sends nothing on its own.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ChatActivity.class));
    }


    /**
     * Creates the presenter, recorder and recognizer that initListeners and initData use later, so
     * it must run before both.
     */
    @Override
    protected void initViews() {
        chatPresenter = new ChatApi(this, this);
        initialContent = getIntent().getStringExtra("content");
        recordingDialog = new VoiceRecorder(this);
        voiceRecognizer = new AsrClient(this);
    }

    /**
     * Inflates the layout and binds the views, which initData then wires up, so this has to run
     * before initData.
     */
    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_chat);

        KeyboardResizeHelper.attach(this, false);
        findViewById(R.id.iv_back).setOnClickListener(this);
        chatRecycler = (RecyclerView) findViewById(R.id.rv_chat);
        //语音
        voiceToggle = (ImageView) findViewById(R.id.iv_listener);

        inputEdit = (EditText) findViewById(R.id.et_input);

        sendButton = (ImageView) findViewById(R.id.chat_text_send);
        //录音按钮
        voiceButton = (TextView) findViewById(R.id.tv_voice);
        adapter = new ChatAdapter(context, messages);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        chatRecycler.setLayoutManager(linearLayoutManager);
        chatRecycler.addItemDecoration(new SpaceItemDecoration((int) this.getResources().getDimension(R.dimen.y55)));
        chatRecycler.setAdapter(adapter);
        // A type 4 item is added before anything else, so it is always the first row of the list.
        ChatMessageBean chatMessageBean = new ChatMessageBean(4);
        adapter.addItem(chatMessageBean);
        adapter.notifyDataSetChanged();
        chatRecycler.scrollToPosition(messages.size() - 1);
        // A question passed as the "content" extra is sent straight away, just as if the user had
        // typed it.
        if (!TextUtils.isEmpty(initialContent)) {
            sendQuestion(initialContent, "");
        }
        findViewById(R.id.ll_chat_root).setOnClickListener(this);
        // chatTime becomes now minus its old value, and onDestroy repeats this; for example, 1000
        // becomes 4000 on opening at 5000 and 5000 on closing at 9000.
        LawPushMobileApp.chatTime = System.currentTimeMillis() - LawPushMobileApp.chatTime;
    }

    /**
     * Relies on the views bound in initListeners and the recognizer from initViews.
     */
    @Override
    protected void initData() {
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        voiceRecognizer.setOnVoiceResultLIstener(this);

        voiceToggle.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        voiceButton.setOnTouchListener(this);

        // When PrefsHelper reports a net type of 0, the voice toggle is hidden, so speech input
        // cannot be switched on.
        if (PrefsHelper.getNetType() == 0) {
            voiceToggle.setVisibility(View.GONE);
        } else {
            voiceToggle.setVisibility(View.VISIBLE);
        }

        inputEdit.addTextChangedListener(new TextWatcher() {//监听输入内容变化
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Tapping the root layout only hides the keyboard; the toggle and send buttons change the
        // input mode or submit the text.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_chat_root:
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                break;
            case R.id.iv_listener:
                // The mode switch runs only inside the task passed to hasRecordPerms, so the voice
                // button appears only through that check.
                hasRecordPerms(new AbstractTask() {

                    @Override
                    public void execute() {
                        if (inputMode == 2) {
                            inputEdit.setVisibility(View.GONE);
                            voiceButton.setVisibility(View.VISIBLE);
                            voiceToggle.setImageResource(R.drawable.ic_write);
                            voiceButton.setText("按住 说话");
                            sendButton.setVisibility(View.VISIBLE);
                            inputMode = 1;
                        } else if (inputMode == 1) {
                            inputEdit.setVisibility(View.VISIBLE);
                            voiceButton.setVisibility(View.GONE);
                            voiceToggle.setImageResource(R.drawable.ic_voice);
                            inputMode = 2;
                            sendButton.setVisibility(View.VISIBLE);
                        }

                    }
                });
                break;
            case R.id.chat_text_send:
                // Text is trimmed first, so input made only of spaces counts as empty and shows
                // the "please enter content" toast.
                String text = inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show(this, "请输入内容...");
                    return;
                }
                sendText(text, "");
                inputEdit.setText("");
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                break;
        }
    }

    public void sendText(String text, String behavior) {

        sendQuestion(text, behavior);
    }

    /**
     * Stores the question, picks the request by socketConnected, and adds the user's own bubble to
     * the list; type 18 marks a chat turn and type 1 a search.
     */
    public void sendQuestion(final String content, String behavior) {
        lastQuestion = content;

        final ChatMessageBean chatMessageBean = new ChatMessageBean();
        chatMessageBean.answer = content;

        if (socketConnected) {
            chatMessageBean.type = 18;//用户聊天
            chatPresenter.searchCard(content);
        } else {
            chatMessageBean.type = 1;//用户搜索
            chatPresenter.sendChat(content,behavior);
        }

        this.adapter.addItem(chatMessageBean);

        // The list scrolls to the new bubble at once, before any reply arrives.
        chatRecycler.scrollToPosition(messages.size() - 1);
        chatPresenter.logPageView();
    }

    public void sendToAgent(String content, String behavior) {
        chatPresenter.loadTabChildren(content,behavior);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Marks the conversation as switched to a human adviser, adds two notice rows of types 17 and
     * 20, then opens the socket for the given card id.
     */
    public void connectSocket(String cardId) {
        socketConnected = true;

        //人工服务提示
        ChatMessageBean chatMessageBean = new ChatMessageBean();
        chatMessageBean.type = 17;
        adapter.addItem(chatMessageBean);

        chatRecycler.scrollToPosition(messages.size() - 1);

        //人工服务提示
        ChatMessageBean chatMessageBeanWarnning = new ChatMessageBean();
        chatMessageBeanWarnning.type = 20;
        chatMessageBeanWarnning.answer = "000007";
        adapter.addItem(chatMessageBeanWarnning);

        adapter.notifyDataSetChanged();
        chatRecycler.scrollToPosition(messages.size() - 1);

        LogUtils.log("UserModuleSocketConnection","开始连接==============");
        // The connection is kept in a field so that disconnectSocket can destroy it in onDestroy.
        socketConnection = UserModuleSocketConnection.getInstance(cardId);

    }

    /**
     * A null reply becomes a type 0 row with a network-failure message instead of being dropped.
     */
    @Override
    public void onChatMessage(ChatMessageBean messageAnswer) {
        if (messageAnswer != null) {
            //加载数据
            adapter.addItem(messageAnswer);
            adapter.notifyDataSetChanged();
            chatRecycler.scrollToPosition(messages.size() - 1);

            //查询结果  类型为2
            if(messageAnswer.type == 2){
                chatPresenter.askQuestion(lastQuestion);
            }
        } else {

            ChatMessageBean chatMessageBean = new ChatMessageBean();
            chatMessageBean.answer = "网络发生故障,请重试!!";
            chatMessageBean.type = 0;
            adapter.addItem(chatMessageBean);
            adapter.notifyDataSetChanged();
            chatRecycler.scrollToPosition(messages.size() - 1);
        }
    }

//获取人工服务ID
        @Override
        public void onMessage(String userKey) {
            // The received user key is passed to handler rather than used here, so
            // requestManualAnswer runs on the handler's looper.
            LogUtils.log("devtag", "接收到的人工人体ID==" + userKey);
            Message message = new Message();
            message.what = messageWhat;//请求 人工服务id
            message.obj = userKey;
            handler.sendMessage(message);
        }


    /*****************搜索或者聊天获取结果*******************/
    @Override
    public void onAnswer(AnswerBean answerBean) {
        // A reply with empty answer_content schedules one more request with data.id after 3000 ms;
        // a reply with content shows it as an adviser row of type 19.
        if (answerBean != null && answerBean.data != null) {
            if(TextUtils.isEmpty(answerBean.data.answer_content)){
                // Removing pending messages first leaves at most one delayed request queued; for
                // example, two empty replies within three seconds still cause only one request.
                handler.removeMessages(messageWhat);
                Message message = Message.obtain();
                message.obj = answerBean.data.id;
                message.what = messageWhat;
                handler.sendMessageDelayed(message,3000);
            }else{
                handler.removeMessages(messageWhat);
                ChatMessageBean chatMessageBean = new ChatMessageBean();
                chatMessageBean.type = 19;
                chatMessageBean.answer = answerBean.data.answer_content;
                chatMessageBean.isArtificialModule = true;
                adapter.addItem(chatMessageBean);
                adapter.notifyDataSetChanged();
                chatRecycler.scrollToPosition(messages.size() - 1);
            }

        } else {
            // A null bean or null data cancels any pending request and shows the network-failure
            // row.
            handler.removeMessages(messageWhat);
            ChatMessageBean chatMessageBean = new ChatMessageBean();
            chatMessageBean.answer = "网络发生故障,请重试!!";
            chatMessageBean.type = 0;
            adapter.addItem(chatMessageBean);
            adapter.notifyDataSetChanged();
            chatRecycler.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the activity.
     */
    Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Each message that is posted carries a String id in obj, either the socket user
                // key or the answer id.
                String obj = (String) msg.obj;
                switch (msg.what){
                    case messageWhat:
                        chatPresenter.requestManualAnswer(obj);//获取人工人体id  发起请求
                        break;
                }
            }
        };

    /**
     * chatTime is updated a second time here, turning it into the value described in
     * initListeners.
     */
    @Override
    public void onDestroy() {
        LawPushMobileApp.chatTime = System.currentTimeMillis() - LawPushMobileApp.chatTime;
        super.onDestroy();
        disconnectSocket();

        // Dropping queued messages keeps a delayed requestManualAnswer from running after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Press starts recording, sliding above the button arms cancellation, and release or cancel
     * stops recording and may start recognition.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressStartTime = System.currentTimeMillis();
                //开始录音
                recordingDialog.start();
                LogUtils.log("devtag", "按下=="+pressStartTime);
                voiceButton.setText("松开 结束");
                recordingDialog.updateDialogText("正在录音...");

                break;
            case MotionEvent.ACTION_MOVE:
                // Y is relative to the button's top, so a negative value means the finger has
                // moved above it; a value of exactly 0 leaves cancelRecord unchanged.
                int currentY = (int) motionEvent.getY();
                if (currentY < 0) {
                    recordingDialog.updateDialogText("松开手指，取消发送");
                    cancelRecord = true;
                } else if (currentY > 0) {
                    recordingDialog.updateDialogText("手指上滑，取消发送");
                    cancelRecord = false;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                recordingDialog.dismissDialog();
                recordingDialog.stop();
                LogUtils.log("devtag", "抬起=="+pressStartTime);
                LogUtils.log("devtag", "时间=="+(System.currentTimeMillis() - pressStartTime));
                // Holds shorter than two seconds are discarded; for example, pressing at 10000 and
                // releasing at 11500 gives 1500, so the "too short" toast is shown.
                if (System.currentTimeMillis() - pressStartTime < 2000) {
                    voiceButton.setText("按住 说话");
                   ToastUtils.show(this,"说话时间太短");
                    LogUtils.log("devtag", "时间太短了" + (System.currentTimeMillis() - pressStartTime));
                    return true;
                }
                // A cancelled recording is stopped but not recognized.
                if (cancelRecord) {
                    LogUtils.log("devtag", "取消了  ,不解析");
                    return true;
                }
                voiceButton.setText("语音解析中...");
                // The label goes back to "hold to talk" after three seconds, whether or not
                // recognition has finished.
                voiceButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        voiceButton.setText("按住 说话");
                    }
                },3000);
                try {
                    // Recognition reads the file returned by FileHelper.getRecordFile; an
                    // exception restores the label and shows a "recognition failed" toast.
                    voiceRecognizer.startRecognition(FileHelper.getRecordFile(this).getPath());
                    LogUtils.log("devtag", "手势抬起,开始解析"+FileHelper.getRecordFile(this).getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.log("devtag", "解析异常===" + e.toString());
                    voiceButton.setText("按住 说话");
                    ToastUtils.show(this, "解析失败");
                }

                break;
        }
        // Returning true for every action consumes the gesture, so the button keeps receiving MOVE
        // and UP events after DOWN.
        return true;
    }

    /**
     * The recognized text is placed in the edit box rather than sent, so the user can check it and
     * tap send.
     */
    @Override
    public void onResult(final String result) {
        if (TextUtils.isEmpty(result)) {
            ToastUtils.show(this, "解析失败");
        } else {
            // The string "500" is treated as a failure that hides the voice toggle for the rest of
            // the session and returns to text input.
            if(result.equals("500")){
                inputEdit.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(ChatActivity.this, "功能异常,停止解析!!!");
                        inputEdit.setVisibility(View.VISIBLE);
                        voiceButton.setVisibility(View.GONE);
                        voiceToggle.setImageResource(R.drawable.ic_voice);
                        voiceToggle.setVisibility(View.GONE);
                    }
                });
                inputMode = 2;
            }else{
                // View updates are posted to the view's thread, so they apply even if onResult is
                // called from another thread.
                voiceToggle.post(new Runnable() {
                    @Override
                    public void run() {
                        inputEdit.setVisibility(View.VISIBLE);
                        voiceButton.setVisibility(View.GONE);
                        voiceToggle.setImageResource(R.drawable.ic_voice);
                        inputMode = 2;
                        inputEdit.setText(result);
                    }
                });
            }
        }
    }

    /**
     * Does nothing if connectSocket was never called.
     */
    public void disconnectSocket() {
        if (socketConnection != null) {
            socketConnection.destroy();
        }
    }




    //接收人工服务消息
    @Override
    public void deliver(final String socketTxtMessage, int i) {
        // Any parse or lookup error is caught below and only logged, so a bad socket message adds
        // no row.
        try {
            JSONObject object = new JSONObject(socketTxtMessage);
            // optInt returns 0 when "type" is missing, so such a message is handled by the
            // adviser-text branch.
            int type = object.optInt("type");
            if (2 == type) {
                String userName = object.optString("userName");//顾问名字
                JSONObject lawyer = object.optJSONObject("lawyer");//顾问信息
                // If "lawyer" is absent, optJSONObject returns null and this call throws, which
                // lands in the catch block.
                String lawyerId = lawyer.optString("lawyerId");//获取人工服务ID
                boolean online = lawyer.optBoolean("online");//状态
                ChatMessageBean messageAnswer = new ChatMessageBean();
                messageAnswer.type = 20;
                messageAnswer.answer = lawyerId;//获取人工服务信息
                adapter.addItem(messageAnswer);
                adapter.notifyDataSetChanged();
                chatRecycler.scrollToPosition(messages.size() - 1);

            } else if (0 == type) {//顾问信息
                String userName = object.optString("userName");//顾问名字
                String userId = object.optString("id");
                String content = object.optString("content");

                // Adviser text is shown as type 19 with isArtificialModule set, matching the rows
                // added by onAnswer.
                ChatMessageBean messageAnswer = new ChatMessageBean();
                messageAnswer.type =  19;
                messageAnswer.answer = content;//获取人工消息
                messageAnswer.isArtificialModule = true;
                adapter.addItem(messageAnswer);
                adapter.notifyDataSetChanged();
                chatRecycler.scrollToPosition(messages.size() - 1);


            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("devtag", "消息解析异常===" + e.toString());
        }

    }

}
