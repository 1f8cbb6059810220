/*
 * Receives countdown progress as remaining milliseconds, then a final onFinish call.
 */
package com.norsalia.dispatch.interfaces;

public interface CountDownListener {

    void onTick(long millisUntilFinished);

    void onFinish();
}
