package com.vallavex.bencao.interfaces;

/**
 * Lets one page react when another page enters or leaves edit mode.
 */
public interface EditPageObserver {
    /**
     * 其他页面进入编辑状态或退出编辑状态时调用本接口
     *
     * @param page 其他页面对象
     */
    void onEditPageModeChanged(EditablePage page);
}
