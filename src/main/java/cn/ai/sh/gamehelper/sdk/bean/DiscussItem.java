/*
 * Plain data holder for one discussion entry: id, title, tag name, author, user picture, record
 * time and a top flag. The constructor sets all of them, and each has its own getter and setter.
 */
package cn.ai.sh.gamehelper.sdk.bean;

public class DiscussItem {
    private int id;
    private String title;
    private String tag_name;
    private String auth;
    private String user_pic;
    private long record_time;
    private int is_top;
    
   /**
    * Takes the seven values in field order without any checks, so null strings are stored as
    * given.
    */
   public DiscussItem(int id,String title,String tag_name,String auth,String user_pic,long record_time,int is_top) {
    	this.id = id;
    	this.title = title;
    	this.tag_name = tag_name;
    	this.auth = auth;
    	this.user_pic = user_pic;
    	this.record_time = record_time;
    	this.is_top = is_top;
    }   
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTag_name() {
		return tag_name;
	}
	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}
	public String getAuth() {
		return auth;
	}
	public void setAuth(String auth) {
		this.auth = auth;
	}
	public String getUser_pic() {
		return user_pic;
	}
	public void setUser_pic(String user_pic) {
		this.user_pic = user_pic;
	}
	public long getRecord_time() {
		return record_time;
	}
	public void setRecord_time(long record_time) {
		this.record_time = record_time;
	}
	public int getIs_top() {
		return is_top;
	}
	public void setIs_top(int is_top) {
		this.is_top = is_top;
	}
    
}
