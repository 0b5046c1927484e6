/*
 * Unchecked exception that can also carry a View, an int named top and a customValidation flag
 * besides message and cause. The bare, message and cause constructors leave view null, top 0 and
 * the flag false.
 */
package com.veldatia.forcemanager.exceptions;

import android.view.View;

public class ValueCrudException extends RuntimeException {

    private boolean customValidation = false;
    private View view;
    private int top;

    public ValueCrudException() {
        super();
    }

    public ValueCrudException(View view, String message, int top) {
        super(message);
        this.view = view;
        this.top = top;
    }

    public ValueCrudException(String message) {
        super(message);
    }

    public ValueCrudException(String message, Throwable cause) {
        super(message, cause);
    }

    public ValueCrudException(Throwable cause) {
        super(cause);
    }

    /**
     * Delegates to the three-argument constructor first, so setting the flag is the only thing it
     * adds.
     */
    public ValueCrudException(View view, String message, int top, boolean customValidation) {
        this(view, message, top);
        this.customValidation = customValidation;
    }

    public View getView() {
        return view;
    }

    public int getTop() {
        return top;
    }

    public boolean isCustomValidation() {
        return customValidation;
    }
}
