/*
 * Gives serializable entities a helper that joins a list of strings into one line.
 */
package com.talbetia.brother.model.entity;

import java.io.Serializable;
import java.util.List;

public class BaseEntity implements Serializable
{
    /**
     * Each element is followed by two spaces, including the last, so ["a","b"] gives "a  b  ". A
     * null or empty list gives "".
     */
    public String buildString(List<String> params){
        String parmStr = "";
        if (params != null && params.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String param : params) {
                builder.append(param).append("  ");
            }
            parmStr = builder.toString();
        }
        return parmStr;

    }

}
