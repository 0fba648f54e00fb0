// Stand-in for retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory (new X(int), R8-merged; the adapter
// artifact is not on the class path): adapts Retrofit calls to RxJava 3 Observable, Single, Maybe, Flowable
// and Completable of T, Response<T> or Result-free bodies. Kind 1 runs calls asynchronously (enqueue, as
// create() does), any other kind synchronously (execute, as createSynchronous() does).
package app.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Unlike Retrofit's own RxJava 3 factory, this one gives a Result<Foo> type argument no special
 * handling. Result<Foo> falls to the plain-body branch and becomes the type handed to the
 * converter, so failures arrive as errors instead of as Result values.
 */
public final class CallAdapterFactory extends CallAdapter.Factory {
    public final int kind;

    public CallAdapterFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = getRawType(returnType);
        boolean completable = raw == Completable.class;
        if (!completable && raw != Observable.class && raw != Single.class && raw != Maybe.class
                && raw != Flowable.class) {
            return null;
        }
        Type responseType = Void.class;
        boolean wantResponse = false;
        if (!completable) {
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException(raw.getSimpleName() + " return type must be parameterized as "
                        + raw.getSimpleName() + "<Foo> or " + raw.getSimpleName() + "<? extends Foo>");
            }
            Type inner = getParameterUpperBound(0, (ParameterizedType) returnType);
            if (getRawType(inner) == Response.class) {
                if (!(inner instanceof ParameterizedType)) {
                    throw new IllegalStateException("Response must be parameterized as Response<Foo>");
                }
                responseType = getParameterUpperBound(0, (ParameterizedType) inner);
                wantResponse = true;
            } else {
                responseType = inner;
            }
        }
        return new RxAdapter(responseType, raw, wantResponse, kind == 1);
    }

    static final class RxAdapter implements CallAdapter<Object, Object> {
        final Type responseType;
        final Class<?> rawType;
        final boolean wantResponse;
        final boolean async;

        RxAdapter(Type responseType, Class<?> rawType, boolean wantResponse, boolean async) {
            this.responseType = responseType;
            this.rawType = rawType;
            this.wantResponse = wantResponse;
            this.async = async;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public Object adapt(Call<Object> call) {
            Observable<Object> observable = Observable.create(emitter -> {
                Call<Object> c = call.clone();
                // Disposing cancels the call, as Retrofit's adapter does, also while a streamed body is read.
                emitter.setCancellable(c::cancel);
                if (async) {
                    c.enqueue(new Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> cl, Response<Object> response) {
                            deliver(emitter, response);
                        }

                        @Override
                        public void onFailure(Call<Object> cl, Throwable t) {
                            if (!emitter.isDisposed()) {
                                emitter.tryOnError(t);
                            }
                        }
                    });
                } else {
                    Response<Object> response;
                    try {
                        response = c.execute();
                    } catch (IOException | RuntimeException e) {
                        emitter.tryOnError(e);
                        return;
                    }
                    deliver(emitter, response);
                }
            });
            if (rawType == Single.class) {
                return observable.singleOrError();
            }
            if (rawType == Maybe.class) {
                return observable.singleElement();
            }
            if (rawType == Completable.class) {
                return observable.ignoreElements();
            }
            if (rawType == Flowable.class) {
                return observable.toFlowable(BackpressureStrategy.LATEST);
            }
            return observable;
        }

        private void deliver(ObservableEmitter<Object> emitter, Response<Object> response) {
            if (emitter.isDisposed()) {
                return;
            }
            if (wantResponse) {
                emitter.onNext(response);
                emitter.onComplete();
                return;
            }
            if (!response.isSuccessful()) {
                emitter.tryOnError(new HttpException(response));
                return;
            }
            Object body = response.body();
            if (body == null) {
                if (rawType == Completable.class || rawType == Maybe.class) {
                    emitter.onComplete();
                } else {
                    emitter.tryOnError(new NullPointerException(
                            "Null is not a valid element (body of " + response.raw().request().url() + ")"));
                }
                return;
            }
            emitter.onNext(body);
            emitter.onComplete();
        }
    }
}
