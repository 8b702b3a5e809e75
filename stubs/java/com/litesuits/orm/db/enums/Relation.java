/*
 * Small replacement for the com.litesuits.orm enum Relation (no registry serves it): only the
 * value the delivery beans use.
 */
package com.litesuits.orm.db.enums;

/**
 * How a mapped field relates to its row.
 */
public enum Relation {
    OneToOne
}
