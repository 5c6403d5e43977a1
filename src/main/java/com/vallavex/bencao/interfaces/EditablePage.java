/*
 * A page states whether editing is allowed, whether it is active, and can switch it.
 */
package com.vallavex.bencao.interfaces;

public interface EditablePage {
    /**
     * 看看是否可以编辑
     */
    boolean isEditable();

    /**
     * 是否正处于编辑状态
     */
    boolean isEditMode();

    /**
     * 进入或退出编辑状态
     */
    void toggleEditMode();
}
