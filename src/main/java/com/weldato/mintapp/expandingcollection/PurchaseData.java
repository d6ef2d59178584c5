/*
 * Builds the list of purchase cards (CardData) that a card-based purchase screen shows, one card
 * per plan or product, and appends every card to a single dataset list. Each builder method fills
 * a card with an id, header and body text, a price, an optional discounted price and background
 * drawables, then adds it to the list. Most prices come from SessionManager. getFitPurchase
 * instead fetches its plans from a server with Volley and adds the cards later, inside the
 * response callback. Calls build up rather than replace, so the order of calls sets the order of
 * the cards; getDataset hands out the live list.
 */
package com.weldato.mintapp.expandingcollection;

import com.weldato.mintapp.utils.Keys;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.R;
import com.weldato.mintapp.model.CardData;
import com.weldato.mintapp.model.ChefEvent;
import com.weldato.mintapp.model.Comment;
import com.weldato.mintapp.model.Event;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.view.DialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one growing card list plus the context and SessionManager the builders read prices and
 * resource strings from; the same instance must be used for building and for getDataset.
 */
public class PurchaseData {
    /**
     * Every builder appends here and nothing in this class clears it, so calling two builders, or
     * the same one twice, gives the combined cards in call order.
     */
    private List<CardData> dataset = new ArrayList<>();
    /**
     * Kept for openMenuPurchaseData, which resolves its text from string resources through it.
     */
    Context context;
    String placeholderText="";
    /**
     * The title, detail, price, newPrice and hasDiscount fields are written only by the
     * getFitPurchase response loop and are overwritten for each plan; the other builders declare
     * locals of the same names that hide these fields.
     */
    String title="";
    String detail="";
    String price="";
    String newPrice="";
    boolean hasDiscount=false;
    /**
     * Created once in the constructor from the same context and used by every builder for prices,
     * discount settings and the phone number.
     */
    SessionManager sessionManager;

    public PurchaseData(Context context) {
        this.context=context;
        sessionManager=new SessionManager(context);
    }

    /**
     * Adds the single product card for product, then the three fixed premium cards, so the list
     * ends with one product card followed by Premium1, Premium3 and Premium12.
     */
    public  void allData(String product){
        ManualPurchaseData(product);
        ConstantPurchaseData();
    }

