/*
 * Holds an article detail reply: a status code and msg around one data object with the title,
 * issuing agency, publish time, source link and an ordered list of content blocks. Each block
 * keeps only text and an int type, so whatever renders the article must switch on type itself.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class ArticleDetailBean {
    /**
     * code : 200
     * data : {"content":[{"text":"少小连邹鲁，相依似弟兄。","type":0},{"text":"之句曲山，津仰弥年，常思一面。","type":1},{"source_url":"www.baidu.com","text":"而汝颍乖隔，宾主疏绝。 我我我谭谭谭","type":3},{"text":" red 我我我谭谭谭","type":4},{"text":"强 bold 细 light","type":6},{"order":0,"text":"1.   七月十日，承足下岭南府君，又仰荆道兄具承远问。 ","type":11},{"order":1,"text":" 我谭谭  艾 ","type":11},{"text":"时因经由，辄欲两续，款曲未展，许事多碍，每于濡笔，辍三叹。 ","type":0},{"text":"吾久已为方外游，但缘侍奉恩旨，俗情万品，日日随之，了无厌极。捐讲来⋯⋯","type":0},{"text":"","type":12,"url":null},{"source_url":"https://www.baidu.com/img/baidu_jgylogo3.gif","type":2,"urlbean":{"source_url":"https://uploadbeta.com/api/pictures/random","url":"https://wx3.sinaimg.cn/large/7b072ff2ly1fyofi4ineuj207h054q3a.jpg"}},{"type":13,"url":"10005"}],"id":"80cd43136bfa7419016c17a6ac14263a","issuing_agency":"甘肃省定西市 安定区","publish_time":"2018-11-02","source_url":"www.baidu.com","title":"虽下山之事，遂远代中书，门泊立品，公门有公器。故以素彻沁煦，之子旷达，小时望为深知"}
     * msg : ok
     */

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        /**
         * content : [{"text":"少小连邹鲁，相依似弟兄。","type":0},{"text":"之句曲山，津仰弥年，常思一面。","type":1},{"source_url":"www.baidu.com","text":"而汝颍乖隔，宾主疏绝。 我我我谭谭谭","type":3},{"text":" red 我我我谭谭谭","type":4},{"text":"强 bold 细 light","type":6},{"order":0,"text":"1.   七月十日，承足下岭南府君，又仰荆道兄具承远问。 ","type":11},{"order":1,"text":" 我谭谭  艾 ","type":11},{"text":"时因经由，辄欲两续，款曲未展，许事多碍，每于濡笔，辍三叹。 ","type":0},{"text":"吾久已为方外游，但缘侍奉恩旨，俗情万品，日日随之，了无厌极。捐讲来⋯⋯","type":0},{"text":"","type":12,"url":null},{"source_url":"https://www.baidu.com/img/baidu_jgylogo3.gif","type":2,"urlbean":{"source_url":"https://uploadbeta.com/api/pictures/random","url":"https://wx3.sinaimg.cn/large/7b072ff2ly1fyofi4ineuj207h054q3a.jpg"}},{"type":13,"url":"10005"}]
         * id : 80cd43136bfa7419016c17a6ac14263a
         * issuing_agency : 甘肃省定西市 安定区
         * publish_time : 2018-11-02
         * source_url : www.baidu.com
         * title : 虽下山之事，遂远代中书，门泊立品，公门有公器。故以素彻沁煦，之子旷达，小时望为深知
         */

        public String id;
        public String issuing_agency;
        public String publish_time;
        public String source_url;
        public String title;
        public List<ContentBean> content;

        /**
         * Only text and type are captured. The sample blocks also carry order, source_url, url and
         * urlbean keys, which have no field and are dropped. A block with no text key, like the
         * last sample block, leaves text null, while another sample block sends an empty string,
         * so both cases need handling.
         */
        public static class ContentBean {
            /**
             * text : 少小连邹鲁，相依似弟兄。
             * type : 0
             */

            public String text;
            /**
             * type is a plain int, so a block without a type key reads as 0, the same value the
             * first sample block sends explicitly.
             */
            public int type;
        }
    }
}
