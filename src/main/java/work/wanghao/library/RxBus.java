/*
 * Process-wide event bus. A SerializedSubject wraps a PublishSubject, so posts from several
 * threads reach subscribers one at a time. toObserverable filters the stream by type, and a
 * subscriber sees only events posted after it subscribes.
 */
package work.wanghao.library;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus: posted objects go to the current subscribers of their type.
 */
public class RxBus {

    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    private static class Holder {
        private static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus getDefault() {
        return Holder.INSTANCE;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObserverable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
