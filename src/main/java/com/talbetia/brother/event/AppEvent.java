/*
 * Names the app's events with string keys: a change of user, and a download that finished, is in
 * progress or failed.
 */
package com.talbetia.brother.event;

public class AppEvent {
	public final static String EVENT_USER_CHANGED = "event_user_changed";
	public static final String EVENT_DOWNLOAD_FINISH = "event_download_finish";
	public static final String EVENT_DOWNLOAD_ING = "event_download_ing";
	public static final String EVENT_DOWNLOAD_ERROR = "event_download_error";
}
