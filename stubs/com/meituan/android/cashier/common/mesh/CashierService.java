// Stand-in for the cashier's mesh service (package cashier.common.mesh, absent from the tree): the
// class CashierInit registers with the service mesh under the name "cashier"; the mesh host that
// would call it does not run here.
package com.meituan.android.cashier.common.mesh;

public class CashierService {
}
