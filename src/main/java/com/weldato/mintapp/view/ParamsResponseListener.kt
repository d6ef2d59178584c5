/*
 * A shared Volley string listener that parses each response as JSON and reads its success field
 * without acting on it.
 */
package com.weldato.mintapp.view

import com.android.volley.Response

import org.json.JSONException
import org.json.JSONObject

object ParamsResponseListener : Response.Listener<String> {
    override fun onResponse(response: String?) {
        try {
            val json = JSONObject(response)
            json.getBoolean("success")
        } catch (e: JSONException) {
            // A JSON parse failure is printed and not rethrown.
            e.printStackTrace()
        }
    }
}
