/*
 * Passes role details to SdkProxy.submitExtendData and stores the role name where
 * HuanLiuData.getRoleName can find it; the payment code reads it as the nickname. setData ignores
 * its input.
 */
package com.belsanex.cn.ganga.huanliu.stub;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.huanliu.resource.HuanLiuData;
import com.pelratix.common.ExtendData;
import com.pelratix.proxy.SdkProxy;

public class Extend implements IExtend{

	@Override
	public void setData(Context context, String key, Object value) {
	}

	@Override
	public void setRoleData(Context context, String roleId, String roleName,
			String roleLevel, String zoneId, String zoneName) {
		HuanLiuData.instance().setRoleName(roleName);
		ExtendData extendData = new ExtendData();
		extendData.setRoleId(roleId);
		extendData.setRoleLevel(roleLevel);
		extendData.setRoleName(roleName);
		// Server id and name are fixed at "1"; only the zone values come from the caller.
		extendData.setServerId("1");
		extendData.setServerName("1");
		extendData.setZoneId(zoneId);
		extendData.setZoneName(zoneName);
		SdkProxy.getInstance().submitExtendData((Activity) context, extendData);
	}
	
}
