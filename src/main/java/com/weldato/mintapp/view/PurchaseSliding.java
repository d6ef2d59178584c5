/*
 * Builds one page that shows a purchase plan. The constructor stores the price, description, plan
 * index and type. onCreateView inflates the slide layout, formats the price, and picks the
 * background, title and description text from the plan index.
 */
package com.weldato.mintapp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.weldato.mintapp.R;
import com.weldato.mintapp.utils.MyTextView;

import java.text.NumberFormat;
import java.util.Locale;

public class PurchaseSliding extends Fragment {

    /**
     * The price arrives as a string; the literal "null" means no price is shown.
     */
    private String price, description;
    private MyTextView title_txt, description_txt, price_txt;
    private LinearLayout container;
    private String type;
    /**
     * Selects the card style: 0 to 2 are the fixed-length subscription plans and 3 is a single
     * item named by description; any other value keeps the layout's own texts and background.
     */
    int planIndex;

    public PurchaseSliding(String price, String description,int planIndex,String type) {
        this.price = price;
        this.description = description;
        this.planIndex = planIndex;
        this.type = type;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.slide_purchase, container, false);
        // Root of the card whose background drawable is swapped per plan below.
        ViewGroup layoutofpopup = rootView.findViewById(R.id.container);

        title_txt = rootView.findViewById(R.id.use);
        description_txt = rootView.findViewById(R.id.doctormint);
        price_txt = rootView.findViewById(R.id.price);

        // Integer.parseInt throws NumberFormatException for any other non-numeric text, so the
        // price must be digits or "null". With Locale.US grouping, "150000" becomes "150,000"
        // followed by the currency word.
        if (!price.equals("null")) {
            price_txt.setText(  NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt(price)) + " " + "تومان");
        }
        switch (planIndex){
            case 0:
                layoutofpopup.setBackground(getResources().getDrawable(R.drawable.purchase_gold));
                title_txt.setText("اشتراک ده ماهه");
                description_txt.setText("با خرید این طرح امکان استفاده از تمامی خدمات اپلیکیشن مینت را به مدت ده ماه دارید"); break;
            case 1:
                layoutofpopup.setBackground(getResources().getDrawable(R.drawable.purchase_silver));
                title_txt.setText("اشتراک سه ماهه");
                description_txt.setText("با خرید این طرح امکان استفاده از تمامی خدمات اپلیکیشن مینت را به مدت سه ماه دارید"); break;
            case 2:
                layoutofpopup.setBackground(getResources().getDrawable(R.drawable.purchase_boronze));
                title_txt.setText("اشتراک یک ماهه");
                description_txt.setText("با خرید این طرح امکان استفاده از تمامی خدمات اپلیکیشن مینت را به مدت یک ماه دارید"); break;
            case 3:
                layoutofpopup.setBackground(getResources().getDrawable(R.drawable.purchase_single));
                title_txt.setText("خرید " + description);
                // These five type values get the text for a one-time purchase usable permanently;
                // any other type gets the text stating two uses of the item.
                if (type.equals("MintDoctor1") || type.equals("MintDoctor10") || type.equals("MintDoctor12") || type.equals("MintDoctor8") || type.equals("MintDoctor7")){
                    description_txt.setText("با خرید این بسته یک بار برای همیشه می توانید از " + description + " استفاده کنید");
                } else {
                    description_txt.setText("با خرید این بسته امکان 2 بار استفاده از " + description + " را دارید");
                }
                break;
        }

        return rootView;
    }
}
