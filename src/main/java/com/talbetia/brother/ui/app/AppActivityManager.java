package com.talbetia.brother.ui.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's open screens by simple class name; a screen leaves it when it is destroyed.
 */
public class AppActivityManager {

	private final Map<String, Activity> activities = new HashMap<>();

	public void removeActivity(String name) {
		activities.remove(name);
	}
}
