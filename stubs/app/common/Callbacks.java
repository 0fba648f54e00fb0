// Stand-in for the R8-merged logger lambdas handed to HttpLoggingInterceptor (kind 13: the default
// logger, which writes each line to the Android log; other kinds print to standard output).
package app.common;

import android.util.Log;

import app.logging.HttpLoggingInterceptor;

public final class Callbacks implements HttpLoggingInterceptor.Logger {
    public final int kind;

    public Callbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public void log(String message) {
        switch (kind) {
            case 13:
                Log.i("OkHttp", message);
                return;
            default:
                System.out.println(message);
        }
    }
}
