/*
 * Gives each target kind a fixed Int code; value equals ordinal plus one.
 */
package com.quanotor.imerchants.base.beans.postbeans

enum class CureTargetType(val value: Int) {
    PERSON(1), PROJECT(2), HOUSE(3);
}
