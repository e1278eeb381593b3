/*
 * A callback for one request where only success must be written; err and end do nothing.
 */
package ps.center.library.http.base;

/**
 * 请求结果回调
 */
public abstract class Result<T> {

    public abstract void success(T data);

    public void err(int code, String msg) {
    }

    public void end() {
    }
}
