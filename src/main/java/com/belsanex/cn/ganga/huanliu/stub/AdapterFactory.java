/*
 * Hands out one lazily created implementation per adapter role (activity stub, charger, exiter,
 * extension and user manager), each built on first request and returned unchanged afterwards.
 * Because each getter caches its object, callers share state within a factory, such as the PayInfo
 * a ChargerImpl keeps between createOrder and its callback.
 */
package com.belsanex.cn.ganga.huanliu.stub;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IUserManager;

public class AdapterFactory implements IAdapterFactory {

	private ActivityStubImpl activityStubImpl;

	private ChargerImpl chargerImpl;

	private ExiterImpl exiterImpl;

	private Extend extend;

	private UserManagerImpl userManagerImpl;

	@Override
	public IActivityStub activityStub() {
		if (activityStubImpl == null) {
			activityStubImpl = new ActivityStubImpl();
		}

		return activityStubImpl;
	}

	@Override
	public ICharger charger() {
		if (chargerImpl == null) {
			chargerImpl = new ChargerImpl();
		}
		return chargerImpl;
	}

	@Override
	public IExiter exiter() {
		if (exiterImpl == null) {
			exiterImpl = new ExiterImpl();
		}
		return exiterImpl;
	}

	@Override
	public IExtend extend() {
		if (extend == null) {
			extend = new Extend();
		}
		return extend;
	}

	@Override
	public IUserManager userManager() {
		if (userManagerImpl == null) {
			userManagerImpl = new UserManagerImpl();
		}

		return userManagerImpl;
	}

}
