/*
 * Holds the result of posting a comment: code, msg and one data object with commentator and
 * replier details, related ids, content, time and attached pictures.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class CommentResultBean {
  public int code;

  public DataBean data;
  public String msg;

  public static class DataBean {

    public String commentator_id;
    public String commentator_name;
    public String content;
    /**
     * pics stays null when the reply has no pics key.
     */
    public List<PicBean> pics;
    public String push_id;
    public String id;
    public String replier_id;
    public String time;
    public String post_id;
    public String replier_name;

    public static class PicBean {
      public String id;
      public String url;
    }
  }
}
