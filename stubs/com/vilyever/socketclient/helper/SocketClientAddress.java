// Stand-in for the address part of AndroidSocketClient (com.vilyever.socketclient), which no
// registry serves: the remote host, port and connect timeout a SocketClient uses.
package com.vilyever.socketclient.helper;

public class SocketClientAddress {
    private String remoteIP;
    private int remotePort;
    private int connectionTimeout = 15000;

    public String getRemoteIP() {
        return remoteIP;
    }

    public void setRemoteIP(String remoteIP) {
        this.remoteIP = remoteIP;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }
}
