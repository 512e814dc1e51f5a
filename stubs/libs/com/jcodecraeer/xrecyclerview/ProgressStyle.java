// Stand-in for com.jcodecraeer:xrecyclerview (no registry here serves it): the members this app calls.
package com.jcodecraeer.xrecyclerview;

/** Names of the loading indicator styles that the app picks. */
public class ProgressStyle {
    public static final int BallRotate = 7;
    public static final int BallSpinFadeLoader = 22;
}
