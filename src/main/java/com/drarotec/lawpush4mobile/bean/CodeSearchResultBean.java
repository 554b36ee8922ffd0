package com.drarotec.lawpush4mobile.bean;

/**
 * Field names follow the keys in the sample record. score is kept as text although the sample
 * value is numeric.
 */
public class CodeSearchResultBean {
    /**
     * id : 00000000000000000000000000000000
     * code : 139
     * provinceId : 0
     * name : 措施
     * searchType : 2
     * score : 80
     * publishGist :
     * illegalGist :
     * fine :
     * otherPublish :
     * otherMeasure :
     */

    public String id;
    public String code;
    public int provinceId;
    public String name;
    public int searchType;
    public String score;
    public String publishGist;
    public String illegalGist;
    public String fine;
    public String otherPublish;
    public String otherMeasure;
}
