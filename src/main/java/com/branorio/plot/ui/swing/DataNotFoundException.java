package com.branorio.plot.ui.swing;

/**
 * A checked exception with an optional message; callers must catch or declare it.
 */
public class DataNotFoundException extends Exception {
    public DataNotFoundException(){}

    public DataNotFoundException(String msg){
        super(msg);
    }
}
