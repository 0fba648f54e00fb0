// Stand-in internals for the app's RxJava 3 operator and source classes (R8 merged and renamed): the common base.
// Each stage is a real io.reactivex.rxjava3.core.Observable that hands on to the Observable it was built from.
// subscribe(Object) / c(Object) accept every observer shape the app's classes use (Observer, SingleObserver,
// MaybeObserver, CompletableObserver, Consumer, BiConsumer) and adapt it to an Observer.
package app.reactive;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.NoSuchElementException;

import observers.ConsumerObserver;

public abstract class RxStage extends Observable<Object> {
    /** The real Observable this stage hands on to. */
    protected Observable<Object> upstream;

    protected RxStage() {
    }

    protected RxStage(Observable<Object> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        upstream.subscribe(observer);
    }

    /** Subscribes an observer of any shape (see adapt). */
    public final void subscribe(Object observer) {
        subscribe(adapt(observer));
    }

    /** The obfuscated name of subscribe. */
    public final void c(Object observer) {
        subscribe(adapt(observer));
    }

    /** Flavours of a create()-style source: which of the app's OnSubscribe interfaces a task is run through first. */
    public static final int OBSERVABLE = 0;
    public static final int SINGLE = 1;
    public static final int COMPLETABLE = 2;

    /**
     * The Observable a source built as new X(kind, callback) stands for. The callback decides: one of the app's
     * OnSubscribe interfaces (ValidateTask / ResultCallback / CompletableTask, tried in the flavour's order) or
     * RxJava's own is run as create(); a Callable / Supplier as fromCallable(); an Action / Runnable as
     * fromAction(); a reactive source is used as it is; any other value is emitted as just(value).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Observable<Object> fromCallback(Object cb, int flavour) {
        if (cb == null) {
            return Observable.error(new NullPointerException("source is null"));
        }
        int[] order = flavour == SINGLE ? new int[] {1, 0, 2} : flavour == COMPLETABLE ? new int[] {2, 1, 0} : new int[] {0, 1, 2};
        for (int which : order) {
            if (which == 0 && cb instanceof app.task.ValidateTask) {
                app.task.ValidateTask t = (app.task.ValidateTask) cb;
                return Observable.create(e -> t.start(new app.signal.CheckStartCallback(e)));
            }
            if (which == 1 && cb instanceof app.task.ResultCallback) {
                app.task.ResultCallback t = (app.task.ResultCallback) cb;
                return Observable.create(e -> t.execute(new app.records.RecordCallback(e)));
            }
            if (which == 2 && cb instanceof task.CompletableTask) {
                task.CompletableTask t = (task.CompletableTask) cb;
                return Observable.create(e -> t.perform(new app.check.CheckResultCallback(e)));
            }
        }
        Observable<Object> reflected = byEmitterMethod(cb, order);
        if (reflected != null) {
            return reflected;
        }
        if (cb instanceof io.reactivex.rxjava3.core.ObservableOnSubscribe) {
            return Observable.create((io.reactivex.rxjava3.core.ObservableOnSubscribe<Object>) cb);
        }
        if (cb instanceof io.reactivex.rxjava3.core.SingleOnSubscribe) {
            return Single.create((io.reactivex.rxjava3.core.SingleOnSubscribe<Object>) cb).toObservable();
        }
        if (cb instanceof io.reactivex.rxjava3.core.MaybeOnSubscribe) {
            return Maybe.create((io.reactivex.rxjava3.core.MaybeOnSubscribe<Object>) cb).toObservable();
        }
        if (cb instanceof io.reactivex.rxjava3.core.CompletableOnSubscribe) {
            return Completable.create((io.reactivex.rxjava3.core.CompletableOnSubscribe) cb).toObservable();
        }
        if (cb instanceof java.util.concurrent.Callable) {
            return Observable.fromCallable((java.util.concurrent.Callable<Object>) cb);
        }
        if (cb instanceof io.reactivex.rxjava3.functions.Supplier) {
            return Observable.defer(() -> Observable.just(((io.reactivex.rxjava3.functions.Supplier<Object>) cb).get()));
        }
        if (cb instanceof io.reactivex.rxjava3.functions.Action) {
            return Completable.fromAction((io.reactivex.rxjava3.functions.Action) cb).toObservable();
        }
        if (cb instanceof Runnable) {
            return Completable.fromRunnable((Runnable) cb).toObservable();
        }
        if (cb instanceof ObservableSource || cb instanceof SingleSource || cb instanceof MaybeSource
                || cb instanceof CompletableSource || cb instanceof org.reactivestreams.Publisher) {
            return of(cb);
        }
        return Observable.just(cb);
    }

    /**
     * A task whose OnSubscribe interface is declared under yet another name still has a public method taking one
     * of the emitters (CheckStartCallback / RecordCallback / CheckResultCallback); it is run through that method.
     */
    static Observable<Object> byEmitterMethod(Object cb, int[] order) {
        Class<?>[] emitters = {app.signal.CheckStartCallback.class, app.records.RecordCallback.class, app.check.CheckResultCallback.class};
        for (int which : order) {
            Class<?> type = emitters[which];
            for (java.lang.reflect.Method m : cb.getClass().getMethods()) {
                if (m.getParameterCount() != 1 || m.getParameterTypes()[0] != type || m.getDeclaringClass().isInterface()) {
                    continue;
                }
                m.setAccessible(true);
                return Observable.create(e -> {
                    Object emitter = which == 0 ? new app.signal.CheckStartCallback(e)
                            : which == 1 ? new app.records.RecordCallback(e) : new app.check.CheckResultCallback(e);
                    try {
                        m.invoke(cb, emitter);
                    } catch (java.lang.reflect.InvocationTargetException ex) {
                        throw ex.getCause() instanceof Exception ? (Exception) ex.getCause() : ex;
                    }
                });
            }
        }
        return null;
    }

