/*
 * Button that shows a running clock in one of three modes: counting up as HH:mm:ss, counting down
 * through a format string, or showing the current date and time. start shows the first text and
 * schedules a handler message. Each message performs one tick, redraws through updateText and
 * schedules the next tick after interval milliseconds. This goes on until stop clears pending
 * messages or a countdown reaches zero. Set the type, format and total time through the chainable
 * setters before calling start.
 */
package com.talbetia.brother.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.talbetia.brother.util.DateUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 按钮计时
 */
public class TimedButton extends AppCompatButton {

    private static final int MSG_WHAT_TIMING = 5001;

    /**
     * Delay between ticks in milliseconds; totalTime changes by one on each tick.
     */
    private long interval = 1000;
    private long totalTime = 0L;

    private String format;

    /**
     * 1: 正计时, 2: 倒计时, 3: 显示当前时间
     */
    private int type;
    /**
     * Read only by the current-time mode; when it is empty the pattern yyyy-MM-dd HH:mm:ss is
     * used.
     */
    private String dateFormat;

    private OnMinuteChangedListener listener;
    private boolean running = false;

    /**
     * 开始计时后按钮是否可用
     */
    private boolean enabledWhenRunning = true;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_TIMING:
                    if (running) {
                        if (type == 2) {
                            // A countdown from 3 shows 2, 1 and 0 on three ticks; the fourth tick
                            // finds 0, stops and reports 0 to the listener.
                            if (totalTime > 0) {
                                totalTime--;
                                updateText();
                                handler.sendEmptyMessageDelayed(MSG_WHAT_TIMING, interval);
                            } else {
                                stop();
                                if (listener != null)
                                    listener.onMinuteChanged(0L);
                            }
                        } else if (type == 1) {
                            totalTime++;
                            updateText();
                            handler.sendEmptyMessageDelayed(MSG_WHAT_TIMING, interval);
                        } else {
                            updateText();
                            handler.sendEmptyMessageDelayed(MSG_WHAT_TIMING, interval);
                        }
                    }
                    break;
            }
        }
    };

    public TimedButton(Context context) {
        super(context);
    }

    public TimedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimedButton setTotalTime(int totalMinute) {
        totalTime = totalMinute;
        return this;
    }

    public TimedButton setEnabledWhenRunning(boolean enabled) {
        enabledWhenRunning = enabled;
        return this;
    }

    public TimedButton setType(int type) {
        this.type = type;
        return this;
    }

    public TimedButton setFormat(String format) {
        this.format = format;
        return this;
    }

    public void setListener(OnMinuteChangedListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        running = true;
        updateText();
        // Clearing pending ticks first keeps repeated start calls from running two chains; the
        // first tick always waits 1000 ms regardless of interval.
        handler.removeMessages(MSG_WHAT_TIMING);
        handler.sendEmptyMessageDelayed(MSG_WHAT_TIMING, 1000);
        setEnabled(enabledWhenRunning);
    }

    public synchronized void stop() {
        running = false;
        handler.removeMessages(MSG_WHAT_TIMING);
        if (StringUtils.isNotEmpty(format)) {

            // Count-up mode replaces the time with the format text; countdown redraws its count
            // through the format.
            if(type == 1) {
                setText(format);
            } else if(type == 2) {
                updateCountText();
            }

        }
    }

    public long getTotalTime() {
        return totalTime;
    }

    private void updateText() {
        if (type == 1) {
            long h = totalTime / 3600;
            long m = (totalTime % 3600) / 60;
            // 3725 ticks give 01:02:05; the listener fires whenever the seconds part is 0, which
            // is every 60 ticks and also at a start from 0.
            long s = (totalTime % 3600) % 60;
            setText(String.format("%02d:%02d:%02d", h, m, s));
            if (listener != null && s == 0) {
                listener.onMinuteChanged(totalTime);
            }
        } else if (type == 2) {
            updateCountText();
        } else if (type == 3) {
            String f = dateFormat;
            if (StringUtils.isEmpty(f)) {
                f = "yyyy-MM-dd HH:mm:ss";
            }
            setText(DateUtils.formatDate(System.currentTimeMillis(), f));
        }
    }

    private void updateCountText() {
        // The number of % signs picks the arguments: with "%d:%02d" and 125 the text is 2:05; any
        // other count shows the format unchanged.
        int count = StringUtils.countMatches(format, "%");
        if(count == 1) {
            setText(String.format(format, totalTime));
        } else if(count == 2) {
            setText(String.format(format, totalTime / 60, totalTime % 60));
        } else {
            setText(format);
        }
    }

    public interface OnMinuteChangedListener {

        void onMinuteChanged(long currentMinute);

    }

}
