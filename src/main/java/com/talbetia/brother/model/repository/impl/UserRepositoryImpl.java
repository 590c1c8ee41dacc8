/*
 * Implements UserRepository, which declares no methods, and adds nothing of its own.
 */
package com.talbetia.brother.model.repository.impl;

import com.talbetia.brother.model.repository.UserRepository;

public class UserRepositoryImpl implements UserRepository {
}
