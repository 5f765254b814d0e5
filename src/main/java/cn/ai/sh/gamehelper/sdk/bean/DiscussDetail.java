package cn.ai.sh.gamehelper.sdk.bean;

import java.util.ArrayList;

/**
 * One discussion post with its body and its picture urls.
 */
public class DiscussDetail extends DiscussItem {
	private String content;
	private ArrayList<String> detail_img;

	/**
	 * detail_img is kept by reference; the item part gets 0 as DiscussItem's last argument.
	 */
	public DiscussDetail(int id, String title, String content, String tag_name, int tid,
			String auth, String user_pic, long record_time, ArrayList<String> detail_img) {
		super(id, title, tag_name, auth, user_pic, record_time, 0);
		this.content = content;
		this.detail_img = detail_img;
	}

	public String getContent() {
		return content;
	}

	public ArrayList<String> getDetail_img() {
		return detail_img;
	}
}
