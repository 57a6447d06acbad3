// Stand-in for the Cocos Creator engine's game activity (com.cocos.lib.CocosActivity): a plain
// Activity with no engine, renderer or native library behind it.
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
