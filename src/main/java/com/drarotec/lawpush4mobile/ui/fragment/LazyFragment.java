/*
 * Defers a fragment's content setup until the fragment is first visible to the user, unless the
 * "intent_boolean_lazyLoad" argument turns this off. prepareContent either initializes at once or
 * installs an empty FrameLayout placeholder; setUserVisibleHint later runs onLazyInit and
 * onLazyResume, and the overridden setContentLayout and setContentView2 put the real content
 * inside that placeholder. The initialized flag gates every onLazy* hook, and started keeps
 * onVisible and onInvisible paired across hint changes and onStart/onStop. The lifecycle methods
 * are final, so subclasses override the hooks instead.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends BaseHomeFragment {
    /**
     * Kept so that a later onLazyInit run from setUserVisibleHint still gets the state passed to
     * prepareContent.
     */
    private Bundle savedState;

    /**
     * 懒加载时的占位容器
     */
    private FrameLayout container2;
    /**
     * True once onLazyInit has run; onDestroyView resets it so a recreated view initializes again.
     */
    private boolean initialized = false;

    private boolean lazyLoad = true;


    /**
     * True between an onVisible and its matching onInvisible, which stops either from firing twice
     * in a row.
     */
    private boolean started = false;

    @Deprecated
    @Override
    protected final void prepareContent(Bundle savedState) {
        super.prepareContent(savedState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            lazyLoad = arguments.getBoolean("intent_boolean_lazyLoad", lazyLoad);
        }
        if (lazyLoad) {
            this.savedState = savedState;
            // Already visible when content is prepared, so initialization runs now instead of
            // waiting for a hint change.
            if (getUserVisibleHint() && !initialized) {
                initialized = true;
                onLazyInit(savedState);
            } else {
                // 为了能正确的设置contentView
                container2 = new FrameLayout(getAppContext());
                container2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                super.setContentView2(container2);
            }
        } else {
            initialized = true;
            onLazyInit(savedState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint can arrive before prepareContent has set any content view; then nothing runs here
        // and prepareContent handles initialization.
        if (isVisibleToUser && !initialized && getContentView() != null) {
            initialized = true;
            onLazyInit(savedState);
            // onResume already ran while initialized was false and skipped onLazyResume, so it is
            // called here.
            onLazyResume();
        }
        if (initialized && getContentView() != null) {
            if (isVisibleToUser) {
                started = true;
                onVisible();
            } else {
                started = false;
                onInvisible();
            }
        }
    }

    @Deprecated
    @Override
    public final void onStart() {
        super.onStart();
        // Fires onVisible only for a fragment that is initialized, visible by hint and not yet
        // started, so a hint change followed by onStart does not call it twice.
        if (initialized && !started && getUserVisibleHint()) {
            started = true;
            onVisible();
        }
    }

    @Deprecated
    @Override
    public final void onStop() {
        super.onStop();
        // Mirrors onStart: onInvisible only follows an earlier onVisible.
        if (initialized && started && getUserVisibleHint()) {
            started = false;
            onInvisible();
        }
    }

    /**
     * 用来替代{@link #onStart()}
     */
    protected void onVisible() {

    }

    /**
     * 用来替代{@link #onStop()}
     */
    protected void onInvisible() {

    }

    /**
     * fragment创建后加载一次
     *
     * @param savedState
     */
    protected void onLazyInit(Bundle savedState) {

    }

    /**
     * 用来替代{@link #onResume()}
     * <p/>
     * 只有{@link #initialized}
     * 为<code>true</code>时才会被执行.
     */
    protected void onLazyResume() {

    }

    /**
     * 用来替代{@link #onPause()}
     * <p/>
     * 只有{@link #initialized}
     * 为<code>true</code>时才会被执行.
     */
    protected void onLazyPause() {

    }

    /**
     * 用来替代{@link #onDestroyView()}
     * <p/>
     * 只有{@link #initialized}
     * 为<code>true</code>时才会被执行.
     */
    protected void onLazyDestroy() {

    }

    @Override
    public void setContentLayout(int id) {
        // Once the placeholder is attached to the view tree, new content replaces its children
        // instead of replacing the content view; layoutInflater is the inherited inflater.
        if (lazyLoad && container2 != null && getContentView() != null && getContentView().getParent() != null) {
            // 如果contentView已经在视图树中
            container2.removeAllViews();
            View view = layoutInflater.inflate(id, container2, false);
            container2.addView(view);
        } else {
            super.setContentLayout(id);
        }
    }

    @Override
    public void setContentView2(View view) {
        if (lazyLoad && container2 != null && getContentView() != null && getContentView().getParent() != null) {
            container2.removeAllViews();
            container2.addView(view);
        } else {
            super.setContentView2(view);
        }
    }

    @Deprecated
    @Override
    public final void onResume() {
        super.onResume();
        if (initialized) {
            onLazyResume();
        }
    }

    @Deprecated
    @Override
    public final void onPause() {
        super.onPause();
        if (initialized) {
            onLazyPause();
        }
    }

    @Deprecated
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (initialized) {
            onLazyDestroy();
        }
        // Reset after the hook so the next view created for this fragment runs onLazyInit again.
        initialized = false;
    }
}
