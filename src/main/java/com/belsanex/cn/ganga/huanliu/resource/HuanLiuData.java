/*
 * Loads a bundled binary configuration once and exposes it as static fields plus a list of pay
 * points. loadLocalResource collects the raw resource bytes. instance() decodes them with
 * IBH.decodeXorVB1 and checks a leading magic number. It then reads app name, game id, game key,
 * two one-byte flags and a count-prefixed list of pay points, in that fixed order. The role name
 * is separate static state set by setRoleName.
 */
package com.belsanex.cn.ganga.huanliu.resource;

import com.belsanex.cn.ganga.base.IBH;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.IR;

import java.io.InputStream;
import java.util.ArrayList;

public class HuanLiuData {
	public ArrayList<HuanLiuPayPoint> pointList = new ArrayList();
	public static String gameId = "YOUR_GAME_ID";
	public static String gameKey = "YOUR_GAME_KEY";
	public static String appName = "demo";
	public static int landscape = 0;
	public static int support_switch = 0;

	public static String roleName;

	private static HuanLiuData instance;

	public static HuanLiuData instance() {
		if (instance == null) {
			try {
				// The object is assigned before loading, so a failed load still leaves a non-null
				// instance that later calls return without retrying. Values read before the
				// failure keep their new values; the rest keep their defaults.
				instance = new HuanLiuData();
				IPW ipw = instance.loadLocalResource();
				IPR ipr = new IPR(IBH.decodeXorVB1(ipw.toByteArray(), 7));
				int magic = ipr.readI32();
				// A mismatch throws into the catch below before any field has been read.
				if (magic != Resource.ONLIE_CF_MAGIC){
					throw new Exception();
				}
				appName = ipr.readUTF8AsStringWithLength(2);
				gameId = ipr.readUTF8AsStringWithLength(2);
				gameKey = ipr.readUTF8AsStringWithLength(2);
				landscape = ipr.readI8();
				support_switch = ipr.readI8();
				
				int size = ipr.readI32();
				instance.pointList.clear();
				for (int off = 0; off < size; off++) {
					HuanLiuPayPoint hcp = new HuanLiuPayPoint();
					hcp.productId = ipr.readUTF8AsStringWithLength(2);
					hcp.productName = ipr.readUTF8AsStringWithLength(2);
					hcp.moneyAmount = ipr.readI32();
					hcp.moneyUnit = ipr.readUTF8AsStringWithLength(2);
					hcp.exchangeRate = ipr.readI32();
					instance.pointList.add(hcp);
				}

			} catch (Throwable t) {
				new Exception("don't find the necessary configuration file")
						.printStackTrace();
			}
		}
		return instance;
	}

	public static void setRoleName(String name) {
		roleName = name;
	}

	public String getRoleName() {
		return roleName;
	}

	public IPW loadLocalResource() {
		InputStream is = null;
		IPW ipw = null;
		try {
			is = HuanLiuData.class.getResourceAsStream(
					IR.Base() + new String(Resource.ZY_COMMON_LOCAL_CONFIG));
			ipw = new IPW();
			byte[] buffer = new byte[1024];
			int len;
			// If the resource is missing, getResourceAsStream gives null, so read throws and the
			// method returns null, as it does for any other read failure.
			while ((len = is.read(buffer, 0, buffer.length)) >= 0) {
				ipw.write(buffer, 0, len);
			}
		} catch (Throwable t) {
			ipw = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Throwable t) {

				}
			}
		}
		return ipw;
	}

	public static class HuanLiuPayPoint {
		public String productId = "0";
		public String productName = "复活币";
		public String moneyUnit = "金币";
		public int moneyAmount = 100;
		public int exchangeRate = 10;
	}
}
