/*
 * Version record whose method returns the part of downloadURL after its last slash.
 */
package com.zalrilin.qile;

public class VersionInfo {
	public int version;
	public int filesCount;
	public String downloadURL;
	public String downloadFile;

	public String getDownLoadVersionResourceFileName() {
		String downName = "";
		if (downloadURL.equals(""))
			return downName;
		// With no slash the index is 0, so the whole URL is returned.
		int startIndex = downloadURL.lastIndexOf("/") + 1;
		int endIndex = downloadURL.length();
		downName = downloadURL.substring(startIndex, endIndex);

		return downName;
	}

}
