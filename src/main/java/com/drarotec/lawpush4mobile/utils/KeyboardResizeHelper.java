/*
 * Resizes an activity's content view when the soft keyboard opens or closes. A global-layout
 * listener compares the bottom of the visible window with the root view height. attach stores the
 * adjustResize choice in a static flag shared by every instance and creates a helper, which stays
 * reachable through its registered listener. The first layout records the content's original
 * height, and that height is restored once the keyboard gap disappears.
 */
package com.drarotec.lawpush4mobile.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.drarotec.lawpush4mobile.R;

public class KeyboardResizeHelper {

    private static boolean adjustResize = false;
    private Activity activity;
    private View contentView;
    private int lastVisibleBottom;
    private int navigationOffset;
    private int originalHeight;
    private boolean firstLayout = true;
    private FrameLayout.LayoutParams contentParams;

    public static void attach(Activity activity, boolean setAdjustResize) {
        // Because this flag is static, the latest attach call sets it for every helper already
        // attached.
        adjustResize = setAdjustResize;
        new KeyboardResizeHelper(activity);
    }

    @SuppressWarnings("deprecation")
    private KeyboardResizeHelper(Activity activity) {
        this.activity = activity;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    // Captured only once, before any resize, so this is the height to return to
                    // when the keyboard closes.
                    originalHeight = contentView.getHeight();
                    firstLayout = false;
                }
                resizeContent();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void resizeContent() {
        int rootHeight;
        int actualBottom = getUsableHeight();

        // requestLayout below causes another global layout. This check makes that extra pass a
        // no-op when the visible bottom has not changed.
        if (actualBottom != lastVisibleBottom) {
            rootHeight = contentView.getRootView().getHeight();

            int heightDifference = rootHeight - actualBottom;
            // A gap larger than a quarter of the root height is treated as the keyboard showing.
            // For example, a root of 2000 and a visible bottom of 1200 gives 800 > 500, so the
            // content is set to 1200 plus any offsets.
            if (heightDifference > (rootHeight / 4)) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    if(adjustResize) {
                        contentParams.height = (int) (rootHeight - heightDifference + navigationOffset + activity.getResources().getDimension(R.dimen.y143));
                    }else{
                        contentParams.height = rootHeight - heightDifference + navigationOffset;
                    }
                }else{
                    if(adjustResize) {
                        contentParams.height = (int) (rootHeight - heightDifference + activity.getResources().getDimension(R.dimen.y143));
                    }else{
                        contentParams.height = rootHeight - heightDifference;
                    }
                }
            } else {
                // A small gap means no keyboard, so the height recorded on the first layout is put
                // back.
                contentParams.height = originalHeight;
            }

            contentView.requestLayout();
            lastVisibleBottom = actualBottom;
        }
    }

    // Bottom edge of the currently visible window area
    private int getUsableHeight() {
        Rect r = new Rect();

        contentView.getWindowVisibleDisplayFrame(r);

        return (r.bottom);
    }
}
