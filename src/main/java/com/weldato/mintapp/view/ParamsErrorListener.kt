/*
 * A shared Volley error listener whose callback does nothing with the error.
 */
package com.weldato.mintapp.view

import com.android.volley.Response
import com.android.volley.VolleyError

object ParamsErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
    }
}
