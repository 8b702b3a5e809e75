package com.fenvitia.freighthelper.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenvitia.freighthelper.R;

/**
 * The launcher screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
