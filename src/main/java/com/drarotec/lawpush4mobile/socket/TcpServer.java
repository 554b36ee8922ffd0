/*
 * Runs a plain TCP server on one port: the constructor binds a ServerSocket and hands the accept
 * loop to a single-thread executor. Each accepted client gets its own thread running
 * ClientHandler. That handler sends a greeting, logs incoming chunks, and closes the socket when
 * the peer ends the stream or sends the exit text. Outgoing writes go through the shared
 * clientOutput field, which every new accept overwrites, so sendMessage always targets the most
 * recently accepted client.
 */
package com.drarotec.lawpush4mobile.socket;

import android.content.Context;

import com.drarotec.lawpush4mobile.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TcpServer {
    private ServerSocket serverSocket;
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Context context;
    /**
     * Output stream of the latest accepted client; null until the first accept.
     */
    private OutputStream clientOutput = null;


    public TcpServer(Context mContext, int port) {
        this.context = mContext;
        startListening(port);
    }

    /**
     * If binding fails, the error is only logged, the accept loop never starts and serverSocket
     * stays null.
     */
    private void startListening(int port) {
        try {
            serverSocket = new ServerSocket(port);
            LogUtils.log("TCP_Test", "等待连接 isBound=" + serverSocket.isBound() + "  isClosed=" +
                    serverSocket.isClosed());
            executor.execute(acceptTask);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.log("TCP_Test", "等待连接 发生异常：" + e.toString());
        }
    }

    class ClientHandler extends Thread {
        Socket socket;

        ClientHandler(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            super.run();
            try {
                sendMessage("heartbeat");
                LogUtils.log("TCP_Test", "有客户端连接");

                InputStream inputStream = socket.getInputStream();
                // Each read returns at most 10240 bytes, decoded with the platform default
                // charset, so text the peer sends may arrive split over several chunks.
                byte[] buffer = new byte[1024 * 10];
                String str;
                while (true) {
                    int len = inputStream.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    str = new String(buffer, 0, len);
                    LogUtils.log("TCP_Test", "客户端的消息:" + str);
                    // The exit text only matches when it arrives alone as one whole chunk.
                    if (str.equals("out_socket")) {
                        LogUtils.log("TCP_Test", "客户端退出");
                        this.interrupt();
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.log("TCP_Test", "客户端消息接收异常：" + e.toString());
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    private Runnable acceptTask = new Runnable() {
        @Override
        public void run() {
            try {

                Socket socket = null;
                //服务端 循环 不断 的 接收客户端 发送 的请求
                LogUtils.log("TCP_Test", "    调用ServerSocket的accept()方法，接受客户端所发送的请求");
                // accept() blocks until a client arrives and never returns null, so this loop ends
                // only when an IOException is thrown.
                while ((socket = serverSocket.accept()) != null) {
                    clientOutput = socket.getOutputStream();
                    new Thread(new ClientHandler(socket)).start();
                    LogUtils.log("TCP_Test", " true");
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.log("TCP_Test", "    调用ServerSocket的accept()方法，接受客户端所发送的请求  --- " +
                        "发生异常：" + e.toString());
            }
        }
    };


    /**
     * Before any client is accepted clientOutput is null, and the resulting NullPointerException
     * is not caught here.
     */
    public void sendMessage(String message) {
        try {
            clientOutput.write(message.getBytes());
            clientOutput.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
