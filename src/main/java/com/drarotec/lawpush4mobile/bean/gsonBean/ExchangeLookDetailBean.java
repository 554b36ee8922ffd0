/*
 * Holds a paged list of replies, each with commentator, replier, content, time and pictures.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class ExchangeLookDetailBean {
  public int code;

  public PagerBean pager;
  /**
   * msg : ok data : [{"priority":1,"replier_name":"名称","content":"强氦女权","id":"5c6e552451dd140c8aaceda7","time":"2018-12-06 11:06:22"}] code :
   * 200
   */

  public String msg;
  public List<DataBean> data;

  public static class PagerBean {
    public boolean enable;
    public int page_size;
    public int page;
    public int page_num;
    public int total;
    public int skip;
    public int max_page;
    public List<Integer> pages;
    public boolean has_more;
  }

  /**
   * The sample's priority key has no field here and is dropped.
   */
  public static class DataBean {

    public String commentator_id;
    public String commentator;
    public String content;
    public String id;
    public String time;
    public String replier_name;
    /**
     * replier_id is an int here, while ExchangePostDetailCommentBean keeps it as a String.
     */
    public int replier_id;
    public List<PicsBean> pics;

    public static class PicsBean {
      public String url;
      public String name;
    }
  }
}
