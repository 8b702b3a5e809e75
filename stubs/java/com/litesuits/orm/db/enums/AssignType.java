/*
 * Small replacement for the com.litesuits.orm enum AssignType (no registry serves it): only the
 * values the delivery beans use.
 */
package com.litesuits.orm.db.enums;

/**
 * Who assigns a primary key: the caller, or the database on insert.
 */
public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}
