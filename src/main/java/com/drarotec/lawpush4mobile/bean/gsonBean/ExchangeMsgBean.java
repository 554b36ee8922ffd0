/*
 * Holds a paged list of messages, each with sender and receiver ids and names, content, an int
 * type, a read_status flag, and topic_id, comment_id and object_pk strings.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class ExchangeMsgBean {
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
    /**
     * message_receiver_id : 9 read_status : true content : 为人谔合
     * topic_id : 蓝翔 sender_id : 19333 id : 5c6e57a951dd140c8aaceda9 type : 0
     */

    public String content;
    public String id;
    public String sender_name;
    public String comment_id;
    public String object_pk;
    public String message_receiver_name;
    public int sender_id;
    public int type;
    /**
     * read_status is a plain boolean, so a message without that key reads as false.
     */
    public boolean read_status;
    public int message_receiver_id;
    public String topic_id;
  }
}
