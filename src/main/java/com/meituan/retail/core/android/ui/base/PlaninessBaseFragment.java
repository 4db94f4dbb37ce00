package com.meituan.retail.core.android.ui.base;

/**
 * Base of the flat (planiness) tab pages: a BaseFragment, with its lifecycle subject, page
 * reports, visibility listeners and immersive settings, that draws its own title area.
 */
public class PlaninessBaseFragment extends BaseFragment {
}
