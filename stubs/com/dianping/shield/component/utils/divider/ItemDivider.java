// Stand-in for the Shield component library's ItemDivider (com.dianping.shield.component.utils.divider):
// the divider a component item draws. No caller in this tree uses any of its members.
package com.dianping.shield.component.utils.divider;

public class ItemDivider {
}
