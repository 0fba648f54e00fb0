// Stand-in for RxJava 3's io.reactivex.rxjava3.functions.Consumer (accept(T)) as the app's R8-merged lambda
// classes implement it. The renamer named the one method differently in each implementing class (accept,
// onResult, handleResult, dispatchResult, onSaved); the names form a ring, each handing on to the next, so
// calling any of them reaches whichever one the class overrides. A class overriding none of them fails.
package functions;

public interface ClickConsumer extends X2.a_2 {
    @Override
    default void accept(Object value) {
        Ring.next(this, 0, value);
    }

    default void onResult(Object value) {
        Ring.next(this, 1, value);
    }

    default void handleResult(Object value) {
        Ring.next(this, 2, value);
    }

    default void dispatchResult(Object value) {
        Ring.next(this, 3, value);
    }

    default void onSaved(Object value) {
        Ring.next(this, 4, value);
    }

    /** Walks the ring once; a full turn means no name is overridden. */
    final class Ring {
        private static final ThreadLocal<int[]> HOPS = ThreadLocal.withInitial(() -> new int[1]);

        private Ring() {
        }

        static void next(ClickConsumer c, int from, Object value) {
            int[] hops = HOPS.get();
            if (hops[0] >= 5) {
                hops[0] = 0;
                throw new UnsupportedOperationException(c.getClass().getName() + " implements no consumer method");
            }
            hops[0]++;
            try {
                switch ((from + 1) % 5) {
                    case 0: c.accept(value); break;
                    case 1: c.onResult(value); break;
                    case 2: c.handleResult(value); break;
                    case 3: c.dispatchResult(value); break;
                    default: c.onSaved(value); break;
                }
            } finally {
                hops[0]--;
            }
        }
    }
}
