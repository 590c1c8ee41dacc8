/*
 * Names four API profiles as plain enum constants with no attached data.
 */
package com.talbetia.brother.model.api;

public enum ApiProfile {
    RELEASE, DEV, TEST, DEBUG
}
