/*
 * Launch activity whose only work is to place one HomeFragment in the window's content area on a
 * first creation.
 */
package com.ralrito.allinone;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ralrito.allinone.home.HomeFragment;

/**
 * The launcher activity: it shows the home screen.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the fragment it already holds.
        if (savedInstanceState == null) {
            // commit() schedules the transaction rather than running it, so the fragment's view
            // exists only after the main looper has run it.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new HomeFragment())
                    .commit();
        }
    }
}
