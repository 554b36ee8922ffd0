package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * Maps only content. Any code or msg keys in the response are ignored.
 */
public class CodeSearchTipBean {

    /**
     * content : ["饮酒 开车 执照","饮酒 开车 车辆","饮酒 开车 行为的规定","饮酒 对","饮酒 对违反道路交通安全法行为作出的拘留的决定程序的规定"]
     */

    public List<String> content;
}
