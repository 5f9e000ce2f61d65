/*
 * Runs a seconds countdown on a `TextView` such as a "get code" button. `start` disables the view
 * and can apply a disabled color; each tick shows the remaining seconds, and `onFinish` re-enables
 * the view and restores its color. An optional listener replaces the default text updates but not
 * the enable and color handling.
 */
package com.dorrora.baselibrary.sdk.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class CountDownHelper {

    private int totalSeconds;
    private int intervalSeconds;
    private CountdownListener listener;
    private CountDownTimer countDownTimer;
    /**
     * Held weakly, so the running timer does not keep the view alive. Every use re-checks `get()`
     * for null.
     */
    private WeakReference<TextView> textView;
    /**
     * -1 means "no color set". Neither color is applied while it stays -1.
     */
    private int disabledColor = -1;
    private int defaultColor = -1;
    public CountDownHelper(TextView textView, int totalSeconds) {
        this(textView,totalSeconds,1);
    }

    public CountDownHelper(TextView textView, int totalSeconds, int intervalSeconds) {
        this.textView = new WeakReference<>(textView);
        this.totalSeconds = totalSeconds;
        this.intervalSeconds = intervalSeconds;
        createTimer();
    }

    private void createTimer(){
        if(countDownTimer == null){
            // Both durations are in milliseconds, and the interval is shortened by 10 ms. For
            // example, 60 s at 1 s per tick becomes `CountDownTimer(60000, 990)`.
            countDownTimer = new CountDownTimer(totalSeconds*1000,intervalSeconds*1000-10){
                @Override
                public void onTick(long millisUntilFinished) {
                    // Adding 15 ms absorbs timer jitter before truncating. For example, 58995 ms
                    // becomes 59010 / 1000 = 59 rather than 58.
                    int times = (int)((millisUntilFinished+15)/1000);
                    if(listener != null){
                        listener.onTick(times);
                    }else if(textView != null && textView.get() != null){
                        textView.get().setText(times+"s");
                    }
                }

                @Override
                public void onFinish() {
                    // Re-enabling and restoring the color happen even when a listener is set; only
                    // the text reset is left to the listener.
                    if(textView != null && textView.get() != null){
                        textView.get().setEnabled(true);
                        if(defaultColor != -1){
                            textView.get().setTextColor(defaultColor);
                        }

                    }
                    if(listener != null){
                        listener.onFinish();
                    }else if(textView != null && textView.get() != null){
                        textView.get().setText("获取验证码");
                    }
                }
            };
        }
    }

    public void start(){
        // `createTimer` does nothing once a timer exists, so later starts reuse the same timer and
        // the durations fixed in the constructor.
        createTimer();
        if(textView != null && textView.get() != null){
            textView.get().setEnabled(false);
            // Saves the current color before any disabled color is applied, so that `onFinish` can
            // restore it.
            defaultColor = textView.get().getTextColors().getDefaultColor();
            if(disabledColor != -1){
                textView.get().setTextColor(disabledColor);
            }
        }
        countDownTimer.start();
    }

    public interface CountdownListener{
        void onTick(int second);
        void onFinish();
    }
}
