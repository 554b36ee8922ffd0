/*
 * Lets subclasses build their view by calling setContentLayout or setContentView2 from
 * prepareContent. onCreateView first stores the inflater and container that prepareContent relies
 * on, then returns the stored view. The view, inflater and container are dropped in onDestroyView,
 * and the child fragment manager field is cleared by reflection on detach. The class also holds a
 * keyword, subtitle and two label objects set by callers, and offers Activity-style aliases for
 * the content helpers.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarotec.lawpush4mobile.widget.labelSelect.Label;

import java.lang.reflect.Field;

public class BaseHomeFragment extends Fragment {

    private ViewGroup container;

    protected LayoutInflater layoutInflater;

    private View contentView;

    private Context appContext;

    private String keyword;

    private Label.DataBean.Children childLabel;
    private Label.DataBean.Children.SubChildren.LowChildren lowLabel;
    private String subtitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity is dereferenced directly, so this relies on the fragment being attached when
        // onCreate runs.
        this.appContext = getActivity().getApplicationContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.layoutInflater = inflater;
        this.container = container;
        prepareContent(savedInstanceState);
        // If prepareContent set no view, the stock Fragment implementation supplies the result
        // instead.
        if (null == contentView) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            return contentView;
        }
    }

    protected void prepareContent(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Cleared so that a recreated view goes through prepareContent again instead of reusing
        // the old tree.
        contentView = null;
        container = null;
        layoutInflater = null;
    }

    public Context getAppContext() {

        return appContext;
    }

    public void setContentLayout(int id) {

        // Works only between onCreateView and onDestroyView, while layoutInflater is set. Passing
        // container with false gives the root its parent's layout params without attaching it.
        setContentView2((ViewGroup) layoutInflater.inflate(id, container, false));
    }

    public void setContentView2(View contentView) {

        this.contentView = contentView;
    }

    public View getContentView() {

        return this.contentView;
    }

    public <T extends View> T findContentView(int id) {

        if (null != contentView) {

            // Yields null both when no content view exists yet and when the id is not in the tree.
            return contentView.findViewById(id);
        }

        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 通过反射将 mChildFragmentManager 置空
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // Any reflection failure is rethrown unchecked, so detaching fails if the support
            // Fragment class has no such field.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the same keyword field as setKeyword.
     */
    public void setSearchKey(String str) {
        this.keyword = str;
    }

    /**
     * 设置关键字
     */
    public void setKeyword(String keyWord) {
        this.keyword = keyWord;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setChildLabel(Label.DataBean.Children childLabel) {
        this.childLabel = childLabel;
    }

    public void setLowLabel(Label.DataBean.Children.SubChildren.LowChildren lowLabel){
        this.lowLabel=lowLabel;
    }

    /**
     * The Activity-style names some subclasses use for setContentLayout, setContentView2 and
     * findContentView.
     */
    public void setContentView(int id) {
        setContentLayout(id);
    }

    public void setContentView(View view) {
        setContentView2(view);
    }

    public <T extends View> T findViewById(int id) {
        return findContentView(id);
    }
}
