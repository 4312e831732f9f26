/*
 * Stand-in for LitePal's org.litepal.LitePalApplication (LitePal is not served): the Application
 * base class the app's BaseApplication extends. The app calls LitePal.initialize(this) itself.
 */
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
}
