package mobi.quadelia.widget;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import support.AppTest;

/** The avatar grid of the profile screen (the job's own steps are in AccountCentreTest). */
public class SelectFaceDialogTest extends AppTest {
	/** A cell recycled while its first avatar still loads keeps the avatar of its new place. */
	@Test
	public void recycledCellKeepsTheAvatarOfItsNewPlace() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FaceAdapter faces = new FaceAdapter(new SelectFaceDialog(activity),
				new String[] { server.base() + "/img/avatar1.png", server.base() + "/img/avatar2.png" });
		GridView grid = new GridView(activity);
		faces.getView(1, null, grid);
		loaded(); // the second avatar is cached

		View cell = faces.getView(0, null, grid); // the first avatar starts loading
		faces.getView(1, cell, grid); // the cell is recycled for the second, shown at once
		ImageView image = (ImageView) cell.findViewById(res("j7_face", "id"));
		Drawable second = image.getDrawable();
		loaded(); // the first avatar arrives
		assertSame(second, image.getDrawable());
	}

	private void loaded() {
		driver.settleUntil(driver::requestsAnswered, 15000);
		driver.settle();
	}
}
