package com.dianping.shield.dynamic.fragments;

import android.support.v4.app.Fragment;

/** The page fragment of a dynamic (script-laid-out) Shield page. */
public class DynamicFragment extends Fragment {
}
