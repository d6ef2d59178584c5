/*
 * Shows the activity_login layout without binding any views or adding any handlers in code.
 */
package com.weldato.mintapp.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weldato.mintapp.R;

public class LoginActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

}
