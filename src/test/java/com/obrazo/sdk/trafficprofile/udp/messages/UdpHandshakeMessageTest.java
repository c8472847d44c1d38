/*
 * Tests UdpHandshakeMessage parsing. The type is the int at offset 0 and the connection id the int
 * at offset 16, just after the 16-byte header, so a datagram needs at least 20 bytes. An outgoing
 * message built without data is a handshake.
 */
package com.obrazo.sdk.trafficprofile.udp.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.obrazo.sdk.trafficprofile.udp.UdpMessageType;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import org.junit.Test;

public class UdpHandshakeMessageTest {
  @Test
  public void readsTypeAndConnectionIdFromDatagram() {
    // ByteBuffer.allocate is big-endian by default, and the absolute puts leave bytes 4 to 15
    // zero.
    byte[] datagram = ByteBuffer.allocate(20)
        .putInt(0, UdpMessageType.HANDSHAKE.ordinal())
        .putInt(16, 0x01020304)
        .array();

    UdpHandshakeMessage message = new UdpHandshakeMessage(datagram);

    assertEquals(UdpMessageType.HANDSHAKE, message.type);
    assertEquals(0x01020304, message.connectionId);
  }

  @Test
  public void outgoingMessageIsHandshake() {
    assertEquals(UdpMessageType.HANDSHAKE, new UdpHandshakeMessage().type);
  }

  @Test
  public void shortDatagramThrows() {
    // 19 bytes is one short of the four needed to read the id at offset 16.
    assertThrows(BufferUnderflowException.class, () -> new UdpHandshakeMessage(new byte[19]));
  }
}
