/*
 * A Volley error listener that closes the given loading dialog whenever a request fails, whatever
 * the error.
 */
package com.weldato.mintapp.view

import com.android.volley.Response
import com.android.volley.VolleyError

class GetFitPurchaseErrorListener(dialog: DialogLoading) : Response.ErrorListener {
    private var loading: DialogLoading = dialog
    override fun onErrorResponse(error: VolleyError) {
        loading.cancelDialog()
    }
}
