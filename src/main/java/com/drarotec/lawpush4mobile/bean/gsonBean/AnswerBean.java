/*
 * Holds a status code, msg and one data object with query text, answer text, creator details and a
 * delete-permission flag.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

public class AnswerBean {
  public int code;

  public DataBean data;
  public String msg;

  public static class DataBean {

    public String answer_content;
    public int creator;
    public String creator_name;
    public boolean have_delete_perm;
    public String id;
    public String query_content;
  }
}
