package com.weldato.mintapp.utils;

/**
 * An in-app purchase as the billing callbacks pass it. The only user,
 * view.ConsumeFinishedListener, reads nothing from it, and with no billing service bound none is
 * ever made.
 */
public class Purchase {
}
