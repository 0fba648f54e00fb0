// Stand-in for io.reactivex.rxjava3.functions.Consumer under its obfuscated name X2.a_2 (the click handler type of
// AppUtils.bindThrottledClick); functions.ClickConsumer extends it.
package X2;

import io.reactivex.rxjava3.functions.Consumer;

public interface a_2 extends Consumer<Object> {
    @Override
    void accept(Object value);
}
