/*
 * An interface with no methods; UserRepositoryImpl implements it.
 */
package com.talbetia.brother.model.repository;

public interface UserRepository {
}
