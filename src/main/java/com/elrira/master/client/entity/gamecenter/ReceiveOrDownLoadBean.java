/*
 * Holds one reply whose single string means the coins received or the download address, depending
 * on the request.
 */
package com.elrira.master.client.entity.gamecenter;

/**
 * The reply of audition/award/getAward (the coins received) and audition/award/downloadAward
 * (the download's address).
 */
public class ReceiveOrDownLoadBean {
    private String object;

    public String getObject() {
        return object;
    }
}
