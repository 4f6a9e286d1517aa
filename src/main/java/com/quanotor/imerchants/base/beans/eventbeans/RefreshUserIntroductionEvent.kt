/*
 * Event with a mutable optional name and a read-only optional value, both null by default.
 */
package com.quanotor.imerchants.base.beans.eventbeans

import com.quanotor.imerchants.base.beans.PartnerEvent

class RefreshUserIntroductionEvent(var name: String? = null,  val value: String? = null) : PartnerEvent()
