/*
 * Shows a selectable set of case-circumstance tags for one of two categories, sends the codes of
 * the chosen tags through ZWFZCaseRequest, and lists the returned cases, each of which opens in a
 * dialog. CaseFragmentFactory calls setSubtitle right after construction, so category is set
 * before onCreate, where initTagData fills two pairs of parallel title and code lists and creates
 * the request object with this fragment as its callback. In onLazyInit, initViews inflates the
 * layout and installs the tag listener and titles for the chosen category, then bindListeners
 * wires clicks. A tag selection collapses the tags, shows the loading pager and fires the request;
 * onZwfzCase then replaces the loading pager with either the result list or the error pager.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.api.ZWFZCaseRequest;
import com.drarotec.lawpush4mobile.bean.gsonBean.ZWFZCaseBean;
import com.drarotec.lawpush4mobile.view.ZwfzCaseCallback;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.ZWFZCaseAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.NewTagAdapter;
import com.drarotec.lawpush4mobile.utils.DensityUtils;
import com.drarotec.lawpush4mobile.widget.flowlib.FlowTagLayout;
import com.drarotec.lawpush4mobile.widget.flowlib.OnTagSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The views used by the tag listener and by onZwfzCase are only assigned in initViews, so both
 * depend on onLazyInit having run first.
 */
public class ZWFZCaseFragment extends LazyFragment implements View.OnClickListener, ZwfzCaseCallback {

    private RecyclerView caseGuideList;
    private FlowTagLayout tagLayout;
    private TextView titleText;
    private TextView openButton;
    private RelativeLayout loadingPager;
    private RelativeLayout errorPager;
    private LinearLayout tagLayoutContainer;
    private ZWFZCaseRequest presenter;
    private TextView selectResultText;
    /**
     * dutyTitles and dutyCodes are parallel: the tag at index i shows dutyTitles.get(i) and sends
     * dutyCodes.get(i), so entries must be added and removed in pairs.
     */
    private List<String> dutyTitles=new ArrayList<>();
    private List<String> dutyCodes=new ArrayList<>();
    /**
     * Same pairing for the second category, shown when category is 2.
     */
    private List<String> abuseTitles=new ArrayList<>();
    private List<String> abuseCodes=new ArrayList<>();
    //1：玩忽职守，2：滥用职权
    private int category ;

    /**
     * Only the two exact subtitles change category; any other string leaves it at its default 0,
     * and initViews then installs neither a listener nor tag titles.
     */
    @Override
    public void setSubtitle(String subtitle) {
        if("玩忽职守".equals(subtitle)){
            category=1;
        }else if("滥用职权".equals(subtitle)){
            category=2;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so tag data and the request object are ready by the time
        // onLazyInit builds the layout.
        initTagData();
    }

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        // initViews must come before bindListeners, which uses titleText and openButton assigned
        // there.
        initViews();
        bindListeners();
    }


