// Stand-in for AndroidSocketClient's received data (com.vilyever.socketclient), which no registry
// serves: the bytes of one read from the socket, and the same bytes as text in the client's
// charset.
package com.vilyever.socketclient.helper;

import java.nio.charset.Charset;

public class SocketResponsePacket {
    private final byte[] data;
    private final String charsetName;

    public SocketResponsePacket(byte[] data, String charsetName) {
        this.data = data;
        this.charsetName = charsetName;
    }

    public byte[] getData() {
        return data;
    }

    public String getMessage() {
        return new String(data, Charset.forName(charsetName));
    }
}