    // خرید از پکیج ها
    public void purchaseData(String pack,String product){
        // temp becomes the switch key: the product id when pack contains "MintDoctor", the pack
        // itself when it contains "Premium" and not "MintDoctor", and stays empty otherwise, which
        // leads to the default case.
        String temp="";
        if (pack.contains("MintDoctor")){
            temp=product;
        }else if (pack.contains("Premium")){
            temp=pack;
        }
        // These locals hide the fields of the same names, so building a card here never changes
        // the state that getFitPurchase writes.
        String hedTitle="";
        String title="";
        String price="";
        String newPrice="";
        boolean hasDiscount=false;
        CardData cardData;
        cardData = new CardData();
        // Starts as the manual drawable; only the premium cases and the default case change it, so
        // every MintDoctor card keeps it.
        int res=R.drawable.manual;

        switch (temp){

            case "Premium1":

                hedTitle = "اشتراک یک ماهه خدمات آنلاین مینت دکتر";
                title = "با خرید این طرح امکان استفاده از تمامی خدمات آنلابن مینت دکتر را به صورت نامحدود و به مدت یک ماه دارید.";
                // The plan price is read from SessionManager under the plan id and must be a
                // decimal integer string, or Integer.valueOf below throws NumberFormatException.
                price=sessionManager.getPremium(temp);
                // The discount is a whole percent applied with integer math, which drops any
                // fraction: price 999 at 15 percent gives 14985 / 100 = 149 off and a new price of
                // 850. off * five is computed in int, so it must stay within the int range.
                if (sessionManager.getHasdiscount()){
                    int off = sessionManager.getDiscount();
                    int five=Integer.valueOf(price);
                    int off2 = off * five / 100;
                    newPrice = String.valueOf(five - off2);
                    hasDiscount = true;
                }
                res = R.drawable.bronze;
                break;

            case "Premium3":



                hedTitle = "اشتراک سه ماهه خدمات آنلاین مینت دکتر";
                title = "با خرید این طرح امکان استفاده از تمامی خدمات آنلابن مینت دکتر را به صورت نامحدود و به مدت سه ماه دارید.";
                price=sessionManager.getPremium(temp);
                if (sessionManager.getHasdiscount()){
                    int off = sessionManager.getDiscount();
                    int five=Integer.valueOf(price);
                    int off2 = off * five / 100;
                    newPrice = String.valueOf(five - off2);
                    hasDiscount = true;
                }
                res = R.drawable.silver;

                break;

            case "Premium12":


                hedTitle = "اشتراک یک ساله خدمات آنلاین مینت دکتر";
                title = "با خرید این طرح امکان استفاده از تمامی خدمات آنلابن مینت دکتر را به صورت نامحدود و به مدت یک سال دارید.";
                price=sessionManager.getPremium(temp);
                if (sessionManager.getHasdiscount()){
                    int off = sessionManager.getDiscount();
                    int five=Integer.valueOf(price);
                    int off2 = off * five / 100;
                    newPrice = String.valueOf(five - off2);
                    hasDiscount = true;
                }
                res = R.drawable.gold;

                break;

            case "MintDoctor1":

                hedTitle="تعیین جنسیت در دوران اقدام به بارداری";
                title="با خرید این بسته می توانید از تعیین جنسیت در دوران اقدام به بارداری استفاده کنید";
                // MintDoctor cases read their price with getPremium and never apply a discount, so
                // hasDiscount stays false and newPrice stays empty for them; ManualPurchaseData
                // reads the same ids with getMintDoctor instead.
                price=sessionManager.getPremium(temp);

                break;

            case "MintDoctor2":

                hedTitle="تست بارداری آنلاین";
                title="با خرید این بسته امکان 2 بار استفاده از تست بارداری آنلاین را دارید";
                price=sessionManager.getPremium(temp);
                break;
            case "MintDoctor3":


                hedTitle="نحوه استفاده از قرص ها اورژانسی";
                title="با خرید این بسته امکان 2 بار استفاده از نحوه استفاده از قرص ها اورژانسی را دارید";
                price=sessionManager.getPremium(temp);
                break;

            case "MintDoctor4":


                hedTitle="راهکارهای فراموشی مصرف قرص های جلوگیری از بارداری";
                title="با خرید این بسته امکان 2 بار استفاده از راهکارهای فراموشی مصرف قرص های جلوگیری از بارداری را دارید";
                price=sessionManager.getPremium(temp);
                break;

            case "MintDoctor5":


                hedTitle="تشخیص و درمان ترشحات واژن";
                title="با خرید این بسته امکان 2 بار استفاده از تشخیص و درمان ترشحات واژن را دارید";
                price=sessionManager.getPremium(temp);
                break;

            case "MintDoctor6":


                hedTitle="راهکارهای عقب انداختن قاعدگی";
                title="با خرید این بسته امکان 2 بار استفاده از راهکارهای عقب انداختن قاعدگی را دارید";
                price=sessionManager.getPremium(temp);
                break;

            case "MintDoctor7":

                hedTitle="انتخاب بهترین روش جلوگیری از بارداری";
                title="با خرید این بسته می توانید از انتخاب بهترین روش جلوگیری از بارداری استفاده کنید";
                price=sessionManager.getPremium(temp);
                break;

            case "MintDoctor8":


                hedTitle="راهکار های درمان و تسکین علائم قاعدگی";
                title="با خرید این بسته می توانید از راهکار های درمان و تسکین علائم قاعدگی استفاده کنید";
                price=sessionManager.getPremium(temp);
                break;

            case "MintDoctor9":

                hedTitle="یادآور مصرف قرص های جلوگیری از بارداری";
                title="با خرید این بسته امکان 2 بار استفاده از یادآور مصرف قرص های جلوگیری از بارداری را دارید";
                price=sessionManager.getPremium(temp);
                break;

            case "MintDoctor10":


                hedTitle="ورزش در دوران قاعدگی";
                title="با خرید این بسته می توانید از ورزش در دوران قاعدگی استفاده کنید";
                price=sessionManager.getPremium(temp);
                break;

            case "MintDoctor11":


                hedTitle="معرفی روش های جلوگیری از بارداری";
                title="با خرید این بسته امکان 2 بار استفاده از معرفی روش های جلوگیری از بارداری را دارید";
                price=sessionManager.getPremium(temp);
                break;

            case "MintDoctor12":


                hedTitle="آرامش در دوران قاعدگی";
                title="با خرید این بسته می توانید از آرامش در دوران قاعدگی استفاده کنید";
                price=sessionManager.getPremium(temp);
                break;

            // Reached when temp is empty or an unknown id; the card is still added, with id temp,
            // empty text and price, and the bronze background.
            default:
                res = R.drawable.bronze;
                break;
        }
        // Every path through the switch reaches these setters, so each call adds exactly one card.
        cardData.setId(temp);
        cardData.setHeadTitle(hedTitle);
        cardData.setTitle(title);
        cardData.setPrice(price);
        cardData.setHaveOff(hasDiscount);
        cardData.setNewPrice(newPrice);
        cardData.setHeadBackgroundResource(R.drawable.elmos);
        cardData.setMainBackgroundResource(res);
        cardData.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData.setPersonName("Robin Doe");
        // prepareCommentsArray returns a new empty list each time, so no two cards share a list.
        cardData.setListItems(prepareCommentsArray());
        dataset.add(cardData);
    }

