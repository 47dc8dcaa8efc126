package com.valdevik.xskill.core.base

import android.view.View
import com.valdevik.xskill.core.R

/**
 * The paged list of BaseDrawerListFragment, in a layout without the drawer. loadService wraps the
 * refresh view, not the root, so the fragment's own view stays in its ViewPager page.
 */
abstract class BaseListFragment : BaseDrawerListFragment() {
  override fun getLayoutId() = R.layout.fragment_base_list

  override val loadTarget: View get() = smartRefreshView
}
