// Stand-in for RxJava 3's map / filter operators (ObservableMap, ObservableFilter) as the app builds them
// directly: new TransformSource(upstream, function, kind) with kind 1 = map, 0 = filter, and the source form
// new TransformSource(kind, upstream, function) (kind 2 = map). A callback that is only a Predicate filters,
// only a Function maps. Hands on to Observable.map / filter.
package operators;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import app.reactive.RxStage;

public class TransformSource extends RxStage {
    public final int kind;
    public final Object function;

    public TransformSource(Object source, Object function, int kind) {
        super(transform(of(source), function, kind == 0));
        this.kind = kind;
        this.function = function;
    }

    public TransformSource(int kind, Object source, Object function) {
        super(transform(of(source), function, false));
        this.kind = kind;
        this.function = function;
    }

    @SuppressWarnings("unchecked")
    static Observable<Object> transform(Observable<Object> source, Object function, boolean filter) {
        boolean isPredicate = function instanceof Predicate;
        boolean isFunction = function instanceof Function;
        if (isPredicate && (filter || !isFunction)) {
            return source.filter((Predicate<Object>) function);
        }
        if (isFunction) {
            return source.map((Function<Object, Object>) function);
        }
        throw new IllegalArgumentException("neither Function nor Predicate: " + function);
    }
}
