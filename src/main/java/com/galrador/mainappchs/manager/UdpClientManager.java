/*
 * Finds devices on the local network by broadcasting a JSON request whose "action" is
 * "discoveryDevice" and listening for UDP replies. initUdpClient sends the JSON as plain bytes
 * from the socket bound to BROADCAST_PORT. receiveMessage's background thread reads from that same
 * socket, because both get it through obtainReceiverSocket. startDisscoverLanDevices instead sends
 * the JSON in a length-prefixed writeUTF frame to port 6099 from a short-lived socket. Received
 * packets are logged as text.
 */
package com.galrador.mainappchs.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * 广播发现设备 UDP
 */
public class UdpClientManager  {
    public static final String TAG = UdpClientManager.class.getSimpleName();
    private static volatile UdpClientManager mInstance;
    /**
     * Used both as the local port to bind and as the broadcast's destination port.
     */
    private static final int BROADCAST_PORT = 8888;
    private static final String BROADCAST_IP = "192.168.4.255";

    private InetSocketAddress serverAddress;
    /**
     * Used only by startDisscoverLanDevices; initUdpClient declares a local variable with the same
     * name.
     */
    private DatagramSocket clientSocket;
    private Context mContext;
    private DatagramSocket receiverSocket;
    private DatagramPacket receiverPacket;
    //停止接收数据的标识
    private boolean stopReceiver = false;

    private UdpClientManager(Context context) {
        mContext = context;
    }

    public static UdpClientManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (UdpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new UdpClientManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Synchronized so that the caller thread and the receiver thread share one bound socket; a
     * second bind to the same port would throw.
     */
    private synchronized DatagramSocket obtainReceiverSocket() throws SocketException {
        if (receiverSocket == null) {
            receiverSocket = new DatagramSocket(BROADCAST_PORT);
        }
        return receiverSocket;
    }

    //初始化
    public void initUdpClient() {
        //建立UDP socket
        try {

            // Binds the local port 8888 once; the socket is kept for receiving replies and is
            // reused by later calls.
            DatagramSocket clientSocket = obtainReceiverSocket();

            //发送数据
            Map commandMap = new HashMap<>();
            commandMap.put("action", "discoveryDevice");
            String commandstr = JSON.toJSONString(commandMap);
            // getBytes uses the platform default charset, and no length prefix is added, unlike
            // createSendData.
            byte[] data = commandstr.getBytes();

            // The broadcast host is resolved here; the destination port is BROADCAST_PORT.
            InetAddress ipAddress = InetAddress.getByName(BROADCAST_IP);
            DatagramPacket sendPacket = new DatagramPacket(data, data.length, ipAddress, BROADCAST_PORT);
            clientSocket.send(sendPacket);
            clientSocket.setBroadcast(true);
        } catch (SocketException | UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 接收数据
     */
    public void receiveMessage() {
        new Thread() {
            @Override
            public void run() {
                // Packets longer than 1024 bytes are cut to the buffer size.
                byte[] buf = new byte[1024];

                receiverPacket = new DatagramPacket(buf, buf.length);

                // stopReceiver is never set true here; receiverSocket is bound before the loop.
                try {
                    obtainReceiverSocket();
                } catch (SocketException e) {
                    e.printStackTrace();
                    return;
                }
                while (!stopReceiver) {
                    try {
                        //接收数据
                        receiverSocket.receive(receiverPacket);
                        createReceiveData(receiverPacket);
                        // Decodes only the received range, using the packet's offset and length,
                        // not the whole buffer.
                        String data = new String(receiverPacket.getData(), receiverPacket.getOffset(), receiverPacket.getLength(), "UTF-8");
                        LogUtils.e("receiverSocket", "收到的内容为：" + receiverPacket.getData().length, data);

                    } catch (IOException e) {
                        // A receive error is printed and the loop goes straight on to the next
                        // receive.
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 发送到服务器的内容
     */
    private byte[] createSendData(String commandStr) {
        //创建字节数组输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //创建数据输出流，接收字节数组输出流作为输入流
        DataOutputStream dos = new DataOutputStream(baos);

        try {
            //写入单个的数据
            dos.writeUTF(commandStr);
            dos.close();

            //以字节数组的形式获取数据
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the empty array is returned, so the caller would send a zero-length
            // packet.
            return new byte[0];
        }
    }

    /**
     * 来自服务器的数据
     */
    private String createReceiveData(DatagramPacket packet) {
        //创建数据输入流
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(packet.getData(), packet.getOffset(), packet.getLength()));

        try {
            //读取单个的数据
            return dis.readUTF();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void startDisscoverLanDevices() {
        //建立UDP socket
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new socket on a system-chosen port is opened on every call and closed in
                    // finally, so it cannot receive replies after the send.
                    clientSocket = new DatagramSocket();
                    //广播地址
                    serverAddress = new InetSocketAddress("192.168.4.255", 6099);
                    //发送数据
                    Map commandMap = new HashMap<>();
                    commandMap.put("action", "discoveryDevice");

                    String commandstr = JSON.toJSONString(commandMap);
                    byte[] data = createSendData(commandstr);

                    //用于发送的UDP包
                    DatagramPacket packet = new DatagramPacket(data, data.length, serverAddress);
                    clientSocket.send(packet);
                    clientSocket.setBroadcast(true);
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (clientSocket != null) {
                        clientSocket.close();
                    }
                }

            }
        }).start();
    }

}
