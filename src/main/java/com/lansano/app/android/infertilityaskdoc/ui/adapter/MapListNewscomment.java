package com.lansano.app.android.infertilityaskdoc.ui.adapter;

/**
 * One news comment row. Every field is a String; cid and typeid are sent back to the server
 * when the user votes ("顶") for the comment.
 */
public class MapListNewscomment {
	private String cid;// 评论ID
	private String typeid;// 评论所属类型
	private String city;// 网友所在城市
	private String comments;// 评论内容
	private String dingnums;// 被顶次数

	public MapListNewscomment(String cid, String typeid, String city,
			String comments, String dingnums) {
		this.cid = cid;
		this.typeid = typeid;
		this.city = city;
		this.comments = comments;
		this.dingnums = dingnums;
	}

	public String getCid() {
		return cid;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getCity() {
		return city;
	}

	public String getComments() {
		return comments;
	}

	public String getDingnums() {
		return dingnums;
	}
}