    // خرید برای رویداد شف
    public void purchaseDataChefEvent(ChefEvent mChefEvent){
        // newPrice stays empty unless the event has a discount; hasDiscount is set on both
        // branches, so it is always assigned before use.
        String newPrice = "";
        boolean hasDiscount;
        CardData cardData;
        cardData = new CardData();
        String id=mChefEvent.getMeid();
        String title=mChefEvent.getTitle();
        // The description is read from getTitle as well, so the card's header and body show the
        // same event title.
        String description=mChefEvent.getTitle();
        String price=mChefEvent.getPrice();
        // The flag must be the exact string "true"; any other text, such as "True", takes the
        // no-discount branch, and a null flag throws NullPointerException.
        if (mChefEvent.getHas_discount().equals("true")) {
            // Same whole-percent math as purchaseData: price 50000 at 20 percent gives 1000000 /
            // 100 = 10000 off, so newPrice is "40000". Both strings must parse as integers or
            // NumberFormatException escapes this method.
            int off = Integer.parseInt(mChefEvent.getDiscount());
            int five=Integer.valueOf(price);
            int off2 = off * five / 100;
            newPrice = String.valueOf(five - off2);
            hasDiscount = true;
        }else {
            hasDiscount = false;
        }
        cardData.setId(id);
        cardData.setHeadTitle(title);
        cardData.setTitle(description);
        cardData.setPrice(price);
        cardData.setHaveOff(hasDiscount);
        cardData.setNewPrice(newPrice);
        cardData.setHeadBackgroundResource(R.drawable.elmos);
        cardData.setMainBackgroundResource(R.drawable.gold);
        cardData.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData.setPersonName("Robin Doe");
        cardData.setListItems(prepareCommentsArray());
        dataset.add(cardData);
    }
    // خرید برای رویداد تمرین
    public void purchaseDataEvent(Event mEvent){
        String newPrice = "";
        boolean hasDiscount;
        CardData cardData;
        cardData = new CardData();
        // The id is always "event" and the header and body text are fixed; only the price and
        // discount come from mEvent.
        String id="event";
        String title="۱۶ جلسه تمرینی آنلاین در طول یک ماه \nپشتیبانی و پرسش و پاسخ در طول لایو";
        String price=mEvent.getPrice();

        // Same rule as the chef event: only the exact string "true" applies the discount; the
        // percentage and the price must both parse as integers.
        if (mEvent.getHasDiscount().equals("true")) {
            int off = Integer.parseInt(mEvent.getDiscount());
            int five=Integer.valueOf(price);
            int off2 = off * five / 100;
            newPrice = String.valueOf(five - off2);
            hasDiscount = true;
        }else {
            hasDiscount = false;
        }
        cardData.setId(id);
        cardData.setHeadTitle("اشتراک یک ماهه باشگاه آنلاین");
        cardData.setTitle(title);
        cardData.setPrice(price);
        cardData.setHaveOff(hasDiscount);
        cardData.setNewPrice(newPrice);
        cardData.setHeadBackgroundResource(R.drawable.elmos);
        cardData.setMainBackgroundResource(R.drawable.gold);
        cardData.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData.setPersonName("Robin Doe");
        cardData.setListItems(prepareCommentsArray());
        dataset.add(cardData);
    }


