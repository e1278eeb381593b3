/*
 * Turns each ResultBase from an RxJava stream into a success or err call. It calls end once the
 * stream finishes, whether through onError or onComplete.
 */
package ps.center.library.http.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * code 200 且有 data 时 success，其余 err；请求结束时 end 一次
 */
public abstract class HttpObserver<T> implements Observer<ResultBase<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResultBase<T> result) {
        // A code of 200 with null data still goes to err, as err(200, msg).
        if (result.code == 200 && result.data != null) {
            success(result.data);
        } else {
            err(result.code, result.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Transport failures report code -1, and the message may be null.
        err(-1, e.getMessage());
        end();
    }

    @Override
    public void onComplete() {
        end();
    }

    protected abstract void success(T data);

    protected abstract void err(int code, String msg);

    protected abstract void end();
}
