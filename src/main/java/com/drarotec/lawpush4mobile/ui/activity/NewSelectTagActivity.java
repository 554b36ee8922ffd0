/*
 * Edits a set of labels through a hosted LabelSelectionFragment and hands the outcome back to the
 * screen that opened it. The three label lists and a position arrive as intent extras. The
 * fragment reports edited lists through onEditFinish and label actions through SendMessageValue,
 * which also sends a local broadcast with action "SELECT_BOARD". Leaving by the back arrow, the
 * back key or action 0 sets RESULT_OK only once an action 1 has been seen, and result code 0
 * otherwise.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.widget.labelSelect.Label;
import com.drarotec.lawpush4mobile.widget.labelSelect.LabelSelectionFragment;
import com.drarotec.lawpush4mobile.widget.labelSelect.OnEditFinishListener;

import java.util.ArrayList;

public class NewSelectTagActivity extends BasePermissionActivity implements LabelSelectionFragment.CallBackValue,OnEditFinishListener {

    private ImageView backButton;
    private LabelSelectionFragment selectionFragment;
    private int position;
    private Intent resultIntent;
    private Intent broadcastIntent;
    ArrayList<Label.DataBean> selectedLabels;
    ArrayList<Label.DataBean> unselectedLabels;
    ArrayList<Label.DataBean> alwaysSelectedLabels;
    private boolean labelsChanged;
    @Override
    protected void initViews() {
        resultIntent = getIntent();
        // getIntent returns the same intent object both times, so resultIntent and broadcastIntent
        // are one intent: the action set here and every extra written through either field show up
        // in both.
        broadcastIntent = getIntent();
        broadcastIntent.setAction("SELECT_BOARD");
        alwaysSelectedLabels = resultIntent.getParcelableArrayListExtra("alwaySelectedLabels");
        selectedLabels = resultIntent.getParcelableArrayListExtra("selectedLabels");
        unselectedLabels = resultIntent.getParcelableArrayListExtra("unselectedLabels");
        // -1 is used when no position was passed.
        position = resultIntent.getIntExtra("position", -1);
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_new_select_label);
        backButton = findViewById(R.id.iv_back);
        // Built from the lists read in initViews, so initViews must have run before this.
        selectionFragment = LabelSelectionFragment.newInstance(selectedLabels,unselectedLabels,alwaysSelectedLabels);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_view, selectionFragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the back key first; when cancelEdit returns true the press only ends
        // the edit and the screen stays open.
        if(KeyEvent.KEYCODE_BACK==keyCode&&selectionFragment.cancelEdit())
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }
    /**
     * 0 is the value of RESULT_CANCELED; either way the opener receives resultIntent with the
     * latest extras.
     */
    private void finishWithResult(){
        if(labelsChanged){
            setResult(RESULT_OK,resultIntent);
        }else{
            setResult(0,resultIntent);
        }
        finish();
    }
    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }
    @Override
    public void onEditFinish(ArrayList<Label.DataBean> selectedLabels, ArrayList<Label.DataBean> unselectedLabels, ArrayList<Label.DataBean> alwaysSelectedLabels) {
        // The keys match those read in initViews, so the opener can read the edited lists back
        // under the same names.
        resultIntent.putParcelableArrayListExtra("alwaySelectedLabels", alwaysSelectedLabels);
        resultIntent.putParcelableArrayListExtra("selectedLabels", selectedLabels);
        resultIntent.putParcelableArrayListExtra("unselectedLabels", unselectedLabels);
        broadcastIntent.putParcelableArrayListExtra("alwaySelectedLabels", alwaysSelectedLabels);
        broadcastIntent.putParcelableArrayListExtra("selectedLabels", selectedLabels);
        broadcastIntent.putParcelableArrayListExtra("unselectedLabels", unselectedLabels);
    }
    /**
     * 标签位置和是否需要保存信息供上个页面使用
     */
    @Override
    public void SendMessageValue(int action,int position) {
        resultIntent.putExtra("position",position);
        broadcastIntent.putExtra("position", position);
        broadcastIntent.putExtra("action", action);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
        LogUtils.debug("shen", "发送了一个广播>>>>>>" + position+"action="+action);
        // Action 0 closes the screen with the current result; action 1 marks the labels changed,
        // so a later close reports RESULT_OK, and calls LawPushApi.addPoints; any other action
        // only broadcasts.
        if(action==0){
            finishWithResult();
        }else if((action==1)){
            labelsChanged=true;
            LawPushApi.addPoints(this,LawPushMobileApp.appVersionCode,"5d258937701a4a62c5988647",null);
        }
    }

}