    /**
     * Adds exactly one card for the given product id: MintDoctor1 to MintDoctor11 each match a
     * branch, and any other value, an unknown id included, falls into the final else and adds the
     * MintDoctor12 card. A null product throws NullPointerException at the first equals.
     */
    public void ManualPurchaseData(String product){
    if (product.equals("MintDoctor1")) {
        CardData cardData = new CardData();
        cardData.setId("MintDoctor1");
        cardData.setHeadTitle("تعیین جنسیت در دوران اقدام به بارداری");
        // The body text is built from getHeadTitle, so setHeadTitle has to run before setTitle in
        // every branch; swapping them would build the sentence around whatever the header held
        // before.
        cardData.setTitle("با خرید این بسته یک بار برای همیشه می توانید از " + cardData.getHeadTitle() + " استفاده کنید");
        // Prices here come from getMintDoctor keyed by the card id, so setId must run before this
        // line.
        cardData.setPrice(sessionManager.getMintDoctor(cardData.getId()));
        cardData.setHeadBackgroundResource(R.drawable.elmos);
        cardData.setMainBackgroundResource(R.drawable.manual);
        cardData.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData.setPersonName("Robin Doe");
        cardData.setListItems(prepareCommentsArray());
        dataset.add(cardData);
    }
    else if (product.equals("MintDoctor2")) {
        CardData cardData = new CardData();
        cardData.setId("MintDoctor2");
        cardData.setHeadBackgroundResource(R.drawable.elmos);
        cardData.setMainBackgroundResource(R.drawable.manual);
        cardData.setPrice(sessionManager.getMintDoctor(cardData.getId()));
        cardData.setHeadTitle("تست بارداری آنلاین");
        cardData.setTitle("با خرید این بسته امکان 2 بار استفاده از " + cardData.getHeadTitle() + " را دارید");
        cardData.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData.setPersonName("Robin Doe");
        cardData.setListItems(prepareCommentsArray());
        dataset.add(cardData);


    }
    else if (product.equals("MintDoctor3")) {
        CardData cardData = new CardData();
        cardData.setId("MintDoctor3");
        cardData.setMainBackgroundResource(R.drawable.manual);
        cardData.setHeadBackgroundResource(R.drawable.elmos);
        cardData.setPrice(sessionManager.getMintDoctor(cardData.getId()));
        cardData.setHeadTitle("نحوه استفاده از قرص ها اورژانسی");
        cardData.setTitle("با خرید این بسته امکان 2 بار استفاده از " + cardData.getHeadTitle() + " را دارید");
        cardData.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData.setPersonName("Robin Doe");
        cardData.setListItems(prepareCommentsArray());
        dataset.add(cardData);

    }
    else if (product.equals("MintDoctor4")) {
        CardData cardData = new CardData();
        cardData.setId("MintDoctor4");
        cardData.setMainBackgroundResource(R.drawable.manual);
        cardData.setHeadBackgroundResource(R.drawable.elmos);
        cardData.setPrice(sessionManager.getMintDoctor(cardData.getId()));
        cardData.setHeadTitle("راهکارهای فراموشی مصرف قرص های جلوگیری از بارداری");
        cardData.setTitle("با خرید این بسته امکان 2 بار استفاده از " + cardData.getHeadTitle() + " را دارید");
        cardData.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData.setPersonName("Robin Doe");
        cardData.setListItems(prepareCommentsArray());
        dataset.add(cardData);

    }
    else if (product.equals("MintDoctor5")) {
        CardData cardData = new CardData();
        cardData.setId("MintDoctor5");
        cardData.setMainBackgroundResource(R.drawable.manual);
        cardData.setHeadBackgroundResource(R.drawable.elmos);
        cardData.setPrice(sessionManager.getMintDoctor(cardData.getId()));
        cardData.setHeadTitle("تشخیص و درمان ترشحات واژن");
        cardData.setTitle("با خرید این بسته امکان 2 بار استفاده از " + cardData.getHeadTitle() + " را دارید");
        cardData.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData.setPersonName("Robin Doe");
        cardData.setListItems(prepareCommentsArray());
        dataset.add(cardData);

    }
    else if (product.equals("MintDoctor6")) {
        CardData cardData = new CardData();
        cardData.setId("MintDoctor6");
        cardData.setMainBackgroundResource(R.drawable.manual);
        cardData.setHeadBackgroundResource(R.drawable.elmos);
        cardData.setPrice(sessionManager.getMintDoctor(cardData.getId()));
        cardData.setHeadTitle("راهکارهای عقب انداختن قاعدگی");
        cardData.setTitle("با خرید این بسته امکان 2 بار استفاده از " + cardData.getHeadTitle() + " را دارید");
        cardData.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData.setPersonName("Robin Doe");
        cardData.setListItems(prepareCommentsArray());
        dataset.add(cardData);

    }
    else if (product.equals("MintDoctor7")) {
        CardData cardData = new CardData();
        cardData.setId("MintDoctor7");
        cardData.setMainBackgroundResource(R.drawable.manual);
        cardData.setHeadBackgroundResource(R.drawable.elmos);
        cardData.setPrice(sessionManager.getMintDoctor(cardData.getId()));
        cardData.setHeadTitle("انتخاب بهترین روش جلوگیری از بارداری");
        cardData.setTitle("با خرید این بسته یک بار برای همیشه می توانید از " + cardData.getHeadTitle() + " استفاده کنید");
        cardData.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData.setPersonName("Robin Doe");
        cardData.setListItems(prepareCommentsArray());
        dataset.add(cardData);

    } else if (product.equals("MintDoctor8")) {
        CardData cardData = new CardData();
        cardData.setId("MintDoctor8");
        cardData.setMainBackgroundResource(R.drawable.manual);
        cardData.setHeadBackgroundResource(R.drawable.elmos);
        cardData.setPrice(sessionManager.getMintDoctor(cardData.getId()));
        cardData.setHeadTitle("راهکار های درمان و تسکین علائم قاعدگی");
        cardData.setTitle("با خرید این بسته یک بار برای همیشه می توانید از " + cardData.getHeadTitle() + " استفاده کنید");
        cardData.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData.setPersonName("Robin Doe");
        cardData.setListItems(prepareCommentsArray());
        dataset.add(cardData);

    } else if (product.equals("MintDoctor9")) {
        CardData cardData = new CardData();
        cardData.setId("MintDoctor9");
        cardData.setMainBackgroundResource(R.drawable.manual);
        cardData.setHeadBackgroundResource(R.drawable.elmos);
        cardData.setPrice(sessionManager.getMintDoctor(cardData.getId()));
        cardData.setHeadTitle("یادآور مصرف قرص های جلوگیری از بارداری");
        cardData.setTitle("با خرید این بسته امکان 2 بار استفاده از " + cardData.getHeadTitle() + " را دارید");
        cardData.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData.setPersonName("Robin Doe");
        cardData.setListItems(prepareCommentsArray());
        dataset.add(cardData);

    }
    else if (product.equals("MintDoctor10")) {
        CardData cardData = new CardData();
        cardData.setId("MintDoctor10");
        cardData.setMainBackgroundResource(R.drawable.manual);
        cardData.setHeadBackgroundResource(R.drawable.elmos);
        cardData.setPrice(sessionManager.getMintDoctor(cardData.getId()));
        cardData.setHeadTitle("ورزش در دوران قاعدگی");
        cardData.setTitle("با خرید این بسته یک بار برای همیشه می توانید از " + cardData.getHeadTitle() + " استفاده کنید");
        cardData.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData.setPersonName("Robin Doe");
        cardData.setListItems(prepareCommentsArray());
        dataset.add(cardData);

    } else if (product.equals("MintDoctor11")) {
        CardData cardData = new CardData();
        cardData.setId("MintDoctor11");
        cardData.setMainBackgroundResource(R.drawable.manual);
        cardData.setHeadBackgroundResource(R.drawable.elmos);
        cardData.setPrice(sessionManager.getMintDoctor(cardData.getId()));
        cardData.setHeadTitle("معرفی روش های جلوگیری از بارداری");
        cardData.setTitle("با خرید این بسته امکان 2 بار استفاده از " + cardData.getHeadTitle() + " را دارید");
        cardData.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData.setPersonName("Robin Doe");
        cardData.setListItems(prepareCommentsArray());
        dataset.add(cardData);

        } else {
        CardData cardData = new CardData();
        cardData.setId("MintDoctor12");
        cardData.setMainBackgroundResource(R.drawable.manual);
        cardData.setHeadBackgroundResource(R.drawable.elmos);
        cardData.setPrice(sessionManager.getMintDoctor(cardData.getId()));
        cardData.setHeadTitle("آرامش در دوران قاعدگی");
        cardData.setTitle("با خرید این بسته یک بار برای همیشه می توانید از " + cardData.getHeadTitle() + " استفاده کنید");
        cardData.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData.setPersonName("Robin Doe");
        cardData.setListItems(prepareCommentsArray());
        dataset.add(cardData);

    }

    }
    /**
     * Adds the three fixed subscription cards in the order Premium1, Premium3, Premium12, each
     * priced through getPremium under its own id. No discount is applied, so their discount flag
     * and new price are never set here.
     */
    public void ConstantPurchaseData(){
        CardData cardData2 = new CardData();
        cardData2.setId("Premium1");
        cardData2.setHeadTitle("اشتراک یک ماهه");
        cardData2.setTitle("با خرید این طرح امکان استفاده از تمامی خدمات دکترمینت را به مدت یک ماه دارید");
        // The id is set first because the price lookup reads it back through getId.
        cardData2.setPrice(sessionManager.getPremium(cardData2.getId()));
        cardData2.setHeadBackgroundResource(R.drawable.elmos);
        cardData2.setMainBackgroundResource(R.drawable.bronze);
        cardData2.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData2.setPersonName("Robin Doe");
        cardData2.setListItems(prepareCommentsArray());
        dataset.add(cardData2);

        CardData cardData1 = new CardData();
        cardData1.setId("Premium3");
        cardData1.setHeadBackgroundResource(R.drawable.elmos);
        cardData1.setMainBackgroundResource(R.drawable.silver);
        cardData1.setPrice(sessionManager.getPremium(cardData1.getId()));
        cardData1.setHeadTitle("اشتراک سه ماهه");
        cardData1.setTitle("با خرید این طرح امکان استفاده از تمامی خدمات دکترمینت را به مدت سه ماه دارید");
        cardData1.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData1.setPersonName("Robin Doe");
        cardData1.setListItems(prepareCommentsArray());
        dataset.add(cardData1);

        CardData cardData4 = new CardData();
        cardData4.setId("Premium12");
        cardData4.setMainBackgroundResource(R.drawable.gold);
        cardData4.setHeadBackgroundResource(R.drawable.elmos);
        cardData4.setPrice(sessionManager.getPremium(cardData4.getId()));
        cardData4.setHeadTitle("اشتراک ده ماهه");
        cardData4.setTitle("با خرید این طرح امکان استفاده از تمامی خدمات دکترمینت را به مدت ده ماه دارید");
        cardData4.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData4.setPersonName("Robin Doe");
        cardData4.setListItems(prepareCommentsArray());
        dataset.add(cardData4);

    }
    /**
     * Posts to Keys.Plans and, when the server reports success, adds one card per returned plan.
     * The call is asynchronous: the method returns at once and the cards are added later on the
     * response callback, so a caller that reads getDataset right after this call sees none of them
     * yet.
     */
    public void getFitPurchase(Context mContext, String mCuId, String type){
        // The loading dialog is shown before the request and closed on the success path, after the
        // try block so a JSON error still closes it, and in the error listener.
        DialogLoading loading=new DialogLoading(mContext);
        loading.showDialog();
        StringRequest stringReq = new StringRequest(Request.Method.POST, Keys.Plans,
                response -> {
                    try {
                        JSONObject res = new JSONObject(response);
                        if (response != null) {
                            // success is read as a string and compared with "true"; any other
                            // value shows the server's message field in a long Toast and adds no
                            // cards.
                            if (res.getString("success").equals("true")) {

                                JSONArray answers = res.getJSONArray("result");
                                for (int i=0; i < answers.length(); i++) {
                                    JSONObject answerObj = answers.getJSONObject(i);
                                    // Each plan overwrites the shared fields; a missing key or a
                                    // value of the wrong type throws JSONException, which ends the
                                    // loop, but the cards already added stay in the list.
                                    price=answerObj.getString("price");
                                    title=answerObj.getString("title");
                                    detail=answerObj.getString("detail");
                                    hasDiscount=answerObj.getBoolean("has_discount");
                                    // The discounted price is computed for every plan, even when
                                    // has_discount is false, using the same whole-percent math:
                                    // price 30000 at 10 percent gives 3000 off and newPrice
                                    // "27000". price must be an integer string or
                                    // NumberFormatException is thrown, and the catch below handles
                                    // only JSONException.
                                    int off = answerObj.getInt("discount");
                                    int five=Integer.parseInt(price);
                                    int off2 = off * five / 100;
                                    newPrice = String.valueOf(five - off2);
                                    CardData cardData = new CardData();
                                    // Ids are the plan's position in the result array ("0", "1",
                                    // …), not a server id.
                                    cardData.setId(String.valueOf(i));
                                    cardData.setHeadTitle(title);
                                    cardData.setTitle(detail);
                                    cardData.setPrice(price);
                                    cardData.setHaveOff(hasDiscount);
                                    cardData.setNewPrice(newPrice);
                                    cardData.setHeadBackgroundResource(R.drawable.elmos);
                                    cardData.setMainBackgroundResource(R.drawable.manual);
                                    cardData.setPersonMessage("Usus de bassus buxum, desiderium index!");
                                    cardData.setPersonName("Robin Doe");
                                    cardData.setListItems(prepareCommentsArray());
                                    dataset.add(cardData);

                                }

                            }else {
                                String message=res.getString("message");
                                Toast.makeText(mContext,message,Toast.LENGTH_LONG).show();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loading.cancelDialog();
                }, new Response.ErrorListener() {
                    // Failures such as a timeout or an HTTP error only close the dialog, so the
                    // list is left unchanged and nothing is shown to the user.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.cancelDialog();

                    }
                }) {
            // Sent as form parameters: the stored phone number, the coach id and the plan type
            // given by the caller.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("phone",sessionManager.getPhoneNumber());
                params.put("coach_id",mCuId);
                params.put("type",type);
                return params;
            }
        };
        // A new RequestQueue is created from mContext on every call.
        RequestQueue volleyRequesttaxi = Volley.newRequestQueue(mContext);
        volleyRequesttaxi.add(stringReq);
        // Each attempt times out after 5000 ms, with up to 3 retries and Volley's default backoff
        // multiplier.
        stringReq.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
    /**
     * Adds two cards, openMenu1 then openMenu2, with text from string resources resolved through
     * the constructor's context and prices from getPremium under those ids. The first card's body
     * and the second card's header use the same resource string.
     */
    public void openMenuPurchaseData(){
        CardData cardData2 = new CardData();
        cardData2.setId("openMenu1");
        cardData2.setHeadTitle(context.getResources().getString(R.string.open_menu_purchase_title1));
        cardData2.setTitle(context.getResources().getString(R.string.open_menu_purchase_title2));
        cardData2.setPrice(sessionManager.getPremium(cardData2.getId()));
        cardData2.setHeadBackgroundResource(R.drawable.elmos);
        cardData2.setMainBackgroundResource(R.drawable.bronze);
        cardData2.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData2.setPersonName("Robin Doe");
        cardData2.setListItems(prepareCommentsArray());
        dataset.add(cardData2);

        CardData cardData1 = new CardData();
        cardData1.setId("openMenu2");
        cardData1.setHeadBackgroundResource(R.drawable.elmos);
        cardData1.setMainBackgroundResource(R.drawable.silver);
        cardData1.setPrice(sessionManager.getPremium(cardData1.getId()));
        cardData1.setHeadTitle(context.getResources().getString(R.string.open_menu_purchase_title2));
        cardData1.setTitle(context.getResources().getString(R.string.open_menu_purchase_desc2));
        cardData1.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData1.setPersonName("Robin Doe");
        cardData1.setListItems(prepareCommentsArray());
        dataset.add(cardData1);

    }
    /**
     * Adds one card that has only a header, a main background and an empty list; no id or price is
     * set, so they keep whatever CardData gives them by default.
     */
    public void IrancellData(){
        CardData cardData5 = new CardData();
        cardData5.setHeadTitle("اشتراک ایرانسل");
        cardData5.setMainBackgroundResource(R.drawable.elmos);
        cardData5.setPersonMessage("Usus de bassus buxum, desiderium index!");
        cardData5.setPersonName("Robin Doe");
        cardData5.setListItems(prepareCommentsArray());
        dataset.add(cardData5);
    }
    /**
     * Returns the class's own list, not a copy, so changes the caller makes show up here, and
     * cards added later, such as those from getFitPurchase's callback, appear in a list the caller
     * already holds.
     */
    public List<CardData> getDataset() {
        return dataset;
    }

    /**
     * Returns a new, empty, mutable list on every call; nothing is ever added to it, so each card
     * gets its own empty list.
     */
    public List<Comment> prepareCommentsArray() {
        final List<Comment> itemsList = new ArrayList<>();
        final Random random = new Random();
        return itemsList;
    }
}
