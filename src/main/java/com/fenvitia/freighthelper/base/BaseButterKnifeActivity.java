package com.fenvitia.freighthelper.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the screens whose views ButterKnife binds: sets the layout and binds it.
 */
public abstract class BaseButterKnifeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView; the views are looked up in the layout just set.
        ButterKnife.bind(this);
    }

    public abstract int getLayoutId();
}
