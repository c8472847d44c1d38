/*
 * An empty profile; the tests show it serializes as an empty JSON object.
 */
package com.obrazo.sdk.trafficprofile.models;

public class TrafficProfile {
}
