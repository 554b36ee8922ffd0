/*
 * Holds collected law provisions with code and msg. Each entry names a law by code_name and
 * code_id and gives its dates, validity, issuer and number, a list of law types, and the cited
 * clauses with their text. All three classes implement Serializable.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.io.Serializable;
import java.util.List;

public class CollectLawBean implements Serializable {

    /**
     * code : 200
     * data : [{"implement_date":"2019-01-01","release_date":"2018-08-31","timeliness":"暂无","law_type":["法律"],"issuing_number":"","code_name":"《中华人民共和国土壤污染防治法》","laws":[{"clause":"第十六条","text":"十四地方各级人民政府应当加强对农用地和建设用地土壤污染的预防工作，监督、指导农用地使用者和建设用地使用权人按照规定采取有效措施，防止土壤污染。"}],"issuing_agency":"2018年8月31日第十三届全国人民代表大会常务委员会第五次会议","id":5410,"code_id":"5ae923d5c2e444c81ab9bbab","isCollect":true,"release_date:":""}]
     * msg : ok
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        /**
         * implement_date : 2019-01-01
         * release_date : 2018-08-31
         * timeliness : 暂无
         * law_type : ["法律"]
         * issuing_number :
         * code_name : 《中华人民共和国土壤污染防治法》
         * laws : [{"clause":"第十六条","text":"十四地方各级人民政府应当加强对农用地和建设用地土壤污染的预防工作，监督、指导农用地使用者和建设用地使用权人按照规定采取有效措施，防止土壤污染。"}]
         * issuing_agency : 2018年8月31日第十三届全国人民代表大会常务委员会第五次会议
         * id : 5410
         * code_id : 5ae923d5c2e444c81ab9bbab
         * isCollect : true
         * release_date: :
         */

        public String implement_date;
        /**
         * This field binds only the plain release_date key. The sample also sends a key spelled
         * with a trailing colon, which matches no field and is dropped.
         */
        public String release_date;
        public String timeliness;
        public String issuing_number;
        public String code_name;
        public String issuing_agency;
        /**
         * id is an int, unlike the String code_id beside it.
         */
        public int id;
        public String code_id;
        /**
         * isCollect starts true through its initializer, so an entry counts as collected unless
         * the data sets it false.
         */
        public boolean isCollect = true;
        /**
         * law_type is a list because the sample sends it as a JSON array.
         */
        public List<String> law_type;
        public List<LawsBean> laws;

        public static class LawsBean implements Serializable{
            /**
             * clause : 第十六条
             * text : 十四地方各级人民政府应当加强对农用地和建设用地土壤污染的预防工作，监督、指导农用地使用者和建设用地使用权人按照规定采取有效措施，防止土壤污染。
             */

            public String clause;
            public String text;
        }
    }
}
