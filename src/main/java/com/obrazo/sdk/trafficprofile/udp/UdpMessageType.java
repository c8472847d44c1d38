/*
 * Message types, read by ordinal from a datagram's first int.
 */
package com.obrazo.sdk.trafficprofile.udp;

public enum UdpMessageType {
  HANDSHAKE
}