    /** Any reactive source (Observable, Single, Maybe, Completable, Publisher) as an Observable. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Observable<Object> of(Object source) {
        if (source instanceof Observable) {
            return (Observable<Object>) source;
        }
        if (source instanceof ObservableSource) {
            return Observable.wrap((ObservableSource<Object>) source);
        }
        if (source instanceof SingleSource) {
            return Single.wrap((SingleSource<Object>) source).toObservable();
        }
        if (source instanceof MaybeSource) {
            return Maybe.wrap((MaybeSource<Object>) source).toObservable();
        }
        if (source instanceof CompletableSource) {
            return Completable.wrap((CompletableSource) source).toObservable();
        }
        if (source instanceof org.reactivestreams.Publisher) {
            return Observable.fromPublisher((org.reactivestreams.Publisher) source);
        }
        throw new IllegalArgumentException("not a reactive source: " + source);
    }

    /** An observer of any shape as an Observer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Observer<Object> adapt(Object o) {
        if (o instanceof Observer) {
            return (Observer<Object>) o;
        }
        if (o instanceof SingleObserver) {
            SingleObserver<Object> so = (SingleObserver<Object>) o;
            return new ToSingle(so, null);
        }
        if (o instanceof MaybeObserver) {
            return new ToSingle(null, (MaybeObserver<Object>) o);
        }
        if (o instanceof CompletableObserver) {
            CompletableObserver co = (CompletableObserver) o;
            return new Observer<Object>() {
                @Override public void onSubscribe(Disposable d) { co.onSubscribe(d); }
                @Override public void onNext(Object v) { }
                @Override public void onError(Throwable e) { co.onError(e); }
                @Override public void onComplete() { co.onComplete(); }
            };
        }
        if (o instanceof Consumer) {
            return new ConsumerObserver(o);
        }
        if (o instanceof BiConsumer) {
            BiConsumer<Object, Object> bc = (BiConsumer<Object, Object>) o;
            return new ToSingle(new SingleObserver<Object>() {
                @Override public void onSubscribe(Disposable d) { }
                @Override public void onSuccess(Object v) { call(bc, v, null); }
                @Override public void onError(Throwable e) { call(bc, null, e); }
            }, null);
        }
        throw new IllegalArgumentException("not an observer: " + o);
    }

    static void call(BiConsumer<Object, Object> bc, Object v, Throwable e) {
        try {
            bc.accept(v, e);
        } catch (Throwable t) {
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
            RxJavaPlugins.onError(t);
        }
    }

    /** Observer that ends at the first value: a SingleObserver (no value = error) or a MaybeObserver. */
    static final class ToSingle implements Observer<Object> {
        final SingleObserver<Object> single;
        final MaybeObserver<Object> maybe;
        Disposable upstream;
        boolean done;

        ToSingle(SingleObserver<Object> single, MaybeObserver<Object> maybe) {
            this.single = single;
            this.maybe = maybe;
        }

        @Override public void onSubscribe(Disposable d) {
            upstream = d;
            if (single != null) single.onSubscribe(d); else maybe.onSubscribe(d);
        }

        @Override public void onNext(Object v) {
            if (done) return;
            done = true;
            upstream.dispose();
            if (single != null) single.onSuccess(v); else maybe.onSuccess(v);
        }

        @Override public void onError(Throwable e) {
            if (done) { RxJavaPlugins.onError(e); return; }
            done = true;
            if (single != null) single.onError(e); else maybe.onError(e);
        }

        @Override public void onComplete() {
            if (done) return;
            done = true;
            if (single != null) single.onError(new NoSuchElementException("The source is empty"));
            else maybe.onComplete();
        }
    }
}
