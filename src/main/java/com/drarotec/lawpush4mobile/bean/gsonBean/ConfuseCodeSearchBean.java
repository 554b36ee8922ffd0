/*
 * Holds one search result with msg and code; data carries the matched mix_code and a content text.
 * Unlike ConfuseCodeBean, data here is a single object, not a list.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

public class ConfuseCodeSearchBean {

    /**
     * msg : ok
     * data : {"mix_code":"安全生产法、建筑法、《安全生产\u2026\u2026文件","content":"自2011年开始，灾难性安全事故再次频繁出现\u2026\u2026《安全生产法》、《建筑法》、《安全生产\u2026\u2026文件、97个管理规定、3款强制性国家标准、55项推荐\u2026\u2026"}
     * code : 200
     */

    public String msg;
    public DataBean data;
    public int code;

    public static class DataBean {
        /**
         * mix_code : 安全生产法、建筑法、《安全生产……文件
         * content : 自2011年开始，灾难性安全事故再次频繁出现……《安全生产法》、《建筑法》、《安全生产……文件、97个管理规定、3款强制性国家标准、55项推荐……
         */

        public String mix_code;
        public String content;
    }
}
