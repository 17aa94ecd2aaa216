/*
 * A black-background splash built on the SDK's splash activity, which launches MainActivity and
 * finishes itself when loading ends.
 */
package zalvaza;

import android.content.Intent;
import android.graphics.Color;

import com.brireren.sdk.ui.XMSplashActivity;

public class SplashActivity extends XMSplashActivity{
    @Override
    public void onLoadingFinish() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();//别忘了结束此SplashActivity
    }
    @Override
    public int getBackgroundColor() {
        return Color.BLACK;
    }
}
