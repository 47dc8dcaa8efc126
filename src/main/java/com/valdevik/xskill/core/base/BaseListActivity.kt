package com.valdevik.xskill.core.base

import com.valdevik.xskill.core.R

/** The paged list of BaseDrawerListActivity, in a layout without the drawer. */
abstract class BaseListActivity : BaseDrawerListActivity() {
  override fun getContentView(): Any? = R.layout.fragment_base_list
}
