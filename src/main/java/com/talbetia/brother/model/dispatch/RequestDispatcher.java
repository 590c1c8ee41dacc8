/*
 * Declares a single entry point that accepts a Command to run.
 */
package com.talbetia.brother.model.dispatch;

import com.talbetia.brother.model.command.Command;

public interface RequestDispatcher {

    void execute(Command task);
}
