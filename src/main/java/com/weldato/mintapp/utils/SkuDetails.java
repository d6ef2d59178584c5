/*
 * Parses one JSON string describing a purchasable product into plain string fields and keeps the
 * raw JSON for toString. The one-argument constructor delegates with the item type "inapp".
 * Malformed JSON makes either constructor throw JSONException, while a missing key only yields an
 * empty string because optString is used.
 */
package com.weldato.mintapp.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
       String itemType;
       String json;
       String sku;
       String type;
       String price;
       String title;
       String description;
    
        public SkuDetails(String jsonSkuDetails) throws JSONException{
            this("inapp", jsonSkuDetails);
        }
        public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
            this.itemType = itemType;
            json = jsonSkuDetails;
            // The whole object is parsed once here. The getters only return the values copied out
            // below, so later changes to json are never reflected in them.
            JSONObject o = new JSONObject(json);
            sku    = o.optString("productId");
            type   = o.optString("type");
            price  = o.optString("price"); 
            title  = o.optString("title"); 
            description  = o.optString("description");
        }

        public String getSku() { return sku; }
        public String getType() { return type; }
        public String getPrice() { return price; }
        public String getTitle() { return title; }
        public String getDescription() { return description; }
        
        @Override
        public String toString() {
            return "SkuDetails:" + json;
        }
      
}
