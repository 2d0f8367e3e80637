package com.solnorix.plugin.employeeservice.view.searchBar;

/**
 * Return true to keep SearchEditText from passing the change to its superclass.
 */
public interface OnSelectionChangedListener {
    /**
     * 是否拦截SelectionChanged事件
     *
     * @param selStart 文本光标开始位置
     * @param selEnd 文本光标结束位置
     */
    boolean shouldInterceptSelection(int selStart, int selEnd);
}
