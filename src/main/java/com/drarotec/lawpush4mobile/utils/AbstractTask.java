package com.drarotec.lawpush4mobile.utils;

/**
 * Subclasses supply execute; onComplete does nothing unless overridden.
 */
public abstract class AbstractTask {

    abstract public void execute();

    public void onComplete(){

    }

}
