/*
 * Handshake message, either created empty with the handshake type for sending or parsed from
 * received bytes.
 */
package com.obrazo.sdk.trafficprofile.udp.messages;

import com.obrazo.sdk.trafficprofile.udp.UdpMessageType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UdpHandshakeMessage extends UdpMessage {
  public int connectionId;

  public UdpHandshakeMessage() {
    super(UdpMessageType.HANDSHAKE);
  }

  public UdpHandshakeMessage(byte[] data) {
    super(data);

    ByteBuffer buffer = ByteBuffer.wrap(data);
    buffer.order(ByteOrder.BIG_ENDIAN);
    // The connection id is the big-endian int at bytes 16 to 19, so data shorter than 20 bytes
    // makes this read throw.
    buffer.position(16);
    connectionId = buffer.getInt();
  }
}
