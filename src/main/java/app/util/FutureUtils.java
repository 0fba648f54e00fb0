/*
 * Static helpers that complete a CompletableFuture with a result or an exception, build a platform
 * LocaleList from a Locale array, and do nothing.
 */
package app.util;

import future.FutureException;

import android.os.LocaleList;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public abstract class FutureUtils {
    public static <T> void failWithError(CompletableFuture<T> future, FutureException error) {
        // completeExceptionally has no effect if the future is already completed.
        future.completeExceptionally(error);
    }

    public static void failWithThrowable(CompletableFuture<?> future, Throwable throwable) {
        future.completeExceptionally(throwable);
    }

    public static <T> void completeFuture(CompletableFuture<T> future, T result) {
        future.complete(result);
    }

    public static LocaleList toLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static void noop() {}
}
