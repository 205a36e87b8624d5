// Stand-in for the PremiumHelper SDK's splash screen: not rebuilt. It shows nothing and, when the
// subclass lets it (H() false) or calls P(), opens the main activity that AdHelper.init registered.
package com.zipoapps.premiumhelper.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zipoapps.premiumhelper.PremiumHelper;

public class PHSplashActivity extends AppCompatActivity {

    /** True when the subclass continues by itself, through P(). */
    protected boolean H() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!H()) P();
    }

    /** Continues to the main activity and closes the splash. */
    protected void P() {
        startActivity(new Intent().setClassName(this, PremiumHelper.get().getMainActivityClass()));
        finish();
    }
}
