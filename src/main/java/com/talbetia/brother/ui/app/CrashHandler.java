/*
 * Replaces the process's default uncaught-exception handler. On a crash it shows a toast, writes
 * the stack traces through LogWriter under "crash", then kills the process after three seconds.
 * OMApp calls init once at startup, and the previous default handler is remembered for the
 * fall-through branch.
 */
package com.talbetia.brother.ui.app;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.talbetia.brother.util.LogWriter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常捕获类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 程序的Context对象
     */
    private Context context;

    /** 保证只有一个CrashHandler实例 */
    private CrashHandler() {
    }

    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        // handleException returns true on every path, so the sleep-and-kill branch is the one that
        // runs.
        if (!handleException(ex) && defaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                //如果自己处理了异常，则不会弹出错误对话框，则需要手动退出app
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e("CrashHandler", "Error : ", e);
            }
            // killProcess ends the process, with System.exit(10) following as a second way out.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    /**
     * 自定义错误处理，提示用户并保存错误信息
     *
     * @return 总是返回true
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) return true;
        ex.printStackTrace();

        //打印提示的信息
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(context, "程序出错", Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
        saveCrashInfo(ex);
        return true;
    }

    private String saveCrashInfo(Throwable ex) {
        ex.printStackTrace();
        StringWriter writer = new StringWriter();
        PrintWriter out = new PrintWriter(writer);
        ex.printStackTrace(out);
        Throwable cause = ex.getCause();
        // Appends the trace of each cause in the chain to the same buffer, then writes the
        // combined text in one call.
        while (cause != null) {
            cause.printStackTrace(out);
            cause = cause.getCause();
        }
        String result = writer.toString();
        out.close();
        LogWriter.getInstance().write("crash", result);
        return null;
    }
}
