package com.dalravia.concentriccircles.view.weekscard;

import java.util.List;

/**
 * 标签选择变化的回调
 */
public interface OnTagSelectListener {

    /**
     * @param parent       标签布局
     * @param selectedList 选中标签的位置, 从小到大
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
