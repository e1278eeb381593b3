package ps.center.weat.utils.dataChange;

import java.util.ArrayList;
import java.util.List;

import ps.center.weat.manager.Constant;

/**
 * Hands every change to all registered callbacks, in the order they registered.
 */
public class DataChangeManager {

    private static DataChangeManager instance;
    private final List<DataChangeCallBack> callBacks = new ArrayList<>();

    public static DataChangeManager get() {
        if (instance == null) {
            instance = new DataChangeManager();
        }
        return instance;
    }

    public void registerChangCallBack(DataChangeCallBack callBack) {
        if (!callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    public void unregisterChangCallBack(DataChangeCallBack callBack) {
        callBacks.remove(callBack);
    }

    /**
     * Iterates over a copy, so a callback may unregister itself while handling the change.
     */
    public void change(Constant.DataChangeStatus status, Object object) {
        for (DataChangeCallBack callBack : new ArrayList<>(callBacks)) {
            callBack.change(status, object);
        }
    }
}
