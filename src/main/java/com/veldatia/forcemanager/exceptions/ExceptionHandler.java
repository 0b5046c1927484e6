package com.veldatia.forcemanager.exceptions;

import android.content.Context;
import android.content.Intent;

import com.veldatia.forcemanager.ui.activity.SendCrashActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Uncaught exception handler: hands the stack trace to SendCrashActivity, which stores it, then
 * lets the previous handler end the process as usual.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public ExceptionHandler(Context context) {
        this.context = context.getApplicationContext();
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            StringWriter stackTrace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stackTrace));
            Intent intent = new Intent(context, SendCrashActivity.class);
            intent.putExtra("EXTRA_CRASH", stackTrace.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
        }
        if (previousHandler != null && !(previousHandler instanceof ExceptionHandler)) {
            previousHandler.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
