/*
 * Collects the inputs for a sentencing-measure request for one of two crime types picked by the
 * integer "flag" extra, then passes them to MeasureCrimeResultActivity. initViews reads the flag
 * and fills the label-to-code tag maps. initListeners sets the layout and finds the views.
 * initData needs both to have run first: it builds the input rows and tag groups for flag 51 or
 * 4169 and wires the popups and the measure button. Tag selections are kept as the hand-built JSON
 * array string tagsJson. Numeric inputs and the chosen responsibility go into the shared
 * JSONObject answers. The region choice is held in regionId.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.ui.adapter.StringArrayAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.TagAdapter;
import com.drarotec.lawpush4mobile.utils.DensityUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.widget.flowlib.FlowTagLayout;
import com.drarotec.lawpush4mobile.widget.flowlib.OnTagSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MeasureCrimeActivity extends BasePermissionActivity {
    private FlowTagLayout errorTagLayout, goodTagLayout;
    private TagAdapter errorTagAdapter, goodTagAdapter;
    private TextView measureButton;
    private LinearLayout dutyLayout, dutyText2;
    private TextView dutyText, duty1;
    private ImageView dutyArrow;
    /**
     * inputCount1 to inputCount4 are assigned only in the flag 51 branch, and alcoholInput only in
     * the flag 4169 branch; the fields of the other branch stay null.
     */
    private EditText inputCount1, inputCount2, inputCount3, inputCount4, alcoholInput;
    private int flag;//数据处理类型：交通肇事 flag = 51，危险驾驶 flag = 4169
    private LinearLayout titleLayout, locationLayout;
    private TextView locationText, crimeText;
    private ImageView locationArrow;
    private int regionId = 3;//地区（江苏）
    /**
     * Must always be a non-empty text ending in "]". Each tag listener deletes its last character
     * and then appends entries, so an empty string here would make deleteCharAt(-1) throw.
     */
    private String tagsJson = "[]";//标签json文件
    /**
     * Overwritten on every measure click, either with answers serialized or with "{}" when
     * serializing fails.
     */
    private String resultJson = "";//表格json文件
    /**
     * Lives for the whole activity, so keys put on one measure click are still present on the
     * next; put replaces values under the same key.
     */
    JSONObject answers = new JSONObject();//表格json文件
    /**
     * Key under which the displayed duty text is stored in answers. It starts equal to the first
     * code offered by showDutyPopup, so an unchanged choice keeps that key.
     */
    private String responsibilityCode = "QBZR_20170623_170759";
    //使用hashmap存储减轻情节标签
    private Map<String, String> goodTagMap = new HashMap<String, String>();
    /**
     * Keys are the labels shown as tags; values are the codes written into tagsJson. Its codes do
     * not overlap goodTagMap's, so clearing one group in removeTagCodes leaves the other group's
     * codes in place.
     */
    private Map<String, String> errorTagMap = new HashMap<String, String>();
    /**
     * Shares several codes with errorTagMap. Only one of the two is attached to errorTagLayout,
     * depending on flag.
     */
    private Map<String, String> driveTagMap = new HashMap<String, String>();
    /**
     * Filled once from the map keys by the init*Tags methods and handed to the tag adapters; tag
     * position i in a FlowTagLayout is looked up through getItem(i) back to a label.
     */
    List<String> driveTagList = new ArrayList<>();
    List<String> errorTagList = new ArrayList<>();
    List<String> goodTagList = new ArrayList<>();

    @Override
    protected void initViews() {
        // Falls back to 0 when the extra is missing. Then initData builds neither crime branch:
        // only the good tags appear, and measuring sends "{}" as the table JSON.
        flag = getIntent().getIntExtra("flag", 0);
        goodTagMap.put("自首", "voluntary_surrender_combined");//  有自首
        goodTagMap.put("初犯", "CF_20170327_182215");//  初犯
        goodTagMap.put("积极主动赔偿", "compensation_for_the_loss_of_the_victim");//  积极赔偿被害人经济损失
        goodTagMap.put("当庭自愿认罪", "DTZYRZ_20170221_172611");//  当庭认罪
        goodTagMap.put("达成和解协议", "DCHJXY_20170106_102532");//  达成调解
        goodTagMap.put("重大立功表现", "major_meritorious_service");//  重大立功
        goodTagMap.put("认罪态度良好", "repentance_good_attitude");//  认罪悔罪
        goodTagMap.put("获得被害人谅解", "obtain_the_victims_understanding");//  获得被害人谅解
        goodTagMap.put("如实供述自己罪行", "RSGSZJZX_20170110_143103");//  如实供述自己的罪行
        goodTagMap.put("已满十六周岁未满十八周岁", "minor");//  已满十六周岁未满十八周岁		

        errorTagMap.put("逃逸", "TYZZSYRYS_20170111_114115");//  逃逸
        errorTagMap.put("有前科", "criminal_record");//  有前科
        errorTagMap.put("酒后驾驶", "ZSYRYS_20170111_100109");//  酒后驾驶
        errorTagMap.put("严重超载", "YZCZZZSYRYS_20170111_113628");//  严重超载
        errorTagMap.put("一般累犯", "recidivism_combined");//  累犯
        errorTagMap.put("受过刑事处罚", "released_from_prison");//  受过刑事处罚
        errorTagMap.put("逃逸致人死亡", "TYZRSW_20170215_171701");//  逃逸致人死亡
        errorTagMap.put("驾驶报废机动车", "JSBFJDCZZSYRYS_20170111_111705");//  驾驶报废机动车
        errorTagMap.put("驾驶无牌证机动车", "JSWPZJDCZZSYRYS_20170111_103602");//  驾驶无牌证机动车
        errorTagMap.put("无驾驶资格驾驶车辆", "WJSZ_20170623_171906");//  无驾驶资格驾驶车辆
        errorTagMap.put("吸食毒品后驾驶车辆", "XSDP_20170623_171651");//  吸食毒品后驾驶车辆

        driveTagMap.put("逃逸", "TYZZSYRYS_20170111_114115");//  逃逸

        driveTagMap.put("有前科", "criminal_record");//  有前科

        driveTagMap.put("严重超员", "overload");//  严重超员

        driveTagMap.put("拒绝检查", "rejection");//  拒绝检查
        driveTagMap.put("受过刑事处罚", "released_from_prison");//  受过刑事处罚
        driveTagMap.put("使用伪造牌证", "false");//  使用伪造牌证
        driveTagMap.put("高速公路酒驾", "GSGLJJ_20170105_160934");//  高速公路酒驾
        driveTagMap.put("妨碍警察执行任务", "ZAJC_20170508_112629");//  妨碍警察执行任务
    }

    @Override
    protected void initListeners() {

        // The content view and all view lookups happen here, so any code in initData that touches
        // these fields depends on this method having already run.
        setContentView(R.layout.activity_measure_crime);
        findViewById(R.id.ll_backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //获取预测信息界面控件
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_layout);
        locationLayout = (LinearLayout) findViewById(R.id.ll_location);
        locationText = (TextView) findViewById(R.id.tv_location);
        locationArrow = (ImageView) findViewById(R.id.iv_location);

        crimeText = (TextView) findViewById(R.id.tv_crime);
        dutyLayout = (LinearLayout) findViewById(R.id.ll_duty);
        dutyText = (TextView) findViewById(R.id.tv_duty);
        dutyArrow = (ImageView) findViewById(R.id.iv_duty);
        duty1 = (TextView) findViewById(R.id.duty1);
        dutyText2 = (LinearLayout) findViewById(R.id.duty2);


        goodTagLayout = (FlowTagLayout) findViewById(R.id.ftl_good_layout);
        errorTagLayout = (FlowTagLayout) findViewById(R.id.ftl_error_layout);
        measureButton = (TextView) findViewById(R.id.tv_measure);

    }

    @Override
    protected void initData() {
        //判断界面处理交通肇事预测或者是危险驾驶罪预测
        if (flag == 51) {
            //设置内容
            crimeText.setText("交通肇事");//设置title

            // The traffic layout holds four counters; each counter pairs an EditText with a minus
            // and a plus TextView.
            View errorViewSix = View.inflate(context, R.layout.item_traffic_layout, null);//加载输入界面
            inputCount1 = (EditText) errorViewSix.findViewById(R.id.et_crime_input1);
            TextView reduceIv1 = (TextView) errorViewSix.findViewById(R.id.tv_crime_reduce1);
            TextView addIv1 = (TextView) errorViewSix.findViewById(R.id.tv_crime_add1);

            inputCount2 = (EditText) errorViewSix.findViewById(R.id.et_crime_input2);
            TextView reduceIv2 = (TextView) errorViewSix.findViewById(R.id.tv_crime_reduce2);
            TextView addIv2 = (TextView) errorViewSix.findViewById(R.id.tv_crime_add2);

            inputCount3 = (EditText) errorViewSix.findViewById(R.id.et_crime_input3);
            TextView reduceIv3 = (TextView) errorViewSix.findViewById(R.id.tv_crime_reduce3);
            TextView addIv3 = (TextView) errorViewSix.findViewById(R.id.tv_crime_add3);

            inputCount4 = (EditText) errorViewSix.findViewById(R.id.et_crime_input4);
            TextView reduceIv4 = (TextView) errorViewSix.findViewById(R.id.tv_crime_reduce4);
            TextView addIv4 = (TextView) errorViewSix.findViewById(R.id.tv_crime_add4);

            // Decrement stops at zero. For example, text "1" becomes "0", while a further press on
            // "0" only shows a toast, so the counter never goes negative.
            reduceIv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = Integer.parseInt(inputCount1.getText().toString().trim());
                    if (count == 0) {
                        ToastUtils.show(context, "不能设置更小数据了");
                    } else {
                        inputCount1.setText("" + --count);
                    }
                }
            });

            // Increment has no upper limit; it parses the current text and writes back the value
            // plus one.
            addIv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = Integer.parseInt(inputCount1.getText().toString().trim());
                    inputCount1.setText("" + ++count);
                }
            });

            reduceIv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = Integer.parseInt(inputCount2.getText().toString().trim());
                    if (count == 0) {
                        ToastUtils.show(context, "不能设置更小数据了");
                    } else {
                        inputCount2.setText("" + --count);
                    }
                }
            });

            addIv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = Integer.parseInt(inputCount2.getText().toString().trim());
                    inputCount2.setText("" + ++count);
                }
            });

            reduceIv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = Integer.parseInt(inputCount3.getText().toString().trim());
                    if (count == 0) {
                        ToastUtils.show(context, "不能设置更小数据了");
                    } else {
                        inputCount3.setText("" + --count);
                    }
                }
            });

            addIv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = Integer.parseInt(inputCount3.getText().toString().trim());
                    inputCount3.setText("" + ++count);
                }
            });

            reduceIv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = Integer.parseInt(inputCount4.getText().toString().trim());
                    if (count == 0) {
                        ToastUtils.show(context, "不能设置更小数据了");
                    } else {
                        inputCount4.setText("" + --count);
                    }
                }
            });

            addIv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = Integer.parseInt(inputCount4.getText().toString().trim());
                    inputCount4.setText("" + ++count);
                }
            });

            // Clearing the field would leave empty text, which Integer.parseInt in the click
            // handlers and the measure button cannot parse. The watcher puts "0" back, and the
            // re-entry it triggers sees non-empty text and stops.
            inputCount1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s)) {
                        inputCount1.setText("0");
                    }
                }
            });

            inputCount2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s)) {
                        inputCount2.setText("0");
                    }
                }
            });

            inputCount3.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s)) {
                        inputCount3.setText("0");
                    }
                }
            });

            inputCount4.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s)) {
                        inputCount4.setText("0");
                    }
                }
            });
            // The inflated counter rows are appended to titleLayout, below whatever that layout
            // already holds.
            titleLayout.addView(errorViewSix);


            //错误情节部分
            errorTagAdapter = new TagAdapter<String>(this);
            errorTagLayout.setTagCheckedMode(2);
            errorTagLayout.setAdapter(errorTagAdapter);
            // Rebuilds this group's share of tagsJson on every selection change. First it drops
            // all of this group's codes, then it appends the codes for the currently selected
            // positions. Deselecting everything therefore leaves none of them.
            errorTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                    removeTagCodes(errorTagMap);
                    if (selectedList != null && selectedList.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(tagsJson);
                        // Strips the closing "]" so entries can be appended, e.g. "[\"minor\"]"
                        // becomes "[\"minor\"".
                        sb.deleteCharAt(sb.length() - 1);
                        // A length of 1 means only "[" remains, i.e. the array was empty, so no
                        // separating comma is needed before the first new entry.
                        if (sb.length() > 1) {
                            sb.append(",");
                        }
                        for (int i : selectedList) {
                            // Skips a code whose text already occurs in the builder, so the same
                            // code is not added twice.
                            if (!sb.toString().contains(errorTagMap.get(parent.getAdapter().getItem(i)))) {
                                sb.append("\"" + errorTagMap.get(parent.getAdapter().getItem(i)) + "\",");
                            }
                        }
                        // Each entry is appended with a trailing comma; this removes the last one
                        // before closing the array. For example, "[\"a\",\"b\"," becomes
                        // "[\"a\",\"b\"]".
                        sb.deleteCharAt(sb.length() - 1);
                        sb.append("]");
                        tagsJson = sb.toString();
                    }
                }
            });
            initErrorTags();
        } else if (flag == 4169) {
            //设置内容
            crimeText.setText("危险驾驶");//设置title
            // Dangerous driving hides both duty rows, and its measure branch never writes a
            // responsibility entry into answers.
            duty1.setVisibility(View.GONE);
            dutyText2.setVisibility(View.GONE);

            View errorViewSix = View.inflate(context, R.layout.item_drive_layout, null);//加载输入界面
            alcoholInput = (EditText) errorViewSix.findViewById(R.id.et_crime_input1);
            TextView reduceIv1 = (TextView) errorViewSix.findViewById(R.id.tv_crime_reduce1);
            TextView addIv1 = (TextView) errorViewSix.findViewById(R.id.tv_crime_add1);

            reduceIv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = Integer.parseInt(alcoholInput.getText().toString().trim());
                    // The alcohol value moves in steps of 80 and cannot go below 80. For example,
                    // 160 minus 80 gives 80, which is allowed; at 80 the result 0 is below 80, so
                    // only the toast appears.
                    if (count - 80 < 80) {
                        ToastUtils.show(context, "不能设置更小数据了");
                    } else {
                        alcoholInput.setText("" + (count - 80));
                        // Logs the value read before the change, not the new text.
                        LogUtils.log("dev", "测量1" + count);
                    }
                }
            });

            addIv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = Integer.parseInt(alcoholInput.getText().toString().trim());
                    alcoholInput.setText("" + (count + 80));
                    LogUtils.log("dev", "测量1" + count);
                }
            });

            // Same empty-text guard as the counters, but it restores "80", the lowest value the
            // minus button allows.
            alcoholInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s)) {
                        alcoholInput.setText("80");
                    }
                }
            });
            titleLayout.addView(errorViewSix);

            //错误情节部分
            errorTagAdapter = new TagAdapter<String>(this);
            errorTagLayout.setTagCheckedMode(2);
            errorTagLayout.setAdapter(errorTagAdapter);
            // Same rebuild as the traffic branch, but it clears and looks up codes through
            // driveTagMap.
            errorTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                    removeTagCodes(driveTagMap);
                    if (selectedList != null && selectedList.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(tagsJson);
                        sb.deleteCharAt(sb.length() - 1);
                        if (sb.length() > 1) {
                            sb.append(",");
                        }
                        for (int i : selectedList) {
                            if (!sb.toString().contains(driveTagMap.get(parent.getAdapter().getItem(i)))) {
                                sb.append("\"" + driveTagMap.get(parent.getAdapter().getItem(i)) + "\",");
                            }
                        }
                        sb.deleteCharAt(sb.length() - 1);
                        sb.append("]");
                        tagsJson = sb.toString();

                    }

                }
            });
            initDriveTags();


        }

        //减轻部分
        goodTagAdapter = new TagAdapter<String>(this);
        goodTagLayout.setTagCheckedMode(2);
        goodTagLayout.setAdapter(goodTagAdapter);
        goodTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                removeTagCodes(goodTagMap);
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(tagsJson);
                    sb.deleteCharAt(sb.length() - 1);
                    if (sb.length() > 1) {
                        sb.append(",");
                    }
                    for (int i : selectedList) {
                        if (!sb.toString().contains(goodTagMap.get(parent.getAdapter().getItem(i)))) {
                            sb.append("\"" + goodTagMap.get(parent.getAdapter().getItem(i)) + "\",");
                        }
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    sb.append("]");
                    tagsJson = sb.toString();

                }

            }
        });
        initGoodTags();

        // Measuring with unspecified specs gives locationLayout a measured width before layout,
        // and both popups use that width.
        locationLayout.measure(0, 0);
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationArrow.setImageResource(R.drawable.arrow_down);
                showLocationPopup(locationLayout);
            }
        });

        dutyLayout.measure(0, 0);
        dutyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dutyArrow.setImageResource(R.drawable.arrow_down);
                showDutyPopup(dutyLayout);
            }
        });

        // Builds the answers for the current flag, serializes them, and opens the result screen
        // with flag, regionId, tagsJson and the serialized answers.
        measureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (flag == 51) {
                        // Stores the displayed duty text under the code of the chosen
                        // responsibility; showDutyPopup removes the previous code's key when the
                        // choice changes.
                        answers.put(responsibilityCode, dutyText.getText().toString());
                        // These parses rely on the text watchers having kept each field non-empty.
                        answers.put("ZS_51", Integer.parseInt(inputCount1.getText().toString().trim()));
                        answers.put("SW_51", Integer.parseInt(inputCount2.getText().toString().trim()));
                        answers.put("QS_51", Integer.parseInt(inputCount3.getText().toString().trim()));
                        answers.put("damage_51", Integer.parseInt(inputCount4.getText().toString().trim()));
                    } else if (flag == 4169) {
                        answers.put("alcohol_4169", Integer.parseInt(alcoholInput.getText().toString().trim()));
                    }
                    resultJson = answers.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // When serialization fails, the result screen still gets an empty JSON object
                    // rather than a stale or partial string.
                    resultJson = "{}";
                }
                MeasureCrimeResultActivity.start(context, flag, regionId, tagsJson, resultJson);
            }
        });

    }

    //设置危险驾驶情节的tag
    private void initDriveTags() {
        // HashMap iteration order is unspecified, so the tags appear in the map's iteration order,
        // not in the order the entries were put.
        for (String key : driveTagMap.keySet()) {
            driveTagList.add(key);
        }
        errorTagAdapter.addItems(driveTagList);
    }

    //设置错误情节单位tag
    private void initErrorTags() {
        for (String key : errorTagMap.keySet()) {
            errorTagList.add(key);
        }
        errorTagAdapter.addItems(errorTagList);

    }

    //设置减轻或者处罚单位的tag
    private void initGoodTags() {
        for (String key : goodTagMap.keySet()) {
            goodTagList.add(key);
        }
        goodTagAdapter.addItems(goodTagList);
    }

    // Takes every code of the given map out of tagsJson, keeping the array well formed.
    private void removeTagCodes(Map<String, String> tagMap) {
        // Removes every quoted code of the map, with or without a neighbouring comma. For example,
        // with tagsJson = "[\"a\",\"b\"]", removing "b" matches ",\"b\"" and gives "[\"a\"]".
        // Removing "a" instead matches "\"a\"," and gives "[\"b\"]". A lone "[\"a\"]" becomes
        // "[]".
        for (String code : tagMap.values()) {
            String quoted = "\"" + code + "\"";
            // The leading-comma form is tried first and the bare form last, so a code with a comma
            // on either side is removed with exactly one comma and the array stays well formed.
            tagsJson = tagsJson.replace("," + quoted, "").replace(quoted + ",", "").replace(quoted, "");
        }
    }

    //显示责任类型
    private void showDutyPopup(View view) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.item_window_listview_layout, null);
        final ListView listView = (ListView) contentView.findViewById(R.id.window_list);
        // Both popups take their width from locationLayout, measured in initData.
        final PopupWindow popupWindow = new PopupWindow(contentView, locationLayout.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        final String[] strings = new String[]{"全部责任", "主要责任", "等同责任"};
        // Parallel to strings: the label at index i is shown, and codes[i] becomes the new
        // responsibilityCode.
        final String[] codes = new String[]{"QBZR_20170623_170759", "main_responsibility1", "TDZR_20170109_133456"};
        listView.setAdapter(new StringArrayAdapter(context, strings));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Dims the activity window behind the popup by setting the flag on the window itself.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOutsideTouchable(true);
        //使popupwindow获取不到焦点,listview的点击事件能够响应
        popupWindow.setFocusable(false);
        // Drops below the anchor view, shifted down by the R.dimen.x20 dimension converted through
        // DensityUtils.convert.
        popupWindow.showAsDropDown(view, 0, DensityUtils.convert(context, context.getResources().getDimension(R.dimen.x20)));
        popupWindow.update();

        // Dismissal, by item click or outside touch, turns the arrow back to its right-pointing
        // image.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dutyArrow.setImageResource(R.drawable.arrow_right);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dutyText.setText(strings[position]);
                // Drops the answer stored under the old code so only one responsibility key is
                // sent; the next measure click puts the text under the new code.
                answers.remove(responsibilityCode);
                responsibilityCode = codes[position];
                dutyText.setTextColor(getResources().getColor(R.color.color_333333));
                popupWindow.dismiss();
            }
        });
    }

    //显示地区
    private void showLocationPopup(View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_window_listview_layout, null);
        final ListView listView = (ListView) contentView.findViewById(R.id.window_list);
        final PopupWindow popupWindow = new PopupWindow(contentView, locationLayout.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        final String[] strings = new String[]{"江苏", "浙江", "上海", "全国"};
        listView.setAdapter(new StringArrayAdapter(context, strings));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOutsideTouchable(true);
        //使popupwindow获取不到焦点,listview的点击事件能够响应
        popupWindow.setFocusable(false);
        popupWindow.showAsDropDown(view, 0, DensityUtils.convert(context, context.getResources().getDimension(R.dimen.x20)));
        popupWindow.update();

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                locationArrow.setImageResource(R.drawable.arrow_right);
            }
        });

        // Parallel to strings: picking index i sets regionId to regionIds[i]. For example, the
        // first entry maps to 3, which matches the field's default.
        final int[] regionIds = new int[]{3, 2, 9, 50};
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                locationText.setText(strings[position]);
                regionId = regionIds[position];
                locationText.setTextColor(getResources().getColor(R.color.color_333333));
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Adds nothing beyond the base class; inputs and selections live only in fields and views, and
     * nothing is saved here.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
}
