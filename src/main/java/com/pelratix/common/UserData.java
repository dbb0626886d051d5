/*
 * Plain holder for a logged-in user's identifiers, tokens and profile fields as strings, with
 * getters and setters only. Every field stays null until set, and ticket, platUid, accessToken and
 * loginRet have the same names as values reported by LoginResultListener.onFinished.
 */
package com.pelratix.common;

public class UserData {
	private String associatedId;
	private String accessToken;
	private String serverId;
	private String loginRet;
	private String ticket;
	private String name;
	private String id;
	private String platUid;
	private String photo;
	
	public String getAccessToken() {
		return accessToken;
	}
	public String getAssociatedId() {
		return associatedId;
	}
	public String getId() {
		return id;
	}
	public String getLoginRet() {
		return loginRet;
	}
	public String getName() {
		return name;
	}
	public String getPhoto() {
		return photo;
	}
	public String getPlatUid() {
		return platUid;
	}
	public String getServerId() {
		return serverId;
	}
	public String getTicket() {
		return ticket;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setAssociatedId(String associatedId) {
		this.associatedId = associatedId;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLoginRet(String loginRet) {
		this.loginRet = loginRet;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public void setPlatUid(String platUid) {
		this.platUid = platUid;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
}
