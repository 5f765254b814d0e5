/*
 * Handles the quick-registration reply. On result 1 it saves the new user name and id to the
 * manager and to shared preferences, moves the name to the end of the saved account list, stores
 * an AES-encrypted form of the name as the password, and logs in through login2. Any other outcome
 * reports a failed login, with the server's message or an empty one, to each non-null middleware
 * listener.
 */
package mobi.quadelia.account;

import android.content.Context;
import android.content.SharedPreferences;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.HexCodec;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class QuickRegisterCallback implements TextCallback {

	final AccountManager manager ;
	
	QuickRegisterCallback(AccountManager manager) {
		
		this.manager = manager ;
	}

	@Override
	public void textLoaded(String text) {
		
		DeviceUtils.log("e","AccountManager","quickRegister resp: " + text) ;

		String msg = "" ;

		if (text != null) {

			try {

				JSONObject obj = new JSONObject(text) ;
				int result = obj.getInt("result") ;
				if (result == 1) {

					JSONObject data = obj.getJSONObject("data") ;
					manager.userName = data.getString("userName") ;
					manager.userId = data.getInt("userId") ;
					SharedPreferences prefs = manager.context.getSharedPreferences("egame_preference", Context.MODE_PRIVATE) ;
					prefs.edit().putString("userName", manager.userName).commit() ;
					prefs.edit().putString("quickUser", manager.userName).commit() ;
					prefs.edit().putInt("userId", manager.userId).commit() ;

					// Rebuilds the space-separated name list with this name removed and then
					// appended last. For example, "a b c" with user b becomes "a c b", and an
					// empty stored list gives just "b" after trim.
					String[] u = prefs.getString("userNameList", "").split(" ") ;
					String list = "" ;

					for (int i = 0; i < u.length; i ++) {

						if (!u[i].equals(manager.userName)) {

							list += u[i] + " " ;
						}
					}
					list += manager.userName + " " ;
					prefs.edit().putString("userNameList", list.trim()).commit() ;

					try {

						Cipher cipher = Cipher.getInstance("AES");
						// The key is the hex string stored under akey. The cipher output is
						// hex-encoded and saved both as pwd and under a key equal to the user
						// name. If any crypto step throws, the exception is printed and those
						// entries keep their earlier values.
						cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(HexCodec.hexToBytes(prefs.getString("akey", "")), "AES"));
						String etext = HexCodec.bytesToHex(cipher.doFinal(manager.userName.getBytes()));
						prefs.edit().putString("pwd", etext).commit() ;
						prefs.edit().putString(manager.userName, etext).commit() ;
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					} catch (NoSuchPaddingException e) {
						e.printStackTrace();
					} catch (InvalidKeyException e) {
						e.printStackTrace();
					} catch (IllegalBlockSizeException e) {
						e.printStackTrace();
					} catch (BadPaddingException e) {
						e.printStackTrace();
					}

					// login2 gets the password back through getDecryptedPwd, so it depends on the
					// pwd entry written above. The return skips the failure listeners below.
					manager.login2(manager.userName, manager.getDecryptedPwd()) ;
					return ;
				} else if (result == 0) {

					msg = obj.getString("msg") ;
				}

			} catch (JSONException e) {
				
				e.printStackTrace() ;
			}
		}


		for (int i = 0; i < manager.middlewareListeners.size(); i ++) {

			if (manager.middlewareListeners.get(i) != null) {

				manager.middlewareListeners.get(i).login(false, msg) ;
			}
		}
	}
}
