/*
 * Holds separate lists of hour and minute strings; either list may be null.
 */
package ps.center.weat.http.bean;

import java.util.List;

public class DataTime {

    public List<String> hour;
    public List<String> minute;
}
