/*
 * Checked exception, created with or without a message passed to Exception.
 */
package com.branorio.plot.ui;

public class DataNotFoundException extends Exception {
    public DataNotFoundException() {
    }

    //Alternative constructor with message
    public DataNotFoundException(String msg) {
        super(msg);
    }
}
