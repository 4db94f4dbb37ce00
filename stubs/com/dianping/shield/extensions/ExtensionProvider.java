// Stand-in for the Shield SDK's ExtensionProvider (com.dianping.shield.extensions): what the framework
// asks an item class for when it builds that item's node.
package com.dianping.shield.extensions;

import com.dianping.shield.node.cellnode.CellNode2;

public interface ExtensionProvider {
    CellNode2 createCellNode();
}
