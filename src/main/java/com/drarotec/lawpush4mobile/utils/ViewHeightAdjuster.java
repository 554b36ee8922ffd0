/*
 * Keeps a view's height equal to the bottom edge of the window's visible area, so the view shrinks
 * when part of the window is covered and grows back when it is uncovered. attach registers a
 * global-layout listener that holds the instance, so no other reference is needed.
 * hasNavigationBar is a separate static check.
 */
package com.drarotec.lawpush4mobile.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.reflect.Method;

/**
 * 根据可视区域调整View高度
 */
public class ViewHeightAdjuster {
    private View view;
    private int lastHeight;

    //layout params
    private android.view.ViewGroup.LayoutParams layoutParams;

    /**
     * Attach to a view
     */
    public static void attach(View view) {
        new ViewHeightAdjuster(view);
    }

    private ViewHeightAdjuster(View view) {
        this.view = view;
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustHeight();
            }
        });
        layoutParams = this.view.getLayoutParams();
    }

    private void adjustHeight() {
        //获取可视区域底部位置
        int h = getVisibleBottom();
        // Only a changed height is applied. requestLayout causes another global layout, and
        // without this check every pass would trigger the next one.
        if (h != lastHeight) {
            layoutParams.height = h;
            view.requestLayout();
            lastHeight = h;
        }
    }

    private int getVisibleBottom() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    @SuppressWarnings("rawtypes")
    public static boolean hasNavigationBar(Context activity){
        boolean result = false;
        Resources rs = activity.getResources();
        // The framework's config_showNavigationBar flag gives the default. The qemu.hw.mainkeys
        // system property, read by reflection, overrides it, with "1" meaning no bar and "0"
        // meaning a bar, and any reflection failure keeps the resource value.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            result = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", new Class[] { String.class });
            String navBarOverride = (String) m.invoke(systemPropertiesClass, new Object[] { "qemu.hw.mainkeys" });
            if ("1".equals(navBarOverride)) {
                result = false;
            } else if ("0".equals(navBarOverride)) {
                result = true;
            }
        } catch (Exception e) {

        }
        return result;
    }
}
