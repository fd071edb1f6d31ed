/*
 * Stand-in for the retention-magic annotation, which no registry here serves: own code written
 * from this app's use. Nothing reads it, so it only marks a field.
 */
package org.dmfs.android.retentionmagic.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Retain {

	boolean permanent() default false;

	String classNS() default "";
}
