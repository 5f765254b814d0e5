/*
 * Receives a chosen avatar's URL, gender code and id.
 */
package mobi.quadelia.widget;

public interface FaceSelectListener {
    void onFaceSelected(String str, int i, int i2);
}
