/*
 * Streams a recorded audio file to a speech-recognition server over a WebSocket and hands the
 * final transcript to a listener. startRecognition picks the server URI from the network-type
 * preference and connects. Once the handshake completes, onOpen calls sendFile, which sends a JSON
 * config, then the file as fixed-size binary frames, then the text "asr end". Server replies
 * arrive in onMessage, and only a reply flagged as final reaches the AsrResultListener; a socket
 * error passes the string "500" instead.
 */
package com.drarotec.lawpush4mobile.utils.voice;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.utils.FileHelper;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;

import org.java_websocket.handshake.ServerHandshake;

public class AsrClient {

    private Context context;
    /**
     * Read when a reply or error arrives, not when the socket is created, so it can be set any
     * time before results come back; while null, results are dropped.
     */
    private AsrResultListener resultListener;


    public AsrClient(Context context) {
        this.context = context;
    }


    /**
     * Runs only from onOpen, after the handshake. It sends the config, then the audio frames, then
     * the end marker. If the file cannot be read, bytes stays empty, so no audio frames go out but
     * the config and end marker are still sent.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void sendFile(org.java_websocket.client.WebSocketClient client, String filePath) {
        LogUtils.log("shen", "client>>>>" + client.getReadyState());
        LogUtils.log("shen", "文件路径>>>>" + filePath);

        byte[] bytes = new byte[0];
        LogUtils.log("shen", "数据大小>>>>" + bytes.length);
        try {
            bytes = FileHelper.readFileBytes(filePath);
            System.out.println("数据大小2 " + bytes.length);
            LogUtils.log("shen", "文件大小>>>>" + bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("解析错误");
            LogUtils.log("shen", "文件解析错误>>>>");
        }
        AsrConfig asrConfig = new AsrConfig();
        asrConfig.appId = "YOUR_APP_ID";
        asrConfig.port = 9999;
        asrConfig.secret = "YOUR_SECRET";
        asrConfig.packageName = "com.drarotec.lawpush4mobile";
        asrConfig.mode = 0;

        String text = JSON.toJSONString(asrConfig);
        System.out.println("send asr config: " + text);
        LogUtils.log("shen", "send asr config:>>>>" + text);
        client.send(text);

        // Send the audio in 3200-byte chunks, zero-padding the last one
        byte[] data = new byte[3200];
        int offset = 0;
        int len = data.length;
        int idx = 0;
        // For a 7000-byte file: idx 0 copies bytes 0–3199, idx 1 copies 3200–6399, and idx 2
        // copies the last 600 bytes and leaves 2600 zeros. At idx 3, 9600 ≥ 7000 ends the loop, so
        // three full 3200-byte frames are sent.
        while (idx * len < bytes.length) {
            // Clearing first keeps bytes from the previous chunk out of the padded tail of the
            // last frame.
            Arrays.fill(data, (byte) 0);
            System.arraycopy(bytes, idx * len, data, offset, Math.min(len, bytes.length - idx * len));
            LogUtils.log("shen", "send data>发送数据>>" + idx + ">>>>" + data);
            client.send(data);
            idx += 1;
        }
        LogUtils.log("shen", "send asr end>>>");
        client.send("asr end");
    }

    /**
     * Net type 1 selects VoiceSocket1; 0 and any other value keep VoiceSocket. Each call builds a
     * new client, and connect() returns before the handshake, so the file is sent later from
     * onOpen.
     */
    public void startRecognition(final String filePath) throws URISyntaxException {
        URI uri = new URI(context.getResources().getString(R.string.VoiceSocket));
        switch (PrefsHelper.getNetType()) {
            case 0:
                uri = new URI(context.getResources().getString(R.string.VoiceSocket));
                break;
            case 1:
                // 外网
                uri = new URI(context.getResources().getString(R.string.VoiceSocket1));
                break;
        }
        org.java_websocket.client.WebSocketClient client = new org.java_websocket.client.WebSocketClient(uri, new org.java_websocket.drafts.Draft_6455(), null, 0) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onOpen(ServerHandshake serverHandshake) {
                LogUtils.log("shen", "连接打开");
                sendFile(this, filePath);
            }

            @Override
            public void onMessage(String message) {
                LogUtils.log("shen", "接收消息>>>" + message);

                try {
                    JSONObject jsonObject = JSON.parseObject(message);
                    Integer end_flag = jsonObject.getInteger("end_flag");
                    jsonObject.getInteger("err_no");
                    JSONObject result_map = jsonObject.getJSONObject("result");
                    JSONArray nbest = result_map.getJSONArray("nbest");
                    String nbest_result = nbest.getString(0);
                    // Partial replies are parsed but discarded; only end_flag 1 delivers the first
                    // nbest entry. A reply missing any of these fields throws and is only logged
                    // by the catch below.
                    if (end_flag == 1) {
                        if (resultListener != null) {
                            resultListener.onResult(nbest_result);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.log("shen", "接收消息异常>>>" + e);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                LogUtils.log("shen", "on close:>>>" + reason);
            }

            @Override
            public void onError(Exception e) {
                LogUtils.log("shen", "on error:>>>" + e);
                if (resultListener != null) {
                    // Errors come through the same callback as transcripts, so a listener must
                    // treat the literal "500" as failure.
                    resultListener.onResult("500");
                }
            }
        };
        client.connect();

    }

    public void setOnVoiceResultLIstener(AsrResultListener resultListener) {
        this.resultListener = resultListener;
    }


    public interface AsrResultListener {

        void onResult(String text);

    }

}
