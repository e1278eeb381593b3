/*
 * Holds the server's outer reply. Gson fills the fields by name, and data has type T.
 */
package ps.center.library.http.base;

/**
 * 服务端返回的外层结构 {"code":200,"msg":"..","data":..}
 */
public class ResultBase<T> {
    public int code;
    public String msg;
    public T data;
}
