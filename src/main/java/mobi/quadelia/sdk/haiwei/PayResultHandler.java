/*
 * Receives payment results as Handler messages. Only message 1000 is handled, and its obj is a
 * JSON string that is parsed. When returnCode is 0 and errMsg is success, six response fields are
 * turned into sign data and checked with RSA against a public key from a string resource. For a
 * parsed message, payToAppByQihooCallBack then gets a code and text, and microKernel is set to
 * null. Parse errors are only printed.
 */
package mobi.quadelia.sdk.haiwei;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.huawei.pay.util.HuaweiPayUtil;
import com.android.huawei.pay.util.Rsa;

import java.util.HashMap;
import java.util.Map;

import mobi.quadelia.util.DeviceUtils;

import org.json.JSONObject;

final class PayResultHandler extends Handler
{
  final HaiWeiUtils utils;

  PayResultHandler(HaiWeiUtils utils)
  {
    this.utils = utils;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    Log.e("MainActivity", "handleMessage  handleMessage");
    try
    {
      switch (message.what)
      {
      case 1000: 
        String result = (String)message.obj;
        Log.e("MainActivity", "GET PAY RESULT " + result);
        
        String orderResoult = "";
        // Code 1 is the default, and only a passing signature check sets 0.
        String orderCode = "1";
		// getString throws if a key is missing, which skips both callbacks and goes to the catch.
		JSONObject resultJson = new JSONObject(result);
		String returnCode = resultJson.getString("returnCode");
		if (returnCode.equals("0"))
		{
		  String errMsg = resultJson.getString("errMsg");
		  if (errMsg.equals("success"))
		  {
			  String amount = resultJson.getString("amount");
			  String sign = resultJson.getString("sign");
			  String orderID = resultJson.getString("orderID");
			  String requestId = resultJson.getString("requestId");
			  String userName = resultJson.getString("userName");
			  String time = resultJson.getString("time");
			  
			  
			  // Sign is left out of this map because it is the value compared against the data
			  // built from the other fields.
			  Map payparam = new HashMap<Object, Object>();
			    
				payparam.put("userName", userName);
				payparam.put("orderID", orderID);
				payparam.put("amount", amount);
				payparam.put("errMsg", errMsg);
				payparam.put("time", time);
				payparam.put("requestId", requestId);
				
			  
			  String signData = HuaweiPayUtil.getSignData(payparam);
			  
			 
			  
			  
			  // The key resource name is hw_rsa_public_ plus the appId property, resolved the same
			  // way as the client id in AuthorizeHandler.
			  boolean checkSign = Rsa.doCheck(signData, sign, 
					  utils.context.getString(DeviceUtils.getResourceId(utils.context,
	            					"hw_rsa_public_"+DeviceUtils.getAppInfoProperty("appId"), "string")));
			  if (checkSign)
			  {
			    orderResoult = "支付成功！";
			    orderCode = "0";
			    this.utils.payProcessListener.finishPayProcess(0);
			  }
			  else
			  {
				orderResoult = "支付成功，但验签失败！";
				orderCode = "1";
				this.utils.payProcessListener.finishPayProcess(-1);
			  }
		  }
		  else
		  {
			orderResoult = "支付失败！";
			orderCode = "1";
		  }
	    }
	    else if (returnCode.equals("30002"))
	    {
	      orderResoult = "支付结果查询超时！";
	      orderCode = "1";
	    }
		else
		{
		    orderResoult = "支付失败";
		    this.utils.payProcessListener.finishPayProcess(-1);
		    orderCode = "1";
		}
		// Gets code 0 only after a verified success, and 1 for every other parsed outcome.
		this.utils.payToAppByQihooCallBack(orderCode, orderResoult);
        this.utils.microKernel = null;
        break;

      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
