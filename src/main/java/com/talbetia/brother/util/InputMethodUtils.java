/*
 * Uses reflection to clear the input method manager's private references to views that belong to
 * the given context, checking a fixed list of field names in order.
 */
package com.talbetia.brother.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodUtils {

	public static void fixInputMethodLeak(Context context) {
		if (context == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}

		String[] activeViewHolders = {"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
		Field field = null;
		Object view = null;
		for (String holder : activeViewHolders) {
			try {
				// A field that is missing on this platform throws, and the empty catch swallows it
				// so the loop moves on to the next name.
				field = imm.getClass().getDeclaredField(holder);
				if (!field.isAccessible()) {
					field.setAccessible(true);
				}
				view = field.get(imm);
				if (view == null) {
					continue;
				}

				// Only a View from this same context is cleared. A View from another context stops
				// the whole scan and leaves the later fields as they are.
				if (view instanceof View) {
					// 判断该View是否和当前 活动 来自同一个Context
					if (((View) view).getContext() == context) {
						field.set(imm, null);
					} else {
						return;
					}
				}
			} catch (Throwable t) {

			}
		}
	}
}
