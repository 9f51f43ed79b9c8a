/*
 * Request body holding a complaint's text and the id of the record it targets, filled either by
 * setters or all at once by the two-argument constructor.
 */
package com.melratra.api.bean.user;

public class AppealReq {
	private String content;//	投诉内容
	private String blId;//	险情单id

	public AppealReq() {
	}

	public AppealReq(String content, String blId) {
		this.content = content;
		this.blId = blId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBlId() {
		return blId;
	}

	public void setBlId(String blId) {
		this.blId = blId;
	}
}
