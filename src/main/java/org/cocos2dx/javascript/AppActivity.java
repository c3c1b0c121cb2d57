package org.cocos2dx.javascript;

import android.os.Bundle;

import com.bratelio.demo.PrivacyManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: it joins the map, the TT ads and the consent gate, which starts the GDT ads.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AMapHelper.getInstance().init(this, mFrameLayout, savedInstanceState);
        TTAdsManager.getInstance().init(this);
        PrivacyManager.show(this, savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AMapHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
