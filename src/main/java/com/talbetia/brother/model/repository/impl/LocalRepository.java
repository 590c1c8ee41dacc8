/*
 * A class with no fields or methods, so it holds no state.
 */
package com.talbetia.brother.model.repository.impl;

public class LocalRepository {
}
