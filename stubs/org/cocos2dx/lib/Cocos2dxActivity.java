// Stand-in for the Cocos2d-x engine's activity, which runs the game; the engine is not rebuilt here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
