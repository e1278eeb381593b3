// Stand-in for the contrarywind wheel view's OnItemSelectedListener: told the new current index.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
