/*
 * Holds the app-wide services and the logged-in user: user and local repositories, the network
 * client, task tag, request dispatcher and activity manager. The constructor restores the user
 * from JSON stored under login_user, and setCurrentUser and logout keep that cached copy in step
 * with the field. OMApp creates one instance and exposes it through getDataManager.
 */
package com.talbetia.brother.ui.app;

import com.talbetia.brother.model.dispatch.RequestDispatcher;
import com.talbetia.brother.model.dispatch.TaskTag;
import com.talbetia.brother.model.dispatch.pool.DefaultDispatcher;
import com.talbetia.brother.model.dispatch.pool.MainHandlerHolder;
import com.talbetia.brother.model.entity.UserEntity;
import com.talbetia.brother.model.repository.UserRepository;
import com.talbetia.brother.model.repository.impl.LocalRepository;
import com.talbetia.brother.model.repository.impl.UserRepositoryImpl;
import com.talbetia.brother.net.callback.NetClient;
import com.talbetia.brother.net.callback.NetClientImpl;
import com.talbetia.brother.repository.base.CacheRepository;
import com.talbetia.brother.util.CacheUtils;
import com.talbetia.brother.util.JsonUtils;

import org.apache.commons.lang3.StringUtils;

public class AppDataManager {

	private UserRepository userRepository;
	private LocalRepository localRepository;
	private NetClient apiService;
	private UserEntity currentUser;
	private TaskTag taskTag = new MainHandlerHolder();
	private RequestDispatcher requestDispatcher = new DefaultDispatcher();
	private AppActivityManager activityManager = new AppActivityManager();

	public AppDataManager() {
		userRepository = new UserRepositoryImpl();
		localRepository = new LocalRepository();
		apiService = new NetClientImpl();
		// A cached user whose id is 0 or below is treated as no one logged in.
		UserEntity user = readCache("login_user", UserEntity.class);
		if (user != null && user.getUserId() > 0) {
			currentUser = user;
		} else {
			currentUser = null;
		}
	}

	/**
	 * Returns null when nothing is stored; the generic return lets callers assign the result
	 * freely, so clazz must match the stored JSON.
	 */
	private <T> T readCache(String key, Class clazz) {
		String json = CacheRepository.getValue(key);
		if (StringUtils.isNotEmpty(json)) return JsonUtils.fromJson(json, clazz);
		return null;
	}

	public UserRepository getUserRepository() {
		return userRepository;
	}

	public LocalRepository getLocalRepository() {
		return localRepository;
	}

	public NetClient getApiService() {
		return apiService;
	}

	public TaskTag getTaskTag() {
		return taskTag;
	}

	public RequestDispatcher getRequestDispatcher() {
		return requestDispatcher;
	}

	public AppActivityManager getActivityManager() {
		return activityManager;
	}

	public UserEntity getCurrentUser() {
		return currentUser;
	}

	/**
	 * Null users and ids of 0 or below are ignored without error, leaving the previous user and
	 * cache as they were.
	 */
	public void setCurrentUser(UserEntity currentUser) {
		if (currentUser != null && currentUser.getUserId() > 0) {
			this.currentUser = currentUser;
			CacheRepository.putValue("login_user", JsonUtils.toJson(currentUser));
		}
	}

	/**
	 * Clears the field, the cached user JSON and the token entry in CacheUtils.
	 */
	public void logout() {
		this.currentUser = null;
		CacheRepository.remove("login_user");
		CacheUtils.remove("token");
	}

	/**
	 * Reads user_id from CacheUtils rather than currentUser; setCurrentUser does not write that
	 * key, so the two can differ.
	 */
	public long getUserId() {
		return CacheUtils.getLong("user_id");
	}
}
