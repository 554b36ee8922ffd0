/*
 * Holds a list of id and int status pairs with code and msg.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class CollectStatus {

    /**
     * code : 200
     * data : [{"id":"64b96f200f9c333bd635676f411cb3da","status":1},{"id":"64b96f200f9c333bd635676f411cb3da","status":0},{"id":"64b96f200f9c333bd635676f411cb3da","status":1},{"id":"64b96f200f9c333bd635676f411cb3da","status":1}]
     * msg : ok
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 64b96f200f9c333bd635676f411cb3da
         * status : 1
         */

        public String id;
        /**
         * The list keeps order and duplicates. The sample repeats one id four times, so a lookup
         * by id must decide which entry wins.
         */
        public int status;
    }
}
