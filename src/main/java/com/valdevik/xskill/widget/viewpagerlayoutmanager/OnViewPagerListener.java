package com.valdevik.xskill.widget.viewpagerlayoutmanager;

/**
 * Implementations receive position as the second argument of onPageRelease but the first of
 * onPageSelected, so the two calls are easy to swap by mistake.
 */
public interface OnViewPagerListener {

    /**
     * 初始化完成
     * */
    void onInitComplete();

    /**
     * 释放页面
     * isNext  是否是滑动到下一页
     * */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中页面
     * bottom  是否是底部
     * */
    void onPageSelected(int position, boolean bottom);

    /**
     * 想要加载更多了
     * */
    void onLoadMoreData();
}
