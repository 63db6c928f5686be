package com.selvaVel.graffitiapp.ui;

import android.app.Activity;

// The base activity of the app's screens.
public abstract class AbstractNavDrawerActivity extends Activity {
}
