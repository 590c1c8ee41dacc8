package com.talbetia.brother.model.command;

import android.content.Context;

import com.talbetia.brother.model.dispatch.RequestDispatcher;
import com.talbetia.brother.model.dispatch.TaskTag;

public abstract class CommandBase implements Command {

	protected Context context;
	protected TaskTag session;
	protected RequestDispatcher dispatcher;

	public CommandBase(Context context, TaskTag session,
			RequestDispatcher dispatcher) {
		super();
		// Only the application context is kept, so a command that outlives its screen does not
		// hold the activity.
		this.context = context.getApplicationContext();
		this.session = session;
		this.dispatcher = dispatcher;
	}

	public void submit() {
		// Does not run the command itself; it hands this to the dispatcher.
		dispatcher.execute(this);
	}

}
