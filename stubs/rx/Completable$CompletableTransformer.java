// Stands in for RxJava 1.1's Completable.CompletableTransformer (Completable.Transformer from 1.2 on),
// which RxLifecycle 0.6.1 was built against: its lifecycle transformers implement it.
package rx;

import rx.functions.Func1;

public interface Completable$CompletableTransformer extends Func1<Completable, Completable> {
}
