package ps.center.weat.http.bean;

/**
 * Answer of getOrder. No field of the order is read yet.
 */
public class OrderInfoBean {
}
