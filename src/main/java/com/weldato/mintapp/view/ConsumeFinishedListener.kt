/*
 * A single shared callback for IabHelper when a consume finishes; each call only reads the
 * result's success flag.
 */
package com.weldato.mintapp.view

import com.weldato.mintapp.utils.IabHelper
import com.weldato.mintapp.utils.IabResult
import com.weldato.mintapp.utils.Purchase

object ConsumeFinishedListener : IabHelper.OnConsumeFinishedListener {
    override fun onConsumeFinished(purchase: Purchase?, result: IabResult) {
        result.isSuccess
    }
}