    protected void initTagData() {
        // Clearing first keeps the lists from doubling if onCreate runs again on the same cached
        // instance handed out by the factory.
        dutyTitles.clear();
        dutyCodes.clear();
        abuseTitles.clear();
        abuseCodes.clear();
        // This fragment is passed as the ZwfzCaseCallback, so responses arrive in onZwfzCase.
        presenter = new ZWFZCaseRequest(getContext(),this);
        //玩忽职守标签初始化
        dutyTitles.add("擅自脱离岗位");
        // Each code entry holds one or more semicolon-separated codes and is sent to the request
        // exactly as written here.
        dutyCodes.add("1a84e3b60d8008752556a2d916ca05b3;a9b482a15989f4a06df2d6ff9611a8b7;c99cb89029c44cb32893b043d64cba2a");
        dutyTitles.add("未及时申请吊销驾驶证");
        dutyCodes.add("d7a93c78af57ed3034156013bac5e16e;a1f4acbe2a4bd7418ca6571d2334ef4d;00a298c5365de16d6593ebc2469ca749;3b9c9a4d358f48f2786f3d455988520b");
        dutyTitles.add("未按规定消除违法状态");
        dutyCodes.add("872e6b97f77f7cf64e48447c6b6ced37");
        dutyTitles.add("未按规定处罚");
        dutyCodes.add("41175d29fef4b9de52a7a9ded5842221;dc28251e578a12e51dc6742ed1d664c1");
        dutyTitles.add("不按照相关规定严格审查");
        dutyCodes.add("9525ac77b543c9db7407e745382c8dfe;9b2b0f666b67266bb646457155acbf75;ee56445cd031a251334f0f0fe837d643");
        dutyTitles.add("交通事故现场无交警管理");
        dutyCodes.add("e9a5d0310f90527267a67b3e4ae4907a");
        dutyTitles.add("重大事故隐患督促整改不力");
        dutyCodes.add("4d490c5c4a1f734673e54236a48e3a71");
        dutyTitles.add("未履行单位安排的工作职责");
        dutyCodes.add("5d119e6fdc58d944e3e5d916e455db76;fa56589dc81648af849bf9d0becf45bd");
        dutyTitles.add("不按照相关规定严格审查资格");
        dutyCodes.add("ecb7bf9143ecdd02e57f6f6c13f4a42a;13f7d513442e2652bd8f3ac257cf2f14");
        dutyTitles.add("未实施有效巡查监管");
        dutyCodes.add("0e87a711d2fa6aa5d91ab4bc13c06525;c5a02748424963d80cb123604b29b160;5e4e17fec664c796c106ab936fd2cf59;c3cb1025da5cefd1b7d39d53309f7847;f09994f1a7105b66cc594704d924bde5;f294c6240f67798fbc1e91f67a200b29;56e335594d2ebad3147aca90f88a531f;06f7502475efdf1050911eaa4cc94a22;c4c4eb0efd8ab0996cbd1a13d4615372;");
        dutyTitles.add("未及时疏导交通拥堵");
        dutyCodes.add("f365f4d57bbb42a7b92cf3fb79c84437");
        dutyTitles.add("造成公共财产、国家和人民利益遭受重大损失");
        dutyCodes.add("a259640f86f533b8efdad471095a024b");
        //滥用标签初始化
        abuseTitles.add("随意执法，私分收取赃款");
        abuseCodes.add("89f705eac45cc996fe85cc7add99b92c;da84f26172665858c319dd32b76b709d;");
        abuseTitles.add("违规办理业务");
        abuseCodes.add("a01576c7abc25e4682009e6dfaea02c7;ea5db42538417dab93f1f73ab710a3e2;97894665ab3c2aa7d1ec672a6826f71b;7389966833ac51ce66fa705d7d716978;bcaa803ebcda44859c9453b1ee0f0445;711d98d31e3f76188eea3d974da00529;068a42b88e33cac5335d3a1eb12ba94c;");
        abuseTitles.add("未按规定处罚");
        abuseCodes.add("80cdc6580d4d467caceea43f8eea71c7;78b0892fc315ad01ec50426d9f3e5a25;f9423def520c68c98d78495080be5283;d0f2dbdc04481770755e04ea151de0d6;5e08dd3f4ae11ed30ea333a01bb73184;01807f15de16b2314f106db3edbd7950;");
        abuseTitles.add("违法出具事故责任认定书");
        abuseCodes.add("3426f3ade73d2185f195bc198158374d;");
        abuseTitles.add("收取赃款删除违规记录");
        abuseCodes.add("015bedd3654f1dc9ace42b7680f0fd18;317ff9e075bcc93d6d5542e36be53ce6;f06be52c5b96f990ce48a30ccefb6c17;0602a73bdfd349d46511766159c1f381;");
        abuseTitles.add("违法处理无权处理的事项");
        abuseCodes.add("5e532cc2020d95954c0cc9b46288a30f;");
        abuseTitles.add("私自外借应被吊销的驾驶证");
        abuseCodes.add("2ba5454327640200d182111001102092;");
        abuseTitles.add("违规追缉违法车辆");
        abuseCodes.add("83071cc1ed25f6d7f46feaa614c790dc;");
    }

