/*
 * Checked exception for data model serialization failures, with an optional underlying cause.
 */
package com.albevan.ur.urcap.data;

public class DataModelSerializationException extends Exception {

    public DataModelSerializationException(String reason) {
        super(reason);
    }

    public DataModelSerializationException(String reason, Exception e) {
        super(reason, e);
    }
}
