package org.privirix.core.widgets.bottomdialog;

/**
 * One row of a BottomMenuDialog.
 */
public class MenuBean {
    public String title;

    public MenuBean(String title) {
        this.title = title;
    }
}
