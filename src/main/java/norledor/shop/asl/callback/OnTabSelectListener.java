/*
 * Two-method tab listener; both calls receive the tab's position index.
 */
package norledor.shop.asl.callback;

public interface OnTabSelectListener {
   //默认tab被选中
    void onTabSelect(int position);

    /**
     * tab被选中时，再次触发了点击事件
     * @param position
     */
    void onTabReselect(int position);
}
