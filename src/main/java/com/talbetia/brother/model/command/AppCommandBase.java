package com.talbetia.brother.model.command;

import android.content.Context;

import com.talbetia.brother.ui.app.OMApp;

/**
 * The task tag and dispatcher come from the app-wide data manager, so every subclass shares them.
 */
public abstract class AppCommandBase extends CommandBase {

	public AppCommandBase(Context context) {
		super(context, OMApp.getDataManager().getTaskTag(), OMApp.getDataManager().getRequestDispatcher());
	}

}
