/*
 * Handles the reply that says whether this device already has an account. When data.isRegister is
 * "Y", it stores the returned user name and id in the manager and in shared preferences, and
 * updates the saved name list and encrypted password the same way quick registration does. It then
 * logs in through login2; otherwise it falls back to AccountManager.quickRegister.
 */
package mobi.quadelia.account;

import android.content.Context;
import android.content.SharedPreferences;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.util.HexCodec;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterCheckCallback implements TextCallback {

	final AccountManager manager ;
	
	RegisterCheckCallback(AccountManager manager) {
		
		this.manager = manager ;
	}

	@Override
	public void textLoaded(String text) {
		
		DeviceUtils.log("e","AccountManager","registerCheck resp: " + text) ;

		if (text != null) {

			boolean hasAccount = false ;

			try {

				JSONObject obj = new JSONObject(text) ;
				// The outer result field is not read; only data.isRegister decides the path. A
				// missing data object or field throws, which leads to quick registration.
				JSONObject data = obj.getJSONObject("data") ;
				String isRegister = data.getString("isRegister") ;
				if (isRegister != null && isRegister.equals("Y")) {

					manager.userName = data.getString("userName") ;
					manager.userId = data.getInt("userId") ;
					SharedPreferences prefs = manager.context.getSharedPreferences("egame_preference", Context.MODE_PRIVATE) ;
					prefs.edit().putString("userName", manager.userName).commit() ;
					prefs.edit().putString("quickUser", manager.userName).commit() ;
					prefs.edit().putInt("userId", manager.userId).commit() ;

					// Removes any earlier copy of the name and appends it last, keeping the list
					// space-separated. A stored "a b" with user c becomes "a b c".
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
						// Encrypts the name bytes with the hex key from akey and stores the hex
						// result as pwd and under the user name. A crypto failure is printed and
						// leaves those entries unchanged.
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


					manager.login2(manager.userName, manager.getDecryptedPwd()) ;
					hasAccount = true ;
				}

			} catch (JSONException e) {
				
				e.printStackTrace() ;
			}

			// hasAccount stays false if parsing fails part-way, even after some fields were
			// already saved, so quick registration runs in that case too.
			if (!hasAccount) {

				AccountManager.quickRegister(manager) ;
			}
		} else {

			AccountManager.quickRegister(manager) ;
		}
	}
}
