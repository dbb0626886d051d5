/* Stand-in for the aggregator SDK (com.belsanex.cn.ganga): only what this project calls. */
package com.belsanex.cn.ganga.base;

public interface IAdapterFactory {
	IActivityStub activityStub();

	ICharger charger();

	IExiter exiter();

	IExtend extend();

	IUserManager userManager();
}
