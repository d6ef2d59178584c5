/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.weldato.mintapp.model;

public class ImageItem {
}
