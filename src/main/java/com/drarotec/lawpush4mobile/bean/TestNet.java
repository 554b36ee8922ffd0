/*
 * Pairs a title with a selection flag; isSelect defaults to false.
 */
package com.drarotec.lawpush4mobile.bean;

public class TestNet {
    public String title;
    public boolean isSelect;

    public TestNet() {
    }

    public TestNet(String title, boolean isSelect) {
        this.title = title;
        this.isSelect = isSelect;
    }
}
