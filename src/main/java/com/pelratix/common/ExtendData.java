/*
 * Holds zone, server and role details as plain string fields for IThirdSdk.submitExtendData, and
 * can produce an independent copy of itself.
 */
package com.pelratix.common;

public class ExtendData {

	/**
	 * Defaults to "1", so a new instance has a zone even if setZoneId is never called; setting
	 * null replaces it.
	 */
	private String zoneId = "1";
	private String zoneName;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	
	/**
	 * Builds the copy through the setters, so the copy takes this object's zoneId, null included,
	 * rather than the default. Later setter calls on either object do not affect the other.
	 */
	public ExtendData copy() {
		ExtendData data = new ExtendData();
		data.setZoneId(this.zoneId);
		data.setZoneName(this.zoneName);
		data.setServerId(this.serverId);
		data.setServerName(this.serverName);
		data.setRoleId(this.roleId);
		data.setRoleName(this.roleName);
		data.setRoleLevel(this.roleLevel);
		return data;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}
}
