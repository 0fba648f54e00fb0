// Stand-in for RxJava 3's LambdaObserver under its obfuscated name a3.d_2 (see observers.ConsumerObserver).
package a3;

import observers.ConsumerObserver;

public class d_2 extends ConsumerObserver {
    public d_2(Object onNext) {
        super(onNext);
    }
}
