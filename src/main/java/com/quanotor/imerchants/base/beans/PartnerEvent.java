/*
 * An empty abstract class that can't be instantiated itself, so subclasses share it as a common
 * type.
 */
package com.quanotor.imerchants.base.beans;

public abstract class PartnerEvent {
}
