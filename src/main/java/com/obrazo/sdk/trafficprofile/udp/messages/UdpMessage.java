/*
 * Holds a UDP message's type, set directly for an outgoing message or read from the first
 * big-endian int of a received datagram.
 */
package com.obrazo.sdk.trafficprofile.udp.messages;

import com.obrazo.sdk.trafficprofile.udp.UdpMessageType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UdpMessage {
  public UdpMessageType type;

  public UdpMessage(UdpMessageType type) {
    this.type = type;
  }

  /**
   * Fewer than four bytes throw BufferUnderflowException, and an int outside the enum's ordinals
   * throws ArrayIndexOutOfBoundsException.
   */
  public UdpMessage(byte[] data) {
    ByteBuffer buffer = ByteBuffer.wrap(data);
    buffer.order(ByteOrder.BIG_ENDIAN);
    // The 16-byte header starts with the type, a big-endian int holding its ordinal.
    type = UdpMessageType.values()[buffer.getInt()];
  }
}
