package com.baidu.mobads;

/**
 * Stand-in for the Baidu ad SDK's interstitial listener.
 */
public interface g_2 {
    /** The ad was received. */
    void a();

    /** The ad was shown. */
    void b();

    /** The ad was clicked. */
    void a(f_2 ad);

    /** The ad was closed. */
    void c();

    /** The ad failed, for the given reason. */
    void a(String reason);
}
