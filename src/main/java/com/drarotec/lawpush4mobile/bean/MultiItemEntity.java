/*
 * Lets list items report an int layout type through getType.
 */
package com.drarotec.lawpush4mobile.bean;

public interface MultiItemEntity {
    public int getType();
}
