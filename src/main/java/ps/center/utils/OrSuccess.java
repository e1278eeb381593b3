/*
 * A two-way callback: success with the result, err with a message.
 */
package ps.center.utils;

/**
 * 成功或失败回调
 */
public interface OrSuccess<T> {

    void success(T t);

    void err(String msg);
}
