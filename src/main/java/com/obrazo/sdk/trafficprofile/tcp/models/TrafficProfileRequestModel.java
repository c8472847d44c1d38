/*
 * JSON body for the profile POST, in which Gson writes the client port and the traffic profile
 * under the keys clientPort and profile.
 */
package com.obrazo.sdk.trafficprofile.tcp.models;

import com.obrazo.sdk.trafficprofile.models.TrafficProfile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrafficProfileRequestModel {
    @SerializedName("clientPort")
    @Expose
    public int clientPort;

    @SerializedName("profile")
    @Expose
    public TrafficProfile profile;
}
