/*
 * Holds a crime-case search result: a pager, a code and msg, and one data object with two lists.
 * The first holds the matching cases; the second breaks the results down by cause, with a count, a
 * fraction and a display percentage for each.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class CrimeCaseBean {


    /**
     * msg : ok
     * pager : {"total":188,"page":1,"size":20}
     * data : {"caseList":[{"name":"阅读率管理办法根深蒂固地十点钟","id":"58c312ee1edd38829972d93e","content":"3费雷德里克林了放假i快乐霰弹垃圾桶了放假啊","decideTime":1487342090000},{"name":"教室拉克丝邓丽君减肥役时吹","id":"58c57320976e7edde53e16d5","content":"i费雷德里克就读时立刻会计分录了i放大镜","decideTime":1491629423000},{"name":"cnb勘察费老地方可口可乐角度来看\u2018靠看见林客户部了款待费老地方咯","id":"58d3791866072f36e110f2f5","content":"焦点科技劳动力焦点科技劳动力解放路加速度快来看啥呢是快乐","decideTime":1493858919000},{"name":"精神科激励机制第三方立刻非晶合金电饭煲更健康累计了方式快速独立","id":"58d380de66072f4b9d146415","content":"\u2019价格客观了劳累快手独立看看就来大连快速了独立快速","decideTime":1493908670000},{"name":"从v可靠夫卡累计了电视剧了放假阿拉丁立刻今日是了放假快速大家分啊就立刻了收大大了放假","id":"58d69b62e6503c7ce1ef8818","content":"\u2018今后夫卡记录卡了放假\u2018就今后记录卡老地方就年块撒旦法","decideTime":1494415100000},{"name":"斯蒂芬金份额你快放假阿立刻了空间大nzx你快","id":"58f2cee953b4fe3c2684c2b9","content":"放假啦你了空间啥独立快速缝隙单位了进行","decideTime":1492422819000},{"name":"三核桩个人大部分佛陀赛了法国就是你的就好","id":"58f5bb0a302d4c248c0182d3","content":"焦点科技老地方了放假快速独立空间大就是独立式独立分阿拉丁立刻就年d","decideTime":1492587822000},{"name":"佛挡杀佛了了他是否限定但是就佛挡杀佛对了放假匡时代峰峻了放假你快大烧饼","id":"58ffad1bcb00c456778c7af2","content":"今后大厦了境界今后就就杀不了佛境界了就佛挡杀神大兴集中了顺丰殴打水电费","decideTime":1493992445000},{"name":"杀戮上帝了了是否了就佛挡杀佛对了能独立获得杀了小孩对了放假了","id":"58ffaef015b8f7a2ad15e416","content":"今后了进行杀佛就佛挡杀神大家疯狂了加速度疯狂杀佛了就杀了佛","decideTime":1487318444000},{"name":"层拮抗大健康克林索尔阿拉丁立刻精神科离开了解放路但是老地方给看出来","id":"5906e4c2cb00c412ea1878c7","content":"今后夫卡进行立刻就劳动力是放假快快乐去看看列记录卡了就了放假啊阿拉丁","decideTime":1493339731000}],"causeList":[{"name":"盗窃罪","num":58,"per":0.3850006975607429,"percentage":"38.5%"},{"name":"合同诈骗罪","num":54,"per":0.3583029528662416,"percentage":"35.8%"},{"name":"走私、贩卖、制造、注入毒品罪","num":15,"per":0.09955636535128933,"percentage":"10%"},{"name":"盗窃、侮辱尸体罪","num":9,"per":0.059733819210773594,"percentage":"5.9%"},{"name":"盗窃罪\u2014\u2014为境外刺探、非法提供知识产权罪","num":9,"per":0.059733819210773594,"percentage":"5.9%"},{"name":"破坏知识产权垄断行为罪","num":3,"per":0.019911273070257865,"percentage":"1.9%"},{"name":"合同诈骗罪\u2014\u2014非法经营罪","num":2,"per":0.013274182046838578,"percentage":"1.3%"}]}
     * code : 200
     */

    public String msg;
    public PagerBean pager;
    public DataBean data;
    public int code;

    /**
     * With the sample total 188 and size 20, ten pages would be needed, the last holding 8
     * entries.
     */
    public static class PagerBean {
        /**
         * total : 188
         * page : 1
         * size : 20
         */

        public int total;
        public int page;
        public int size;
    }

    public static class DataBean {
        public List<CaseListBean> caseList;
        public List<CauseListBean> causeList;

        public static class CaseListBean {
            /**
             * name : 阅读率管理办法根深蒂固地十点钟
             * id : 58c312ee1edd38829972d93e
             * content : 3费雷德里克林了放假i快乐霰弹垃圾桶了放假啊
             * decideTime : 1487342090000
             */

            public String name;
            public String id;
            public String content;
            /**
             * decideTime is a long, not an int, because sample values such as 1487342090000 exceed
             * the int maximum of 2147483647 and would overflow.
             */
            public long decideTime;
        }

        public static class CauseListBean {
            /**
             * name : 盗窃罪
             * num : 58
             * per : 0.3850006975607429
             * percentage : 38.5%
             */

            public String name;
            /**
             * id has no key in the sample and reads as 0 when absent.
             */
            public int id;
            /**
             * In the sample the seven num values add up to 150, fewer than the pager total of 188.
             */
            public int num;
            /**
             * per is a fraction and percentage is separate display text; in the sample
             * 0.3850006975607429 appears as 38.5%. Nothing here derives one from the other, and
             * the sample's rounding is not uniform: 0.059733819210773594 shows as 5.9% but
             * 0.09955636535128933 as 10%.
             */
            public double per;
            public String percentage;
        }
    }
}
