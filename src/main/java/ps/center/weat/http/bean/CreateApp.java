/*
 * Holds a single numeric user id, unlike beans that keep uid as a string.
 */
package ps.center.weat.http.bean;

public class CreateApp {

    public int uid;
}
