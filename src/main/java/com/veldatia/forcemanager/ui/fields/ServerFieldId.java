/*
 * Runtime-retained field annotation carrying a string id that reflection matches against names.
 */
package com.veldatia.forcemanager.ui.fields;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ServerFieldId {
    String value();
}
