// Stand-in for cocos2d-x's Cocos2dxActivity, which no registry serves: only what the plug-in calls.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The game's activity. It remembers itself when it is created, so that plug-ins can reach it.
 */
public class Cocos2dxActivity extends Activity {

    private static Context sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike cocos2d-x, this stub builds no GL view here.
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
