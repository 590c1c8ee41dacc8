/*
 * Stores the context, task tag and dispatcher shared by all commands; submit passes the command
 * itself to the dispatcher's execute.
 */
package com.talbetia.brother.model.command;

import android.content.Context;

import com.talbetia.brother.model.dispatch.RequestDispatcher;
import com.talbetia.brother.model.dispatch.TaskTag;

public abstract class CommandBase implements Command {

	protected Context context;
	protected TaskTag taskTag;
	protected RequestDispatcher dispatcher;

	public CommandBase(Context context, TaskTag taskTag,
			RequestDispatcher dispatcher) {
		super();
		// Keeps only the application context, so an activity passed in is not retained.
		this.context = context.getApplicationContext();
		this.taskTag = taskTag;
		this.dispatcher = dispatcher;
	}

	public void submit() {
		dispatcher.execute(this);
	}

}
