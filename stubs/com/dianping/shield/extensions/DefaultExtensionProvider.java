// Stand-in for the Shield SDK's DefaultExtensionProvider: plain row nodes.
package com.dianping.shield.extensions;

import com.dianping.shield.node.cellnode.CellNode2;

public class DefaultExtensionProvider implements ExtensionProvider {
    @Override
    public CellNode2 createCellNode() {
        return new CellNode2();
    }
}
