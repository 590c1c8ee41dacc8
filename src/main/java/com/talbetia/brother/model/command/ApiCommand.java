/*
 * Marks commands that call the API; it adds no members to Command.
 */
package com.talbetia.brother.model.command;

public interface ApiCommand extends Command {

}
