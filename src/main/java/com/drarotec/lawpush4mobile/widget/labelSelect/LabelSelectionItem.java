package com.drarotec.lawpush4mobile.widget.labelSelect;

/**
 * One row of the label editor. Types: 1 unselected label, 2 selected label, 3 title with the edit
 * button, 4 title, 5 always-selected label. Title rows carry a title, label rows a label.
 */
public class LabelSelectionItem {

    private int itemType;
    private String title;
    private Label.DataBean label;

    public LabelSelectionItem(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    public LabelSelectionItem(int itemType, Label.DataBean label) {
        this.itemType = itemType;
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public Label.DataBean getLabel() {
        return label;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
