// Stand-in for AndroidSocketClient's listener (com.vilyever.socketclient), which no registry
// serves: told on the main thread when a SocketClient connects, disconnects (or fails to connect)
// and receives data.
package com.vilyever.socketclient.helper;

import com.vilyever.socketclient.SocketClient;

public interface SocketClientDelegate {

    void onConnected(SocketClient client);

    void onDisconnected(SocketClient client);

    void onResponse(SocketClient client, SocketResponsePacket responsePacket);
}
