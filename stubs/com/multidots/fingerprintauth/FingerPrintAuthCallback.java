/*
 * Stand-in for FingerPrintAuthCallback of fingerprint-auth (com.multidots.fingerprintauth), which
 * no package registry serves. FingerPrintAuthHelper reports through it whether fingerprint
 * authentication can run and how a scan went.
 */
package com.multidots.fingerprintauth;

import android.hardware.fingerprint.FingerprintManager;

public interface FingerPrintAuthCallback {

    void onNoFingerPrintHardwareFound();

    void onNoFingerPrintRegistered();

    void onBelowMarshmallow();

    void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject);

    void onAuthFailed(int errorCode, String errorMessage);
}
