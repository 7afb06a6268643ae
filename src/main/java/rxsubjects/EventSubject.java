package rxsubjects;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A subject that holds the latest value set on it: an observer gets that value when it subscribes,
 * then each later one.
 */
public class EventSubject<T> extends Observable<T> implements Observer<T> {
    private final BehaviorSubject<T> values = BehaviorSubject.create();

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        values.subscribe(observer);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        values.onSubscribe(disposable);
    }

    @Override
    public void onNext(T value) {
        values.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        values.onError(error);
    }

    @Override
    public void onComplete() {
        values.onComplete();
    }
}
