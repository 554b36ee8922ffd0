/*
 * Turns JSON server replies into the app's bean objects: law lists into ChatLaw lists,
 * search-filter options into a SearchFilterBean, and chat replies into a ChatMessageBean. Each
 * parser creates its result before parsing, so after a caught error the caller still gets a
 * possibly partial bean. parseChatMessage reuses parseChatLaws for law answers and maps the
 * server's reply type to a display type on the bean.
 */
package com.drarotec.lawpush4mobile.utils;

import android.text.TextUtils;

import com.drarotec.lawpush4mobile.bean.ChatLaw;
import com.drarotec.lawpush4mobile.bean.ChatMessageBean;
import com.drarotec.lawpush4mobile.bean.HotTipBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SearchFilterBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    public static ArrayList<ChatLaw> parseChatLaws(JSONArray jsonArrayLaws) {
        ArrayList<ChatLaw> mChatLaws = new ArrayList<>();
        // A null array yields an empty list rather than null.
        if (jsonArrayLaws != null) {
            for (int k = 0; k < jsonArrayLaws.length(); k++) {
                ChatLaw chatLaw = new ChatLaw();
                // Each element must be a JSON object. For any other element, optJSONObject returns
                // null and the field reads below throw a NullPointerException.
                JSONObject obj = jsonArrayLaws.optJSONObject(k);
                chatLaw.law_name_id = obj.optString("id");
                chatLaw.law_name = obj.optString("name");
                chatLaw.title = obj.optString("title");
                chatLaw.clause_item = obj.optString("item");
                chatLaw.text = obj.optString("content");
                mChatLaws.add(chatLaw);
            }
        }
        return mChatLaws;
    }

    public static SearchFilterBean parseSearchFilter(String response) {

        SearchFilterBean bean = new SearchFilterBean();
        try {
            // Only JSONException is caught. A missing "data" object or missing arrays give null
            // from the opt calls, and the NullPointerException that follows escapes this method.
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject("data");
            JSONArray law_types = data.optJSONArray("law_type");
            List<SearchFilterBean.LawType> law_type = new ArrayList<>();
            List<String> timeliness = new ArrayList<>();

            for (int i = 0; i < law_types.length(); i++) {
                SearchFilterBean.LawType lawTypeModel = new SearchFilterBean.LawType();
                // Each law_type entry is itself a two-element array [id, text]; for example,
                // ["1","A"] becomes id "1" and text "A".
                lawTypeModel.id = law_types.optJSONArray(i).optString(0);
                lawTypeModel.text = law_types.optJSONArray(i).optString(1);
                law_type.add(lawTypeModel);
            }
            bean.law_type = law_type;
            JSONArray timeliness_list = data.optJSONArray("timeliness");
            for (int i = 0; i < timeliness_list.length(); i++) {
                timeliness.add(timeliness_list.optString(i));
            }

            bean.timeliness = timeliness;
            JSONArray issuing_agency = data.optJSONArray("issuing_agency");
            List<SearchFilterBean.IssuingAgency> issuing_agency1 = new ArrayList<>();

            for (int i = 0; i < issuing_agency.length(); i++) {
                SearchFilterBean.IssuingAgency agency = new SearchFilterBean.IssuingAgency();
                // Issuing agencies use the same [key, content] pair layout as law types.
                agency.key = issuing_agency.optJSONArray(i).optString(0);
                agency.content = issuing_agency.optJSONArray(i).optString(1);
                issuing_agency1.add(agency);
            }
            bean.issuing_agency = issuing_agency1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public static ChatMessageBean parseChatMessage(String response) {

        ChatMessageBean chatMsg = new ChatMessageBean();
        try {
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject("data");
            // optInt returns 0 when "type" is absent, so such a reply falls through to the final
            // else branch.
            int type = data.optInt("type");
            int flag = data.optInt("flag");
            boolean useful = data.optBoolean("useful");
            String qid = data.optString("qid");
            String answer = data.optString("answer");
            JSONArray laws = data.optJSONArray("laws");
            JSONArray law_details = data.optJSONArray("law_details");

            chatMsg.answer = answer;
            // An empty or missing answer is replaced by a fixed notice text, so the bean's answer
            // is never empty.
            if (TextUtils.isEmpty(answer)) {
                chatMsg.answer = "本问题已提交至受理单位,由相关专家进行答疑解惑,敬请期待!";
            } else {
                chatMsg.answer = answer;
            }
            LogUtils.debug("devlog","当前的type>>"+type+"==="+flag);
            // Type 110 becomes bean type 16 with the qid kept when useful is false. Otherwise it
            // becomes type 0.
            if (type == 110) {
                if (!useful) {
                    //无用
                    chatMsg.type = 16;
                    chatMsg.qid = qid;
                } else {
                    //有用
                    chatMsg.type = 0;
                }
            }else if (type==151){
                LogUtils.debug("devlog","当前的type>>相似问题111");
                // Each similar question becomes a HotTipBean that shares this reply's qid. If the
                // array is missing, length() throws, the outer catch runs, and the type becomes
                // 16.
                JSONArray similar_question = data.optJSONArray("similar_question");
                chatMsg.similar = new ArrayList<>();
                LogUtils.debug("devlog","当前的type>>相似问题222"+similar_question.length());
                chatMsg.type = 2;
                for (int i = 0; i < similar_question.length(); i++) {
                    chatMsg.similar.add(new HotTipBean(similar_question.optString(i),qid));
                }
                LogUtils.debug("devlog","当前的type>>相似问题333"+chatMsg.similar.size());
                LogUtils.debug("devlog","当前的type>>相似问题444"+chatMsg.answer);
            } else if (type == 140) {
                //提供法条
                try {
                    // parseChatLaws returns an empty list for null. So law_details is used only
                    // when parsing "laws" throws, for example on an element that is not an object.
                    chatMsg.chatLaw = parseChatLaws(laws);
                } catch (Exception e) {
                    chatMsg.chatLaw = parseChatLaws(law_details);
                }
                chatMsg.type = 3;
            }  else {
                //人工答疑
                chatMsg.type = 16;
                // Any other type, including an absent one read as 0, becomes bean type 16 carrying
                // the qid.
                chatMsg.qid = qid;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure, the answer keeps whatever was set before the error, and the type is
            // forced to 16.
            chatMsg.type = 16;
        }
        return chatMsg;
    }

}
