/*
 * Parses the avatar-list response for SelectFaceDialog. When the JSON's result is 1, it fills the
 * dialog's male and female URL and id arrays from data.maleList and data.femaleList, builds one
 * FaceAdapter per list, and shows the male list first. A null text or any other result leaves the
 * dialog untouched.
 */
package mobi.quadelia.widget;

import org.json.JSONArray;
import org.json.JSONObject;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.DeviceUtils;

final class FaceListLoadCallback implements TextCallback {
    final SelectFaceDialog dialog;

    FaceListLoadCallback(SelectFaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override // mobi.ixletro.image.TextCallback
    public final void textLoaded(String txt) {
        try {
            if (txt != null) {
                JSONObject jsonObject = new JSONObject(txt);
                // Any parse error is caught below and only logged; fields assigned before the
                // error keep their new values, so a bad femaleList can leave new male arrays
                // without new adapters.
                if (DeviceUtils.getIntFromJson(jsonObject, "result") == 1) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = data.getJSONArray("maleList");
                    int len = jsonArray.length();
                    this.dialog.maleUrls = new String[len];
                    this.dialog.maleIds = new int[len];
                    for (int i = 0; i < len; i++) {
                        JSONObject tempData = jsonArray.getJSONObject(i);
                        this.dialog.maleUrls[i] = tempData.getString("url");
                        this.dialog.maleIds[i] = tempData.getInt("avatarId");
                    }
                    JSONArray jsonArray2 = data.getJSONArray("femaleList");
                    int len2 = jsonArray2.length();
                    this.dialog.femaleUrls = new String[len2];
                    this.dialog.femaleIds = new int[len2];
                    for (int i2 = 0; i2 < len2; i2++) {
                        JSONObject tempData2 = jsonArray2.getJSONObject(i2);
                        this.dialog.femaleUrls[i2] = tempData2.getString("url");
                        this.dialog.femaleIds[i2] = tempData2.getInt("avatarId");
                    }
                    this.dialog.maleAdapter = new FaceAdapter(this.dialog, this.dialog.maleUrls);
                    this.dialog.femaleAdapter = new FaceAdapter(this.dialog, this.dialog.femaleUrls);
                    // Showing the male list first matches the dialog's initial currentList of 1.
                    this.dialog.faceGrid.setAdapter(this.dialog.maleAdapter);
                }
            }
        } catch (Exception e) {
            DeviceUtils.log("e", "SelectFaceDialog", "e = " + e.getMessage());
        }
    }
}
