package com.weldato.mintapp.calendar.view.fragment;

/**
 * Plain month page: the same Persian month grid as MonthFragment, with today ringed but without
 * the cycle marks, so it needs no cycle data.
 */
public class MonthFragment2 extends MonthFragment {

    @Override
    protected boolean showsCycle() {
        return false;
    }
}
