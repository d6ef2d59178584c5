/*
 * Holds four strings, a tag, an image address, a text and a link. The constructor sets them once
 * and the getters only read them back, since the class has no setters.
 */
package com.weldato.mintapp.model;

public class Imp_news {

    private String tag;
    private String image_url;
    private String text;
    private String link;

    public Imp_news(String tag, String image_url, String text, String link) {
        this.tag = tag;
        this.image_url = image_url;
        this.text = text;
        this.link = link;
    }

    public String getTag() {
        return tag;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }
}
