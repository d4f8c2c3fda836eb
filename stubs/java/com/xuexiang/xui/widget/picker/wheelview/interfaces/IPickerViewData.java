// Stand-in for XUI's IPickerViewData (library not served): an item that gives the picker the text
// to show for it. Items that do not implement it are shown by toString().
package com.xuexiang.xui.widget.picker.wheelview.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
