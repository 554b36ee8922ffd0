package com.drarotec.lawpush4mobile.utils;

/**
 * Subclasses supply execute; onComplete does nothing unless overridden.
 */
public abstract class AbstractTask {

    abstract public void execute();

    public void onComplete(){

    }

    /**
     * The permission is granted: the task runs, then completes.
     */
    public void onGranted() {
        execute();
        onComplete();
    }

    public void onDenied() {
    }

}
