/*
 * Declares an empty marker interface that has no methods.
 */
package com.talbetia.brother.model.dispatch;

public interface TaskTag {
}
