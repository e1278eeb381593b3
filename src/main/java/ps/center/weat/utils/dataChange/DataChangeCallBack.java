/*
 * Receives each change that DataChangeManager broadcasts, with its status and payload.
 */
package ps.center.weat.utils.dataChange;

import ps.center.weat.manager.Constant;

public interface DataChangeCallBack {
    void change(Constant.DataChangeStatus status, Object object);
}
