/*
 * Launch screen: inflates layout_main, runs the base class's setTopTootl and adds a HomeFragment
 * to main_container only on a fresh start, since after recreation the fragment manager already
 * restores it.
 */
package com.garlaria.naming.activity;

import android.os.Bundle;

import com.garlaria.naming.R;
import com.garlaria.naming.base.MainBaseActiviy;
import com.garlaria.naming.fragment.HomeFragment;

/**
 * The launcher: holds the home fragment.
 */
public class MainActivity extends MainBaseActiviy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
        setTopTootl();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new HomeFragment()).commit();
        }
    }
}
