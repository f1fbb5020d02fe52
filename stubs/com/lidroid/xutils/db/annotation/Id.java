/*
 * Stand-in for xUtils 2's @Id: marks the primary-key field (column named like the field);
 * an integer id is auto-increment unless @NoAutoIncrement is present.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * xUtils 2 also takes a column name.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
