/*
 * Holds a paged search result in which each entry describes one rule: its name, code, a relevance
 * score, and summaries of the violation, penalty, enforcement and other measures. Each summary
 * comes twice, once as a joined text String and once as a list of per-clause citations giving the
 * clause number, the law's full and short names, and the text. The two forms are separate fields
 * and nothing here keeps them in step. Fields match the sample keys by name. Keys with no field,
 * such as other_punish_gist and other_punish_gist_text, are dropped, and absent lists stay null
 * rather than empty.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class CodeSearchNewBean {

    /**
     * msg : ok
     * data : [{"other_punish_gist":[],"force_measure_gist":[{"clause":72,"full_name":"《中华人民共和国道路交通安全法(2011修正)》","text":"对逾期不履行行政处罚决定的，由作出行政处罚决定的公安机关依法强制执行，或者申请人民法院强制执行。","simple_name":"道安法"}],"other_punish_gist_text":"","name":"对违反道路交通安全法行为作出的罚款的决定程序的规定","score":0.69893,"illegal_gist_text":"1.    步行上、下机动车不在规定的地点或者横过道路不走人行横道或者不看信号的；\n2.    骑自行车不按照交通信号通行的；\n3.    驾驶机动车违反道路中心线行驶或者在没有道路中心线的道路上逆向行驶的；\n4.    驾驶人违反交通管理部门的规定停放车辆的；\n5.  驾驶机动车通过没有交通信号灯控制也没有交通警察指挥的交叉路口，不避让右方道路来车的；\n6.  驾驶机动车通过没有交通信号灯控制也没有交通警察指挥的交叉路口，不让已在路口内或者即将进入路口的左方道路来车先行的；\n7.  交通警察逼迫饮酒后驾驶机动车的。","code":"090100-2010-1272","punish_gist":[{"clause":1,"full_name":"《中华人民共和国道路交通安全法(2011修正)》","text":"对饮酒后或者醉酒驾驶机动车的，处暂扣六个月机动车驾驶证，并处一千元以上二千元以下罚款。因饮酒后驾驶机动车被处罚，再次饮酒后驾驶机动车的，处十日以下拘留，并处一千元以上二千元以下罚款，吊销机动车驾驶证。醉酒驾驶机动车的，由公安机关交通管理部门约束至酒醒，吊销机动车驾驶证，依法追究刑事责任；五年内不得重新取得机动车驾驶证。\n饮酒后驾驶营运机动车的，处十五日拘留，并处五千元罚款，吊销机动车驾驶证，五年内不得重新取得机动车驾驶证。\n醉酒驾驶营运机动车的，由公安机关交通管理部门约束至酒醒，吊销机动车驾驶证，依法追究刑事责任，十年内不得重新取得机动车驾驶证，重新取得机动车驾驶证后，不得驾驶营运机动车。","simple_name":"道安法"}],"punish_gist_text":"饮酒后驾驶营运机动车的，处十五日拘留，并处五千元罚款，吊销机动车驾驶证，五年内不得重新取得机动车驾驶证。\n醉酒驾驶营运机动车的，由公安机关交通管理部门约束至酒醒，吊销机动车驾驶证，依法追究刑事责任，十年内不得重新取得机动车驾驶证，重新取得机动车驾驶证后，不得驾驶营运机动车。","other_punish":"对构成犯罪的，依法追究刑事责任。","illegal_gist":[{"clause":1,"full_name":"《中华人民共和国道路交通安全法(2011修正)》","text":"步行上、下机动车不在规定的地点或者横过道路不走人行横道或者不看信号的；","simple_name":"道安法"},{"clause":2,"full_name":"《中华人民共和国道路交通安全法(2011修正)》","text":"骑自行车不按照交通信号通行的；","simple_name":"道安法"},{"clause":3,"full_name":"《中华人民共和国道路交通安全法(2011修正)》","text":"驾驶机动车违反道路中心线行驶或者在没有道路中心线的道路上逆向行驶的；","simple_name":"道安法"},{"clause":4,"full_name":"《中华人民共和国道路交通安全法(2011修正)》","text":"驾驶人违反交通管理部门的规定停放车辆的；","simple_name":"道安法"},{"clause":5,"full_name":"《中华人民共和国道路交通安全法(2011修正)》","text":"驾驶机动车通过没有交通信号灯控制也没有交通警察指挥的交叉路口，不避让右方道路来车的；","simple_name":"道安法"},{"clause":6,"full_name":"《中华人民共和国道路交通安全法(2011修正)》","text":"驾驶机动车通过没有交通信号灯控制也没有交通警察指挥的交叉路口，不让已在路口内或者即将进入路口的左方道路来车先行的；","simple_name":"道安法"},{"clause":7,"full_name":"《中华人民共和国道路交通安全法(2011修正)》","text":"交通警察逼迫饮酒后驾驶机动车的。","simple_name":"道安法"}],"force_measure_gist_text":"对逾期不履行行政处罚决定的，由作出行政处罚决定的公安机关依法强制执行，或者申请人民法院强制执行。","force_measure":"","fine":"","other_measure_gist_text":"","other_measure_gist":[]}]
     * code : 200
     */

    public String msg;
    public int code;
    public PagerBean pager;
    public List<DataBean> data;

    /**
     * page_num agrees with total divided by page_size, rounded up: the sample's 188 over 10 gives
     * 18.8, reported as 19. skip, has_more, max_page and pages are not in the sample and keep the
     * Java defaults of 0, false, 0 and null when not sent.
     */
    public static class PagerBean {
        /**
         * enable : true
         * page_size : 10
         * page : 1
         * page_num : 19
         * total : 188
         */

        public boolean enable;
        public int page_size;
        public int page;
        public int page_num;
        public int total;
        public int skip;
        public boolean has_more;
        public int max_page;
        public List<Integer> pages;
    }

    public static class DataBean {
        /**
         * other_punish_gist : []
         * force_measure_gist : [{"clause":72,"full_name":"《中华人民共和国道路交通安全法(2011修正)》","text":"对逾期不履行行政处罚决定的，由作出行政处罚决定的公安机关依法强制执行，或者申请人民法院强制执行。","simple_name":"道安法"}]
         * other_punish_gist_text :
         * name : 对违反道路交通安全法行为作出的罚款的决定程序的规定
         * score : 0.69893
         * illegal_gist_text : 1.    步行上、下机动车不在规定的地点或者横过道路不走人行横道或者不看信号的；
         2.    骑自行车不按照交通信号通行的；
         3.    驾驶机动车违反道路中心线行驶或者在没有道路中心线的道路上逆向行驶的；
         4.    驾驶人违反交通管理部门的规定停放车辆的；
         5.  驾驶机动车通过没有交通信号灯控制也没有交通警察指挥的交叉路口，不避让右方道路来车的；
         6.  驾驶机动车通过没有交通信号灯控制也没有交通警察指挥的交叉路口，不让已在路口内或者即将进入路口的左方道路来车先行的；
         7.  交通警察逼迫饮酒后驾驶机动车的。
         * code : 090100-2010-1272
         * punish_gist : [{"clause":1,"full_name":"《中华人民共和国道路交通安全法(2011修正)》","text":"对饮酒后或者醉酒驾驶机动车的，处暂扣六个月机动车驾驶证，并处一千元以上二千元以下罚款。因饮酒后驾驶机动车被处罚，再次饮酒后驾驶机动车的，处十日以下拘留，并处一千元以上二千元以下罚款，吊销机动车驾驶证。醉酒驾驶机动车的，由公安机关交通管理部门约束至酒醒，吊销机动车驾驶证，依法追究刑事责任；五年内不得重新取得机动车驾驶证。\n饮酒后驾驶营运机动车的，处十五日拘留，并处五千元罚款，吊销机动车驾驶证，五年内不得重新取得机动车驾驶证。\n醉酒驾驶营运机动车的，由公安机关交通管理部门约束至酒醒，吊销机动车驾驶证，依法追究刑事责任，十年内不得重新取得机动车驾驶证，重新取得机动车驾驶证后，不得驾驶营运机动车。","simple_name":"道安法"}]
         * punish_gist_text : 饮酒后驾驶营运机动车的，处十五日拘留，并处五千元罚款，吊销机动车驾驶证，五年内不得重新取得机动车驾驶证。
         醉酒驾驶营运机动车的，由公安机关交通管理部门约束至酒醒，吊销机动车驾驶证，依法追究刑事责任，十年内不得重新取得机动车驾驶证，重新取得机动车驾驶证后，不得驾驶营运机动车。
         * other_punish : 对构成犯罪的，依法追究刑事责任。
         * illegal_gist : [{"clause":1,"full_name":"《中华人民共和国道路交通安全法(2011修正)》","text":"步行上、下机动车不在规定的地点或者横过道路不走人行横道或者不看信号的；","simple_name":"道安法"},{"clause":2,"full_name":"《中华人民共和国道路交通安全法(2011修正)》","text":"骑自行车不按照交通信号通行的；","simple_name":"道安法"},{"clause":3,"full_name":"《中华人民共和国道路交通安全法(2011修正)》","text":"驾驶机动车违反道路中心线行驶或者在没有道路中心线的道路上逆向行驶的；","simple_name":"道安法"},{"clause":4,"full_name":"《中华人民共和国道路交通安全法(2011修正)》","text":"驾驶人违反交通管理部门的规定停放车辆的；","simple_name":"道安法"},{"clause":5,"full_name":"《中华人民共和国道路交通安全法(2011修正)》","text":"驾驶机动车通过没有交通信号灯控制也没有交通警察指挥的交叉路口，不避让右方道路来车的；","simple_name":"道安法"},{"clause":6,"full_name":"《中华人民共和国道路交通安全法(2011修正)》","text":"驾驶机动车通过没有交通信号灯控制也没有交通警察指挥的交叉路口，不让已在路口内或者即将进入路口的左方道路来车先行的；","simple_name":"道安法"},{"clause":7,"full_name":"《中华人民共和国道路交通安全法(2011修正)》","text":"交通警察逼迫饮酒后驾驶机动车的。","simple_name":"道安法"}]
         * force_measure_gist_text : 对逾期不履行行政处罚决定的，由作出行政处罚决定的公安机关依法强制执行，或者申请人民法院强制执行。
         * force_measure :
         * fine :
         * other_measure_gist_text :
         * other_measure_gist : []
         */

        public String name;
        /**
         * score is kept as a String although the sample value 0.69893 is a number, so sorting or
         * comparing scores needs parsing first.
         */
        public String score;
        /**
         * In the sample this text numbers items 1 to 7, one for each IllegalGistBean entry with
         * clause 1 to 7, joined with newline characters.
         */
        public String illegal_gist_text;
        /**
         * code is a String because the sample value has hyphens and a leading zero that a numeric
         * type would not keep.
         */
        public String code;
        /**
         * In the sample this holds only the last two newline-separated paragraphs of the single
         * punish_gist entry's text, so it need not equal the joined list.
         */
        public String punish_gist_text;
        public String other_punish;
        public String force_measure_gist_text;
        /**
         * force_measure and fine are empty strings in the sample, but a missing key leaves them
         * null instead, so a check for "no content" should test both.
         */
        public String force_measure;
        public String fine;
        /**
         * other_measure has no key in the sample and stays null unless the reply sends it.
         */
        public String other_measure;
        public String other_measure_gist_text;
        public List<ForceMeasureGistBean> force_measure_gist;
        public List<IllegalGistBean> illegal_gist;
        public List<PunishGistBean> punish_gist;
        /**
         * This list is declared with OtherMeasureBean elements although its key is
         * other_measure_gist; the element class follows the field's declared type, not its name.
         */
        public List<OtherMeasureBean> other_measure_gist;

        /**
         * The four citation classes share the same four fields but are separate types, so a change
         * to one shape has to be repeated in the others to keep them alike. clause is an int here,
         * as 72 in the sample.
         */
        public static class ForceMeasureGistBean {
            /**
             * clause : 72
             * full_name : 《中华人民共和国道路交通安全法(2011修正)》
             * text : 对逾期不履行行政处罚决定的，由作出行政处罚决定的公安机关依法强制执行，或者申请人民法院强制执行。
             * simple_name : 道安法
             */

            public int clause;
            public String full_name;
            public String text;
            public String simple_name;
        }

        /**
         * Each entry is one violation clause; the sample list holds seven, clause 1 through 7, all
         * citing the same law.
         */
        public static class IllegalGistBean {
            /**
             * clause : 1
             * full_name : 《中华人民共和国道路交通安全法(2011修正)》
             * text : 步行上、下机动车不在规定的地点或者横过道路不走人行横道或者不看信号的；
             * simple_name : 道安法
             */

            public int clause;
            public String full_name;
            public String text;
            public String simple_name;
        }

        /**
         * Each entry is one penalty citation; in the sample a single entry's text runs to three
         * paragraphs separated by newlines.
         */
        public static class PunishGistBean {
            /**
             * clause : 1
             * full_name : 《中华人民共和国道路交通安全法(2011修正)》
             * text : 对饮酒后或者醉酒驾驶机动车的，处暂扣六个月机动车驾驶证，并处一千元以上二千元以下罚款。因饮酒后驾驶机动车被处罚，再次饮酒后驾驶机动车的，处十日以下拘留，并处一千元以上二千元以下罚款，吊销机动车驾驶证。醉酒驾驶机动车的，由公安机关交通管理部门约束至酒醒，吊销机动车驾驶证，依法追究刑事责任；五年内不得重新取得机动车驾驶证。
             饮酒后驾驶营运机动车的，处十五日拘留，并处五千元罚款，吊销机动车驾驶证，五年内不得重新取得机动车驾驶证。
             醉酒驾驶营运机动车的，由公安机关交通管理部门约束至酒醒，吊销机动车驾驶证，依法追究刑事责任，十年内不得重新取得机动车驾驶证，重新取得机动车驾驶证后，不得驾驶营运机动车。
             * simple_name : 道安法
             */
            public int clause;
            public String full_name;
            public String text;
            public String simple_name;
        }

        /**
         * Its sample content matches the PunishGistBean sample, while the other_measure_gist list
         * in the reply sample is empty.
         */
        public static class OtherMeasureBean {
            /**
             * clause : 1
             * full_name : 《中华人民共和国道路交通安全法(2011修正)》
             * text : 对饮酒后或者醉酒驾驶机动车的，处暂扣六个月机动车驾驶证，并处一千元以上二千元以下罚款。因饮酒后驾驶机动车被处罚，再次饮酒后驾驶机动车的，处十日以下拘留，并处一千元以上二千元以下罚款，吊销机动车驾驶证。醉酒驾驶机动车的，由公安机关交通管理部门约束至酒醒，吊销机动车驾驶证，依法追究刑事责任；五年内不得重新取得机动车驾驶证。
             饮酒后驾驶营运机动车的，处十五日拘留，并处五千元罚款，吊销机动车驾驶证，五年内不得重新取得机动车驾驶证。
             醉酒驾驶营运机动车的，由公安机关交通管理部门约束至酒醒，吊销机动车驾驶证，依法追究刑事责任，十年内不得重新取得机动车驾驶证，重新取得机动车驾驶证后，不得驾驶营运机动车。
             * simple_name : 道安法
             */

            public int clause;
            public String full_name;
            public String text;
            public String simple_name;
        }
    }
}
