/*
 * Marks a View field with the server-field key that AutoVisibleByConfigViewImpl reads by
 * reflection; runtime retention makes that possible.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoVisibleViewByConfig {
    String value();
}
