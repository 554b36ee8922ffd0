/*
 * Singleton bus that keeps a list of subjects per tag, guarded by the object lock. register and
 * unregister change those lists. post copies a tag's list under the lock and emits outside it, so
 * subscribers run on the posting thread without the lock held.
 */
package com.drarotec.lawpush4mobile.utils.bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Events by tag on RxJava: each register gives a new stream for its tag, post sends to every
 * stream of the tag, unregister ends a stream.
 */
public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private final Map<String, List<Subject<Object>>> subjects = new HashMap<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> register(String tag, Class<T> type) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            subjects.put(tag, list);
        }
        // Serialized so that posts from several threads reach a subscriber one at a time.
        Subject<Object> subject = PublishSubject.create().toSerialized();
        list.add(subject);
        return (Observable<T>) (Observable<?>) subject;
    }

    public synchronized void unregister(String tag, Observable<?> observable) {
        List<Subject<Object>> list = subjects.get(tag);
        // Only a subject registered under this tag is completed; an unknown tag or observable is
        // ignored.
        if (list != null && list.remove(observable)) {
            ((Subject<?>) observable).onComplete();
            if (list.isEmpty()) {
                // An emptied list is dropped, so the map holds only tags that still have streams.
                subjects.remove(tag);
            }
        }
    }

    public void post(String tag, Object event) {
        List<Subject<Object>> list;
        synchronized (this) {
            list = subjects.get(tag) == null ? null : new ArrayList<>(subjects.get(tag));
        }
        if (list != null) {
            for (Subject<Object> subject : list) {
                subject.onNext(event);
            }
        }
    }
}
