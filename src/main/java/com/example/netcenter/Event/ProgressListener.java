/*
 * Callback reporting bytes written so far, the total, and completion.
 */
package com.example.netcenter.Event;

public interface ProgressListener {
    void onProgress(long hasWrittenLen, long totalLen, boolean hasFinish);
}
