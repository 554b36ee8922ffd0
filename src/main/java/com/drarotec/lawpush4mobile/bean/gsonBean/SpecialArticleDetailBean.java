/*
 * Holds the detail reply for one topic article: its flags, text, source, sort value, cover
 * pictures and paragraphs. Only paragraphs implement MultiItemEntity, reporting the int stored in
 * their type field.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import com.drarotec.lawpush4mobile.bean.MultiItemEntity;

import java.util.List;

public class SpecialArticleDetailBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public boolean is_cover;
        public boolean is_webview;
        public String id;
        public String time;
        public String title;
        public String tab_name;
        public String content;
        public String source;
        public int sort;
        public List<ParasBean> paras;
        public List<CoverPicsBean> cover_pics;

        /**
         * Each paragraph reports its list item type through getType. That type comes from the type
         * field, not from is_pic.
         */
        public static class ParasBean implements MultiItemEntity {

            public String para_name;
            public String content;
            public boolean is_pic;
            public String picUrl;
            /**
             * Stores the given int into type, which getType returns. It leaves is_pic and picUrl
             * untouched, so they can disagree with type.
             */
            public void setIsPIc(int isPic) {
                type = isPic ;
            }

            public boolean isOpen;
            public boolean isClick;

            /**
             * This defaults to 0 until setIsPIc or a direct assignment sets it.
             */
            public int type;

            @Override
            public int getType() {

                return type;
            }

        }

        /**
         * This type does not implement MultiItemEntity, so cover pictures cannot be list items the
         * way paragraphs can.
         */
        public static class CoverPicsBean {

            public String url;
            public String name;
        }
    }
}
