/*
 * Holds a paged list of comment entries with commentator, replier, post and push ids, content,
 * title, time, a like count, pictures and several flags.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class ExchangePushDetailBean {

  public int code;

  public PagerBean pager;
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

  public static class DataBean {

    public String commentator;
    /**
     * priority is a plain int and reads 0 when absent.
     */
    public int priority;
    public String replier_name;
    public String commentator_id;
    public String id;
    public String commentator_name;
    public boolean is_authority;
    public boolean is_good;
    public int likes_count;
    /**
     * isDelete and isLike start false through their initializers, the same as the Java default,
     * and no code in this class changes either one.
     */
    public boolean isDelete = false;
    public boolean isLike = false;
    public String push_id;
    public String content;
    public String creator;
    public String time;
    public String title;
    /**
     * replier_id is a String here.
     */
    public String replier_id;
    public String post_id;

    public List<PicsBean> pics;

    public static class PicsBean {
      public String url;
      public String name;
    }
  }
}
