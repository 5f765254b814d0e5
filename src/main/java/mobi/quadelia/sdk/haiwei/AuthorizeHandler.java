/*
 * Handles the reply to an authorization request. On success it stores the returned access token
 * through the SDK and asks HaiWeiUtils for the user's info. On failure it either authorizes again
 * at once, does nothing, or shows a retry dialog whose button calls authorize. Exceptions are only
 * logged.
 */
package mobi.quadelia.sdk.haiwei;

import android.os.Bundle;
import android.util.Log;

import com.huawei.hwid.openapi.out.OutReturn;
import com.huawei.hwid.openapi.out.ResReqHandler;

import java.util.Iterator;

import mobi.quadelia.util.DeviceUtils;

final class AuthorizeHandler extends ResReqHandler
{
  final HaiWeiUtils utils;

  AuthorizeHandler(HaiWeiUtils utils)
  {
    this.utils = utils;
  }
  
  @Override
  public final void onComplete(Bundle bundle)
  {
    try
    {
      if (OutReturn.isRequestSuccess(bundle))
      {
        String accessToken = OutReturn.getAccessToken(bundle);
        // The client id is read from a string resource named hw_client_id_ plus the appId
        // property, so appId 42 resolves hw_client_id_42.
        utils.hwIdSdk.storeAccessToken(utils.context, 
        		utils.context.getString(DeviceUtils.getResourceId(utils.context,
                		"hw_client_id_"+DeviceUtils.getAppInfoProperty("appId"), "string")),
        		
                null, accessToken, null);
        Log.i("MainActivity", "authorize, onComplete");
        // User info is requested with the same token that was just stored.
        utils.requestUserInfo(accessToken);
      }
      else
      {
        String nspStatus = OutReturn.getNSPSTATUS(bundle);
        int retCode = OutReturn.getRetCode(bundle);
        int errCode = HaiWeiUtils.getBundleInt(bundle, "error");
        // NSP status 6 or 102 restarts authorization straight away, with no dialog.
        if (("6".equals(nspStatus)) || ("102".equals(nspStatus)))
        {
          utils.authorize();
        }
        else if ((2 == retCode) || (1107 == errCode))
        {
          // no retry is offered for these codes
        }
        else if ((100 != retCode) && (102 != retCode))
        {
          // Any return code other than 100 and 102 gets a dump of the bundle and its heads in the
          // log, then a system-error dialog showing the return code, result code and error info.
          StringBuffer err = new StringBuffer("");
          if (bundle != null)
          {
            Iterator<String> it = bundle.keySet().iterator();
            while (it.hasNext())
            {
              String tempObj = it.next();
              err.append(" ").append(tempObj).append("=")
                  .append(bundle.get(tempObj)).append(",");
            }
          }
          err.append(" heads:[");
          Bundle headBundle = OutReturn.getRetHeads(bundle);
          Iterator<String> it2 = headBundle.keySet().iterator();
          while (it2.hasNext())
          {
            String headObj = it2.next();
            err.append(headObj).append("=").append(headBundle.get(headObj)).append(",");
          }
          err.append("]");

          Log.e("MainActivity", "errInfo:" + err.toString());
          

          utils.showRetryDialog("系统异常,请稍候再尝试, 错误码:" + 
            retCode + "/" + OutReturn.getRetResCode(bundle) + "/" + 
            OutReturn.getErrInfo(bundle) + "/"+"。是否重试？", true);
        }
        else
        {
        	// Return codes 100 and 102 get the network-error dialog, and true makes its retry
        	// button call authorize.
        	utils.showRetryDialog("网络异常,请检查网络。是否重试?", true);
          
        }
      }
    }
    catch (Exception e)
    {
      // A failed resource lookup also ends here, so no dialog is shown.
      Log.e("MainActivity", e.toString(), e);
    }
  }
}
