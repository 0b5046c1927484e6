/*
 * Field annotation kept at runtime so that reflection can read it, carrying a numeric key and an
 * isId flag that defaults to false.
 */
package com.veldatia.forcemanager.ui.autoview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SmartFiled {
    int value();
    boolean isId () default false;

}
