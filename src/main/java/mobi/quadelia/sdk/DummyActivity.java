/*
 * A blank activity that hosts one game-center API call at a time. On create it records the screen
 * resolution, shows a plain coloured view, takes the game-center singleton and posts the current
 * API code to ApiHandler, or finishes when that code is -1. ApiHandler or closeActivity sets
 * apiDone, and the next onResume then clears it, calls the center's background with this activity
 * and finishes. apiDone survives recreation under the saved key apiExecuted.
 */
package mobi.quadelia.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import mobi.quadelia.util.DeviceUtils;

// Referenced classes of package mobi.quadelia.sdk:
//            J7GameCenter, ApiHandler

public class DummyActivity extends Activity
{

    public DummyActivity()
    {
        apiDone = false;
        // The handler keeps this activity so that, at dispatch time, it can reach gameCenter and
        // set apiDone; gameCenter is only assigned later in onCreate.
        handler = new ApiHandler(this);
    }

    public void closeActivity()
    {
        apiDone = true;
    }

    public void doingApiCall()
    {
        // A current API of -1 finishes at once; any other value is queued as the message what
        // value and handled on a later pass of the main loop.
        if(gameCenter.getCurrentApi() == -1)
            finish();
        else
            handler.sendMessage(handler.obtainMessage(gameCenter.getCurrentApi()));
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Called for its side effect: the first call caches the screen size string in DeviceUtils.
        DeviceUtils.getScreenResolution(this);
        View view = new View(this);
        view.setBackgroundColor(0x106000d);
        setContentView(view);
        gameCenter = J7GameCenter.getInstance();
        // After recreation apiDone comes back from the saved state, but the API call below is
        // still posted.
        if(bundle != null)
            apiDone = bundle.getBoolean("apiExecuted", false);
        doingApiCall();
    }

    protected Dialog onCreateDialog(int i)
    {
        if(i == 1)
        {
            ProgressDialog progressdialog = ProgressDialog.show(this, "\u8BF7\u7A0D\u5019", "\u6B63\u5728\u767B\u5F55...");
            return progressdialog;
        } else
        {
            return super.onCreateDialog(i);
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
        removeDialog(1);
    }

    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        boolean flag;
        // Code 4 only removes the progress dialog and returns true, so the default handling for
        // that key is skipped.
        if(i == 4)
        {
            removeDialog(1);
            flag = true;
        } else
        {
            flag = super.onKeyDown(i, keyevent);
        }
        return flag;
    }

    protected void onRestoreInstanceState(Bundle bundle)
    {
        apiDone = bundle.getBoolean("apiExecuted");
        super.onRestoreInstanceState(bundle);
    }

    protected void onResume()
    {
        super.onResume();
        View view = new View(this);
        view.setBackgroundColor(0x106000d);
        setContentView(view);
        // A set flag means the API call has run; clearing it first keeps a later resume from
        // repeating background and finish.
        if(apiDone)
        {
            apiDone = false;
            DeviceUtils.log("e", "dummy", (new StringBuilder("api:")).append(gameCenter.getCurrentApi()).toString());
            gameCenter.background(this);
            finish();
        }
    }

    protected void onSaveInstanceState(Bundle bundle)
    {
        bundle.putBoolean("apiExecuted", apiDone);
        super.onSaveInstanceState(bundle);
    }

    protected void onStop()
    {
        super.onStop();
    }

    public static final int PROGRESS_ID = 1;
    boolean apiDone;
    J7GameCenter gameCenter;
    private Handler handler;

}
