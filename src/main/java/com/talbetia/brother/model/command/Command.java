/*
 * Makes each command a Runnable whose run method holds its work.
 */
package com.talbetia.brother.model.command;

public interface Command extends Runnable {
}
