/*
 * Defines a two-method contract for stepping forward and backward between page views.
 */
package com.weldato.mintapp.view

interface PageViewOperator {
    fun nextPageView()
    fun backPageView()
}
