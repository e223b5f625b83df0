package com.baidu.mobads;

/**
 * Stand-in for the Baidu ad SDK's splash ad, of which the app only calls destroy.
 */
public class h_2 {

    /** Destroys the splash; the stand-in holds nothing to release. */
    public void a() {
    }
}
