/*
 * Declares VerifyCodeActivity, a class with no members and no superclass.
 */
package com.weldato.mintapp.view;

public class VerifyCodeActivity {
}
