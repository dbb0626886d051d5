/*
 * Plain holder for a phone number and device identifiers as strings. Nothing is read from the
 * device here, and each field stays null until its setter is called.
 */
package com.pelratix.common;

public class PhoneData {

	private String mobile;
	private String imei;
	private String imsi;
	private String brand;
	private String model;
	private String macAddr;
	
	public String getBrand() {
		return brand;
	}
	public String getImei() {
		return imei;
	}
	public String getImsi() {
		return imsi;
	}
	public String getMacAddr() {
		return macAddr;
	}
	public String getMobile() {
		return mobile;
	}
	public String getModel() {
		return model;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setModel(String model) {
		this.model = model;
	}
}
