/*
 * Support-library Fragment subclass with no members, used as the base for container fragments.
 */
package com.meituan.android.mrn.container;

import android.support.v4.app.Fragment;

public class ContainerFragment extends Fragment {
}