    protected void initViews() {
        setContentLayout(R.layout.fragment_zwfz_case_detail);
        caseGuideList = (RecyclerView) findContentView(R.id.rv_case_guide);
        caseGuideList.setLayoutManager(new LinearLayoutManager(getContext()));
        titleText = (TextView) findContentView(R.id.tv_qingjie);
        selectResultText = (TextView) findContentView(R.id.tv_select_result);
        openButton = (TextView) findContentView(R.id.tv_open);
        loadingPager = (RelativeLayout) findContentView(R.id.pager_load);
        errorPager=(RelativeLayout) findContentView(R.id.pager_error);
        tagLayoutContainer=(LinearLayout) findContentView(R.id.ll_tagLayout);
        tagLayoutContainer.setVisibility(View.VISIBLE);
        tagLayout = (FlowTagLayout) findContentView(R.id.ftl_tag_layout);
        NewTagAdapter tagAdapter = new NewTagAdapter<String>(this.getContext());
        tagLayout.setTagCheckedMode(1);
        tagLayout.setAdapter(tagAdapter);

        // The listener and titles are chosen once here from category, so category must already be
        // set when onLazyInit runs.
        if(category==1){
            tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                    if (selectedList != null && selectedList.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        StringBuilder selectedTitle = new StringBuilder();
                        // Indices from the tag layout index both parallel lists; with selections 0
                        // and 3, the code strings at 0 and 3 are appended in that order, and so
                        // are their titles.
                        for (int index : selectedList) {
                            stringBuilder.append(dutyCodes.get(index));
                            selectedTitle.append(dutyTitles.get(index));
                        }
                        // The tag grid collapses and openButton appears so it can be reopened
                        // through onClick; the loading pager stays visible until onZwfzCase
                        // answers.
                        tagLayout.setVisibility(View.GONE);
                        openButton.setVisibility(View.VISIBLE);
                        loadingPager.setVisibility(View.VISIBLE);
                        titleText.setText("已选择的情节");
                        selectResultText.setVisibility(View.VISIBLE);
                        selectResultText.setText(selectedTitle.toString());
                        presenter.requestZWFZCase(stringBuilder.toString());
                    }
                }
            });
            // Titles are handed to the adapter in list order, which is the order the listener's
            // indices refer to.
            tagAdapter.replaceItems(dutyTitles);
        }else if(category==2){
            tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                    if (selectedList != null && selectedList.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        StringBuilder selectedTitle = new StringBuilder();
                        for (int index : selectedList) {
                            stringBuilder.append(abuseCodes.get(index));
                            selectedTitle.append(abuseTitles.get(index));
                        }
                        tagLayout.setVisibility(View.GONE);
                        openButton.setVisibility(View.VISIBLE);
                        titleText.setText("已选择的情节");
                        loadingPager.setVisibility(View.VISIBLE);
                        selectResultText.setVisibility(View.VISIBLE);
                        selectResultText.setText(selectedTitle.toString());
                        presenter.requestZWFZCase(stringBuilder.toString());
                    }
                }
            });
            tagAdapter.replaceItems(abuseTitles);
        }

    }

    protected void bindListeners() {
        // Both views send their clicks to onClick.
        titleText.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open:
                // Reopens the tag grid only when a selection has collapsed it, and hides the
                // button until the next selection collapses the grid again.
                if (tagLayout.getVisibility() == View.GONE) {
                    tagLayout.setVisibility(View.VISIBLE);
                    openButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Sizes the dialog from the screen: for a reported width of 1080 and height of 1920 the
     * content area is 918 by 1536, from 1080 × 0.85 and 1920 × 0.8 cast to int.
     */
    private void showCaseDialog(ZWFZCaseBean.DataBean caseBean){
        View view = View.inflate(getContext(), R.layout.dialog_legal_study, null);
        TextView name = (TextView) view.findViewById(R.id.tv_dialog_name);
        TextView des = (TextView) view.findViewById(R.id.tv_dialog_des);
        name.setText(caseBean.name);
        // Two full-width spaces are prefixed so the first line of the content starts indented.
        des.setText( "　　"+caseBean.content);
        Dialog dialog = new Dialog(getContext(), R.style.AlertDialogStyle);
        dialog.addContentView(view, new FrameLayout.LayoutParams((int) (DensityUtils.getScreenWidth(getContext()) * 0.85), (int) (DensityUtils.getScreenHeight(getContext()) * 0.8)));
        dialog.show();
    }

    @Override
    public void onZwfzCase(ZWFZCaseBean caseBean) {
        // A null bean or empty data list is treated as failure and shows the error pager; either
        // way the loading pager shown at selection time is hidden.
        if(caseBean!=null&&caseBean.data.size() > 0){
            loadingPager.setVisibility(View.GONE);
            errorPager.setVisibility(View.GONE);
            caseGuideList.setVisibility(View.VISIBLE);
            // A new adapter is created for every response, replacing the previous result list.
            ZWFZCaseAdapter adapter = new ZWFZCaseAdapter(getContext(), caseBean.data, R.layout.item_admin_push_case);
            caseGuideList.setAdapter(adapter);
            adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<ZWFZCaseBean.DataBean>() {
                @Override
                public void onItemClick(View view, ZWFZCaseBean.DataBean item, int position) {
                    // Each opened case increments a counter shared through the application class
                    // before the dialog is shown.
                    LawPushMobileApp.casePushCount++;
                    showCaseDialog(item);
                }
            });
        }else{
            loadingPager.setVisibility(View.GONE);
            errorPager.setVisibility(View.VISIBLE);
            caseGuideList.setVisibility(View.GONE);
        }
    }
}
