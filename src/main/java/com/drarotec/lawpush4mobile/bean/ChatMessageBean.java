/*
 * Models one item in a chat list whose layout is picked by an int code exposed through
 * MultiItemEntity.getType. The TYPE_ constants number those codes from 0 to 20. The remaining
 * fields hold the payloads the different codes need, such as answer text, law or case lists,
 * weather, choice options, pictures and card data. Neither constructor sets any field except type.
 * The bean itself is neither Parcelable nor Serializable, although its nested ChoiceMsg is
 * Serializable.
 */
package com.drarotec.lawpush4mobile.bean;

import com.drarotec.lawpush4mobile.bean.gsonBean.CodeSearchNewBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SearchCardBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.TabChildrenBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatMessageBean implements MultiItemEntity {
    public static final int TYPE_RECEIVED = 0;//左边（对方）
    public static final int TYPE_SEND = 1;//右边（自己）
    public static final int TYPE_SIMILAR = 2;//类案
    public static final int TYPE_LAWS = 3;//法条
    public static final int TYPE_TIP_LAYOUT = 4;//带有提示的文字
    public static final int TYPE_CHAT_WEATHER = 5;//天气类型
    public static final int TYPE_ANSWER_PICTURES = 6;//图片回答
    public static final int TYPE_INTER_ANSWER = 7;//交互回答
    public static final int TYPE_ACTION = 8;//机器人点击后的回答
    public static final int TYPE_TAG = 9;//案由属性
    public static final int TYPE_MULTI = 10;//选择题
    public static final int TYPE_RESULT = 11;//结果选择题
    public static final int TYPE_CODE_SEARCH = 12;//交通肇事
    public static final int TYPE_ANSWER_CARD = 13;//法律图卡
    public static final int TYPE_CARD_TAB = 14;//图卡标签
    public static final int TYPE_CARD_TAB_ARTICLE = 15;//图卡子标签下的文章
    public static final int TYPE_ARTIFICIAL_SERVER = 16;
    public static final int TYPE_ARTIFICIAL_SERVER_TIP = 17;
    public static final int TYPE_ARTIFICIAL_SERVER_TEXT = 18;
    public static final int TYPE_ARTIFICIAL_SERVER_ANSWER = 19;
    public static final int TYPE_ARTIFICIAL_SERVER_TIP_USER = 20;
    /**
     * Stays 0, which equals TYPE_RECEIVED, when the no-argument constructor is used.
     */
    public int type;

    public ChatMessageBean() {
    }

    public ChatMessageBean(int type) {
        this.type = type;
    }

    public String answerType;
    public String answer;
    public String qid;
    public ChatLaw law;//点击的法条
    public String cause;//案由（原交通事故）
    public ArrayList<ChatLaw> chatLaw;
    public ArrayList<ChatCase> chatCase;
    public ArrayList<HotTipBean> similar;
    public ArrayList<String> options;
    public boolean save = false;//保存图片
    public Weather weather;//天气
    /**
     * Starts at 1 rather than 0 for every new message.
     */
    public int clickTipIndex = 1;//点击xx
    public ChoiceMsg[] choiceMsgs;
    public List<ChatLaw> lawList;//法条
    public ArrayList<String> pictures;//图片
    public boolean useful;
    public CodeSearchNewBean codeSearchResultBeans;
    public boolean isArtificialModule = false;
    public SearchCardBean searchCard;
    public TabChildrenBean tabChildrenBean;
    public SpecialArticleBean specialArticleBean;
    /**
     * Returns the raw code with no range check, so any value stored in type reaches callers
     * unchanged.
     */
    @Override
    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // Prints only a subset of the fields; similar is wrapped in quotes even though it is a
        // list.
        return "ChatMessageBean{" +
                "type=" + type +
                ", chatLaw=" + chatLaw +
                ", chatCase=" + chatCase +
                ", answerType='" + answerType + '\'' +
                ", answer='" + answer + '\'' +
                ", qid='" + qid + '\'' +
                ", similar='" + similar + '\'' +
                '}';
    }

    /**
     * One selectable option; isChecked starts false. Being Serializable, an array of these can go
     * through Java serialization on its own even though the enclosing bean cannot.
     */
    public static class ChoiceMsg implements Serializable {
        public String content;
        public boolean isChecked = false;
        public int type;
        public String enName;
        public String caseCauseId;

        @Override
        public String toString() {
            return "{" +
                    "content='" + content + '\'' +
                    ", isChecked=" + isChecked +
                    ", type=" + type +
                    ", enName='" + enName + '\'' +
                    ", caseCauseId=" + caseCauseId +
                    '}';
        }
    }
}
