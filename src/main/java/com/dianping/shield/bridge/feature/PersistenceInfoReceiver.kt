/*
 * Receives page-wide agent persistence information packed in a Condition2.
 */
package com.dianping.shield.bridge.feature

import com.dianping.shield.entity.Condition2

interface PersistenceInfoReceiver {
    fun setPageAgentsPersistenceInfo(condition2: Condition2)
}
